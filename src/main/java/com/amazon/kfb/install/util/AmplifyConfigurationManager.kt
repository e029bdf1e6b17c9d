/*
 * Loads the Amplify configuration from a raw resource chosen by build environment, letting
 * AmplifyException propagate to the caller.
 */
package com.amazon.kfb.install.util

import android.content.Context
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.environment.Env
import com.amplifyframework.AmplifyException
import com.amplifyframework.core.AmplifyConfiguration

class AmplifyConfigurationManager() {

  @Throws(AmplifyException::class)
  fun loadConfiguration(context: Context, env: Env): AmplifyConfiguration {
    // With no else branch, a new Env subtype won't compile until it maps to its own config
    // resource.
    return AmplifyConfiguration.fromConfigFile(
      context,
      when (env) {
        is Env.PROD -> R.raw.amplifyconfiguration_prod
        is Env.BETA -> R.raw.amplifyconfiguration_beta
        is Env.DEVO -> R.raw.amplifyconfiguration_devo
      }
    )
  }
}
