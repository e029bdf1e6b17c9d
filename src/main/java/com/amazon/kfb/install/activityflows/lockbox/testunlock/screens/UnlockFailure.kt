/*
 * Builds a failure screen out of a standalone scaffold with a toolbar, a sticky button area and a
 * scrollable description area. UnlockFailure is the only public entry point. It passes the toolbar
 * inputs and onBack straight to the scaffold. It sends the button texts and callbacks to
 * StickyButtons, and the title, body, action text and icon to DescriptionContent. Apart from the
 * scroll state remembered inside DescriptionContent, no state is held here, and callers own every
 * callback.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock.screens

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.state.Enabled

/**
 * The icon falls back to the alert drawable tinted with the negative base color. Callers that
 * leave out the secondary text, the description text or their callbacks get a screen with just the
 * title and the primary button.
 */
@Composable
fun UnlockFailure(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    title: String,
    body: String? = null,
    primaryButtonText: String,
    secondaryButtonText: String? = null,
    contentDescription: String? = null,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null,
    onDescriptionClick: (() -> Unit)? = null,
    @DrawableRes iconRes: Int = R.drawable.alerts_filled,
    @ColorRes iconColorRes: Int = R.color.safe_constant_negative_base,
    onBack: () -> Unit
) {
    // The buttonModule lambda fills the scaffold's sticky button slot, and the trailing lambda
    // supplies the scrollable body content. onBack is wired to the toolbar's navigate-up action.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        navigateUp = onBack,
        buttonModule = {
            StickyButtons(
                onPrimaryButtonClick = onPrimaryButtonClick,
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                onSecondaryButtonClick = onSecondaryButtonClick,
            )
        }
    ) {
        DescriptionContent(
            contentDescription = contentDescription,
            onDescriptionClick = onDescriptionClick,
            title = title,
            body = body,
            iconRes = iconRes,
            iconColorRes = iconColorRes
        )
    }
}

/**
 * The primary button always renders and is always enabled. The secondary button depends on whether
 * its text is present.
 */
@Composable
private fun StickyButtons(
    onPrimaryButtonClick: () -> Unit,
    primaryButtonText: String,
    secondaryButtonText: String?,
    onSecondaryButtonClick: (() -> Unit)?
) {
    StickyButtonModule {
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "ProceedButton",
            onClick = { onPrimaryButtonClick() },
            text = primaryButtonText,
            enabledState = Enabled
        )
        // Only the text decides whether the secondary button appears. If the text is given but the
        // callback is null, the button still shows, and a tap does nothing because of the
        // safe-call invoke.
        if (secondaryButtonText != null) {
            ButtonModule.ButtonForegroundPrimary(
                testTag = "UnableToCompleteButton",
                onClick = { onSecondaryButtonClick?.invoke() },
                text =secondaryButtonText
            )
        }
    }
}

/**
 * The contentDescription argument is used as the action text of the description area, not as an
 * accessibility label.
 */
@Composable
private fun DescriptionContent(
    contentDescription: String?,
    onDescriptionClick: (() -> Unit)?,
    title: String,
    body: String?,
    @DrawableRes iconRes: Int,
    @ColorRes iconColorRes: Int
) {
    // The remembered scroll state keeps the scroll position across recompositions, so long bodies
    // can scroll without the position resetting.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DescriptionArea(
            testTag = "descriptionArea",
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.spacing_0_5x)),
            title = {
                Text(
                    text = title
                )
            },
            subText = {
                if (body != null) {
                    // When body is null the subText slot emits nothing, which leaves only the
                    // title and icon.
                    Text(
                        text = body
                    )
                }
            },
            onActionTextClick = { onDescriptionClick?.invoke() },
            actionText = contentDescription,
            image = {
                DescriptionArea.Icon(
                    painter = painterResource(id = iconRes),
                    tint = colorResource(id = iconColorRes)
                )
            }
        )
    }
}
