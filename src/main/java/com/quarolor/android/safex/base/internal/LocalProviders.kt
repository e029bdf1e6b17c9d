/*
 * Declares composition locals with defaults, plus composable wrappers that scope one value to a
 * content lambda. Each wrapper installs its value with a provider, so only composables called
 * inside content read it; readers outside get the default. The color and text style wrappers nest
 * two providers so material and material3 components see the same value.
 */
package com.quarolor.android.safex.base.internal

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Readers outside any provider get black.
 */
val LocalBackgroundColor = compositionLocalOf { Color.Black }

val LocalTitleText = compositionLocalOf { "" }

/**
 * Defaults to a TextProvider built from an empty lambda, as does the subtitle local.
 */
val LocalTitleTextProvider = compositionLocalOf { TextProvider {} }

val LocalSubTitleTextProvider = compositionLocalOf { TextProvider {} }

/**
 * With no alpha passed, content gets 1f, fully opaque.
 */
@Composable
fun ProvideContentAlpha(
    alpha: Float = 1f,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalContentAlpha provides alpha,
        content = content
    )
}

// Provides the color to both the material3 and the material content color locals.
@Composable
fun ProvideContentColor(
    color: Color,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalContentColor provides color) {
        CompositionLocalProvider(
            androidx.compose.material.LocalContentColor provides color,
            content = content
        )
    }
}

/**
 * Callers must opt in to ExperimentalMaterial3Api, since the ripple configuration types used here
 * carry that marker.
 */
@ExperimentalMaterial3Api
@Composable
fun ProvideRippleTheme(
    rippleConfig: RippleConfiguration,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleConfig,
        content = content,
    )
}

// Provides the style to both the material3 and the material text style locals.
@Composable
fun ProvideTextStyle(
    value: TextStyle,
    content: @Composable () -> Unit,
) {
    // The material3 style is set first and the material one inside it, so both are in place when
    // content runs.
    androidx.compose.material3.ProvideTextStyle(value) {
        androidx.compose.material.ProvideTextStyle(value = value, content = content)
    }
}

@Composable
fun ProvideTitleText(
    value: String,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalTitleText provides value,
        content = content,
    )
}
