/*
 * Shows a modal loading-or-success indicator as a Compose dialog. Two public entry points differ
 * only in whether a cancel callback is passed, and both delegate to the private ActivityHudDialog,
 * where a null callback turns off back-press and outside-click dismissal. Inside the dialog,
 * accessibility semantics built from the title, description, mode and localized status strings are
 * merged onto a 280 dp surface card. The card holds an animated icon that switches with the mode
 * and an optional centered title. After composition, a launched effect keyed on the title receives
 * a visibility state holder, the title and the host view.
 */
package com.quarolor.android.safex.base.feedback.activityhud

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.resources.SafePainter
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * A non-cancellable HUD (Heads-Up Display).
 *
 * @param modifier [Modifier].
 * @param mode HUD [ActivityHudMode].
 * @param title HUD title.
 * @param contentDescription HUD content description for accessibility.
 * @param testTag Test tag of this component.
 *
 * @see ActivityHudCancellable
 */
@Composable
public fun ActivityHud(
    modifier: Modifier = Modifier,
    mode: ActivityHudMode = ActivityHudMode.Loading,
    title: String? = null,
    contentDescription: String? = null,
    testTag: String = "Dialog",
) {
    // Passing a null callback makes the shared helper disable both back-press and outside-click
    // dismissal.
    ActivityHudDialog(
        mode = mode,
        title = title,
        onCancelRequest = null,
        contentDescription = contentDescription,
        testTag = testTag,
        modifier = modifier,
    )
}

/**
 * A cancellable HUD (Heads-Up Display).
 *
 * @param onCancelRequest Called when the user dismisses the HUD (click outside, back, etc.).
 * @param modifier [Modifier].
 * @param mode HUD [ActivityHudMode].
 * @param title HUD title.
 * @param contentDescription HUD content description for accessibility.
 * @param testTag Test tag of this component.
 *
 * @see ActivityHud
 */
@Composable
public fun ActivityHudCancellable(
    onCancelRequest: () -> Unit,
    modifier: Modifier = Modifier,
    mode: ActivityHudMode = ActivityHudMode.Loading,
    title: String? = null,
    contentDescription: String? = null,
    testTag: String = "Dialog",
) {
    // The given callback both enables dismissal and is what runs when the dialog asks to be
    // dismissed.
    ActivityHudDialog(
        mode = mode,
        title = title,
        onCancelRequest = onCancelRequest,
        contentDescription = contentDescription,
        testTag = testTag,
        modifier = modifier,
    )
}

/**
 * Whether onCancelRequest is null is the only thing that separates cancellable from
 * non-cancellable behaviour here.
 */
@Composable
private fun ActivityHudDialog(
    mode: ActivityHudMode,
    title: String?,
    onCancelRequest: (() -> Unit)?,
    contentDescription: String?,
    testTag: String,
    modifier: Modifier,
) {
    // Both flags follow the callback's presence, so a non-cancellable HUD ignores back presses and
    // taps outside the card.
    val properties = DialogProperties(
        dismissOnBackPress = onCancelRequest != null,
        dismissOnClickOutside = onCancelRequest != null,
    )
    // Keyed on onCancelRequest, so the same lambda instance is reused while the callback is
    // unchanged. The ?.invoke lets Dialog always receive a non-null handler that does nothing when
    // no callback was given.
    val onDismissRequest: () -> Unit = remember(onCancelRequest) { { onCancelRequest?.invoke() } }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {

        // One shape feeds clip, shadow and border so their outlines match.
        val shape = AppTheme.shapes.medium

        // Resolved during composition because stringResource is composable. These strings are also
        // remember keys, so a locale change rebuilds the semantics.
        val statusLoading = stringResource(R.string.safex_a11y_activity_hud_status_loading)
        val statusSuccess = stringResource(R.string.safex_a11y_activity_hud_status_success)
        // Rebuilt only when one of these five inputs changes, not on every recomposition.
        val semantics = remember(title, contentDescription, mode, statusLoading, statusSuccess) {
            ActivityHudDialogSemantics(
                title = title,
                contentDescription = contentDescription,
                mode = mode,
                statusLoading = statusLoading,
                statusSuccess = statusSuccess,
            )
        }

        // Modifiers apply outer to inner. The merged semantics sit outermost, so the icon and
        // title are exposed as one accessibility node. The background follows the clip, so it
        // takes the rounded shape, and the border is drawn with that same shape.
        val containerModifier = modifier
            .semantics(mergeDescendants = true, properties = semantics)
            .width(280.dp)
            .clip(shape = shape)
            .drawShadow(
                color = AppTheme.colors.shadow,
                shape = shape,
                offsetY = 12.dp,
                radius = 8.dp,
            )
            .background(color = AppTheme.colors.surface)
            .border(width = 1.dp, color = AppTheme.colors.depthBorder, shape = shape)
            .testTagsAsResourceId(testTag)

        // Padding is added after the container chain, so it insets the content 24 dp horizontally
        // and 40 dp vertically inside the background and border.
        Box(
            modifier = containerModifier.padding(horizontal = 24.dp, vertical = 40.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Column-level Center alignment overrides the Box's TopStart default for this single
            // child.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The target is a color and painter pair, so changing mode from Loading to Success
                // changes the target and runs the transition.
                AnimatedContent(
                    targetState = when (mode) {
                        ActivityHudMode.Loading -> AppTheme.colors.primaryBase to SafePainter.spinner()
                        ActivityHudMode.Success -> AppTheme.colors.positiveBase to painterResource(R.drawable.check)
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    transitionSpec = ActivityHudIconTransition,
                    label = "HudIcon",
                    content = ActivityHudIconContent,
                )
                // With a null title only the icon is shown, and no top spacing is added.
                if (title != null) {
                    // fillMaxWidth plus TextAlign.Center centers even wrapped lines within the
                    // column, and the 24 dp top padding separates the text from the icon.
                    Text(
                        modifier = Modifier.testTagTitle()
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        text = title,
                        color = AppTheme.colors.contentBase,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyNormalMedium,
                    )
                }
            }
        }

        // Remembered without keys, so the same holder survives recompositions and title changes.
        val visible = remember { mutableStateOf(true) }
        // Read here because composition locals are not available inside the effect's coroutine.
        val view = LocalView.current
        // Keyed only on title, so a new title cancels and restarts the effect, while a mode change
        // alone does not.
        LaunchedEffect(title) {
            ActivityHudDialogEffect(
                visible = visible,
                title = title,
                view = view,
            )
        }
    }
}
