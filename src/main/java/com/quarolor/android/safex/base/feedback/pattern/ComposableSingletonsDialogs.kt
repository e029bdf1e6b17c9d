/*
 * Reusable composable lambdas that each render one localized dialog string as a Text, for passing
 * as dialog content slots. Top-level vals hold one lambda instance apiece, shared by every caller.
 */
package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quarolor.android.safex.base.R

/**
 * The string is resolved by stringResource during composition, so it follows the current
 * configuration's locale rather than being fixed at startup.
 */
internal val sorryAboutThatLaterText: @Composable () -> Unit = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_sorry_about_that_later))
}

internal val somethingWentWrongText: @Composable () -> Unit = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_something_went_wrong))
}

internal val sorryAboutThatText: @Composable () -> Unit = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_sorry_about_that))
}

internal val seekOutBetterSignalText: @Composable () -> Unit = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_seek_out_better_signal))
}

internal val leaveTitleText: @Composable (() -> Unit) = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_leave_title))
}

internal val leaveDescText: @Composable () -> Unit = {
    Text(stringResource(R.string.safex_feedback_pattern_dialog_leave_desc))
}
