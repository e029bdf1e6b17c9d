/*
 * Registers a Koin module in which every definition is a single, so each listed class is built
 * once per Koin container, on first request, and then shared. Constructor arguments come from
 * get(), which Koin fills by parameter type from this or any other loaded module; a type with no
 * definition fails only when it is first resolved.
 */
package com.amazon.kfb.install.koin

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.proguardexempt.CloudWatchLogsClientManager
import com.amazon.kfb.install.logging.LeoApplicationLifecycleHandler
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val debugAndEnvironmentModule = module {
    registerDependents()
}

private fun Module.registerDependents() {
    // androidContext() works only when Koin was started with an Android context.
    single { DebugMenuSharedPrefsHelper(androidContext()) }

    single { EnvironmentManager(get()) }
    single { CognitoLoginManager(get(), androidApplication()) }

    single { AmplifyCredentialsProvider() }

    single { LeoApplicationLifecycleHandler(get()) }
    single { CloudWatchLogsClientManager(get(), get(), get()) }
    single { LeoPinpointManager(androidContext(), get(), get()) }

    single {
        FeatureFlagRepository(
            get(),
            get()
        )
    }
}
