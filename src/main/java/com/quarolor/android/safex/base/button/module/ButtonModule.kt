package com.quarolor.android.safex.base.button.module

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quarolor.android.safex.base.button.MainButtonBackgroundNegative
import com.quarolor.android.safex.base.button.MainButtonBackgroundPrimary
import com.quarolor.android.safex.base.button.MainButtonForegroundNegative
import com.quarolor.android.safex.base.button.MainButtonForegroundPrimary
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Full-width wrappers over the Main button variants. Each one passes its arguments through
 * unchanged and only adds fillMaxWidth.
 */
object ButtonModule {

    /**
     * enabledState defaults to Enabled, so callers pass it only when the button should be in
     * another state.
     */
    @Composable
    fun ButtonBackgroundNegative(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        // fillMaxWidth is chained after the caller's modifier, so the caller's modifiers such as
        // padding act first and the button fills the width left over.
        MainButtonBackgroundNegative(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonBackgroundPrimary(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        // Same full-width chaining as ButtonBackgroundNegative.
        MainButtonBackgroundPrimary(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonForegroundNegative(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        // Same full-width chaining as ButtonBackgroundNegative.
        MainButtonForegroundNegative(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonForegroundPrimary(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        // Same full-width chaining as ButtonBackgroundNegative.
        MainButtonForegroundPrimary(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }
}
