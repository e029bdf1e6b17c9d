/*
 * Builds and remembers the ButterbarState that Butterbar drives its sheet with, bundling a modal
 * bottom sheet state, a hiding flag and focus helpers. The sheet's confirmValueChange lets a
 * non-cancellable sheet reach Hidden only while allowHidingHolder.allowHiding is true.
 */
@file:JvmName("ButterbarDefaultsKt")

package com.quarolor.android.safex.base.feedback.butterbar

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun rememberButterbarState(cancellable: Boolean = true): ButterbarState {

    val allowHidingHolder = remember {
        AllowHidingHolder()
    }

    val focusManager = LocalFocusManager.current
    val focusRequester = remember {
        FocusRequester()
    }
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value ->
            if (value == SheetValue.Hidden && cancellable.not()) allowHidingHolder.allowHiding else true
        },
    )

    // Keyed on cancellable, so a new ButterbarState is built when the flag flips.
    return remember(cancellable) {
        ButterbarState(
            sheetState = sheetState,
            cancellable = cancellable,
            allowHidingHolder = allowHidingHolder,
            focusManager = focusManager,
            focusRequester = focusRequester,
        )
    }
}
