package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager

/**
 * This is modifier that moves focus to the next element on Tab, or to the previous one on Shift+Tab
 */
internal fun Modifier.moveFocusOnTab(): Modifier =
    composed {
        // Reading the focus manager needs composition, hence composed.
        val focusManager = LocalFocusManager.current
        // Preview sees Tab before the focused child handles it.
        onPreviewKeyEvent(MoveFocusOnTabKeyHandler(focusManager))
    }
