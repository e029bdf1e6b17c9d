/*
 * Draws the lockbox unlock prompt screen inside the shared scaffold and toolbar, and picks its
 * body from isUnlocking. When not unlocking, it shows a description area whose title and subtext
 * lambdas are empty. While unlocking, it shows a spacer instead, followed by a centred spinner and
 * a please-wait message. The caller owns the unlocking flag, and each recomposition with a new
 * value switches between the two layouts.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.resources.SafePainter

@Composable
fun UnlockPrompt(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    isUnlocking: Boolean,
    onBack: () -> Unit
) {
    // Toolbar title, menu and back handlers pass straight through; an empty lambda fills the
    // fourth positional slot, and the trailing lambda is the screen body.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable,
        showMenu,
        onBack,
        {}
    ) {
        // The body scrolls vertically, so content stays reachable on short screens; children stack
        // from the top, aligned to the start edge.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Exactly one branch renders: the idle description area, or a spacing_5x spacer that
            // keeps a top gap in place of the hidden text.
            if (isUnlocking.not()) {
                DescriptionArea(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_0_5x)),
                    subText = {},
                    title = {},
                    testTag = "descriptionArea"
                )
            } else {
                // Don't show the text when the lockbox is unlocking
                Spacer(Modifier.height(dimensionResource(id = R.dimen.spacing_5x)))
            }
            // This is checked separately from the block above, so the spinner group lands below
            // the spacer in the same column; the full-width inner column centres it horizontally.
            if (isUnlocking) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription makes accessibility services skip the spinner; the
                    // message below conveys the waiting state.
                    Icon(
                        painter = SafePainter.spinner(),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.image_icon_size_large)),
                        tint = colorResource(id = R.color.safe_primary_base),
                    )
                    // The message is centred and padded by spacing_1x horizontally and
                    // spacing_0_5x vertically.
                    Text(
                        text = stringResource(R.string.lockbox_unlock_please_wait),
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.spacing_1x),
                            vertical = dimensionResource(id = R.dimen.spacing_0_5x)
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
