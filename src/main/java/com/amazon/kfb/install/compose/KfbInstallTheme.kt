/*
 * Wraps composable content in RingBaseTheme with the Standard style, following the system
 * dark-mode setting unless the caller passes darkTheme.
 */
package com.amazon.kfb.install.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

import com.quarolor.android.safex.ring.theme.RingBaseTheme
import com.quarolor.android.safex.ring.theme.Style

@Composable
fun KfbInstallTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    RingBaseTheme(
        darkTheme = darkTheme,
        style = Style.Standard
    ) {
        content()
    }
}
