/*
 * Reports night mode by masking the night bits out of the configuration's uiMode. The Context form
 * delegates to its Resources.
 */
package com.quarolor.android.safe

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

public object DarkModeExtensions {

    @JvmStatic
    public fun Context.isDarkModeEnabled(): Boolean = resources.isDarkModeEnabled()

    @JvmStatic
    public fun Resources.isDarkModeEnabled(): Boolean =
        when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> false
        }
}
