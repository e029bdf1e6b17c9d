/*
 * These getters read the current Configuration, so a composable that calls them recomposes when
 * the screen width or orientation changes.
 */
package com.quarolor.android.safex.base.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

public val hasWideScreen: Boolean
    @Composable
    get() {
        // The width is in dp, not pixels, so a 411 dp phone gives false and an 800 dp tablet gives
        // true.
        return LocalConfiguration.current.screenWidthDp >= 600
    }

public val isLandscape: Boolean
    @Composable get() {
        return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
