/*
 * Builds a modal dialog in Compose. The public Dialog function hands every argument to the private
 * DialogBody, which opens a dialog window with optional media, a title, a subtext, up to two
 * buttons and an optional "do not show again" row. The Dialog object holds ready-made pieces meant
 * to be passed into those slots. Its Title and SubText send their string through the title and
 * subtitle providers that DialogBody installs, and the stored strings become the content
 * descriptions of the title and subtext wrappers. Back press and taps outside the dialog dismiss
 * it only when onCancelRequest is non-null.
 */
package com.quarolor.android.safex.base.feedback.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.button.MainButtonBackgroundNegative
import com.quarolor.android.safex.base.button.MainButtonBackgroundPrimary
import com.quarolor.android.safex.base.button.MainButtonForegroundNegative
import com.quarolor.android.safex.base.button.MainButtonForegroundPrimary
import com.quarolor.android.safex.base.internal.LocalSubTitleTextProvider
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.window.core.layout.WindowHeightSizeClass
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.TextProvider
import com.quarolor.android.safex.base.internal.box.TaggedSubtext
import com.quarolor.android.safex.base.internal.box.TaggedTitle
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.shadow.verticalScrollWithShadow
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

/**
 * Namespace of slot composables for the dialog's title, subText, media and button parameters.
 */
object Dialog {

    /**
     * Default test tags: each Negative button variant reuses the tag of its plain counterpart, so
     * the two variants can't be told apart by default tag.
     */
    object Tags {
        const val Dialog = "Dialog"
        const val PrimaryButton = "PrimaryButton"
        const val SecondaryButton = "SecondaryButton"
    }

    /**
     * Centres a 72dp icon under a 40dp top spacer; the caller's modifier goes on the icon only,
     * not on the surrounding column, and the tint defaults to the theme's primaryBase.
     */
    @Composable
    fun Icon(painter: Painter, modifier: Modifier = Modifier, tint: Color = AppTheme.colors.primaryBase, contentDescription: String? = null) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.size(40.dp))
            androidx.compose.material.Icon(painter = painter, contentDescription = contentDescription, modifier = modifier.size(72.dp), tint = tint)
        }
    }

    /**
     * Fills the available width at a fixed 16:9 ratio (1920/1080 ≈ 1.778), so a 360dp-wide slot
     * gets about 202.5dp of height; the default Crop scale fills that box and trims any overflow.
     */
    @Composable
    fun Image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        androidx.compose.foundation.Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1_920f / 1_080f),
            contentScale = contentScale
        )
    }

    /**
     * Arguments are passed by position (testTag, onClick, text, modifier), so this depends on the
     * parameter order of the button function. fillMaxWidth is appended after the caller's
     * modifier, so every dialog button spans the column.
     */
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.PrimaryButton) {
        MainButtonBackgroundPrimary(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * Same as PrimaryButton, but uses the negative background style.
     */
    @Composable
    fun PrimaryButtonNegative(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.PrimaryButton) {
        MainButtonBackgroundNegative(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * Foreground-styled full-width button used for the secondary slot.
     */
    @Composable
    fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.SecondaryButton) {
        MainButtonForegroundPrimary(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * Negative foreground variant of the secondary button.
     */
    @Composable
    fun SecondaryButtonNegative(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.SecondaryButton) {
        MainButtonForegroundNegative(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * The string is sent during composition, before the Text is drawn, so each recomposition with
     * new text updates the subtitle that DialogBody stores for the subtext's content description.
     */
    @Composable
    fun SubText(text: String, modifier: Modifier = Modifier) = with(text) {
        LocalSubTitleTextProvider.current.sendText(this)
        Text(text = this, modifier = modifier)
    }

    /**
     * Reports the string to the title provider on every composition so the dialog's title content
     * description follows the shown text.
     */
    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) = with(text) {
        LocalTitleTextProvider.current.sendText(this)
        Text(text = this, modifier = modifier)
    }
}

/**
 * Composes Basic Dialog to be shown on the screen.
 *
 * @param title A composable function defining the title content that should be displayed on the dialog.
 * @param subText A composable function defining the subText content that should be displayed on the dialog.
 * @param modifier The modifier to be applied to the layout.
 * @param media A composable functions defining the media layout.
 * @param primaryButton A composable functions defining the primary button layout.
 * @param secondaryButton A composable functions defining the secondary button layout.
 * @param dontShowAgainListener called whenever a checkbox enabling "do not show again" is checked or unchecked.
 * @param onCancelRequest called when dialog is dismissed. This could happen when the user taps
 *   outside the dialog's bounds or presses the back button.
 * @param windowSecureFlag sets the dialog window's secure flag policy to [SecureFlagPolicy.SecureOn] when true
 * @param testTag a tag for tests
 * @param isDynamicContent call talkback on content change
 */
@Composable
public fun Dialog(
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    media: (@Composable () -> Unit)? = null,
    primaryButton: (@Composable () -> Unit)? = null,
    secondaryButton: (@Composable () -> Unit)? = null,
    dontShowAgainListener: ((Boolean) -> Unit)? = null,
    onCancelRequest: (() -> Unit)? = null,
    windowSecureFlag: Boolean = false,
    testTag: String = "Dialog",
    isDynamicContent: Boolean = false,
) {
    // Forwards every argument by name, so the order of DialogBody's parameters doesn't matter
    // here.
    DialogBody(
        media = media,
        title = title,
        subText = subText,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        onCancelRequest = onCancelRequest,
        windowSecureFlag = windowSecureFlag,
        dontShowAgainListener = dontShowAgainListener,
        testTag = testTag,
        modifier = modifier,
        isDynamicContent = isDynamicContent,
    )
}

@Composable
private fun DialogBody(
    media: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    primaryButton: (@Composable () -> Unit)?,
    secondaryButton: (@Composable () -> Unit)?,
    onCancelRequest: (() -> Unit)?,
    dontShowAgainListener: ((Boolean) -> Unit)?,
    windowSecureFlag: Boolean,
    testTag: String,
    modifier: Modifier,
    isDynamicContent: Boolean,
) {
    // SecureOn sets the secure flag on the dialog window; otherwise the policy is inherited from
    // the parent window.
    val secureFlagPolicy = when {
        windowSecureFlag -> SecureFlagPolicy.SecureOn
        else -> SecureFlagPolicy.Inherit
    }
    // Both dismiss paths depend on whether a cancel callback exists; with null, neither back press
    // nor an outside tap closes the dialog, and onDismissRequest's safe call does nothing.
    val shouldDismissOnClickOutside = onCancelRequest != null
    val shouldDismissOnBackPress = onCancelRequest != null
    // Width comes from widthIn(max = SafeXContentMaxWidth) below, so the platform default dialog
    // width is turned off.
    Dialog(
        onDismissRequest = { onCancelRequest?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = shouldDismissOnBackPress,
            dismissOnClickOutside = shouldDismissOnClickOutside,
            securePolicy = secureFlagPolicy,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // One shape is shared by clip, shadow and border so their outlines line up.
        val shape = AppTheme.shapes.medium
        // Until the first positioning pass, this stays Rect.Zero, so a tap anywhere except the
        // origin counts as outside.
        var contentBounds by remember { mutableStateOf(Rect.Zero) }
        // The default platform width is turned off, so the width limit comes only from widthIn
        // below.
        Box(
            modifier = modifier
                .widthIn(max = SafeXContentMaxWidth)
                .pointerInput(onCancelRequest) {
                    // Taps landing outside the measured content bounds cancel the dialog
                    detectTapGestures { offset ->
                        val isOutOfBounds = offset.x < contentBounds.left ||
                            offset.x > contentBounds.right ||
                            offset.y < contentBounds.top ||
                            offset.y > contentBounds.bottom
                        // The detector is keyed on onCancelRequest and restarts when the callback
                        // changes. contentBounds is read at tap time, so it uses the latest
                        // measured rectangle. The bounds are recorded after the 24dp padding, so
                        // taps in that padding ring fall outside the card and cancel, in addition
                        // to taps outside the window that dismissOnClickOutside handles.
                        if (isOutOfBounds) {
                            onCancelRequest?.invoke()
                        }
                    }
                }
                .padding(24.dp)
                .onGloballyPositioned {
                    // Runs again whenever the card moves or resizes, keeping the hit test in step
                    // with the layout.
                    contentBounds = it.boundsInParent()
                }
                .fillMaxWidth()
                .clip(shape)
                .drawShadow(
                    color = AppTheme.colors.shadow,
                    shape = shape,
                    shadowRadius = 12.dp,
                    offsetY = 8.dp,
                )
                .background(AppTheme.colors.surface)
                .border(1.dp, AppTheme.colors.depthBorder, shape)
                .testTagsAsResourceId(testTag),
        ) {
            // Both strings start empty and are filled only when a slot calls Dialog.Title or
            // Dialog.SubText; with other slot content, they stay empty.
            var titleText by remember { mutableStateOf("") }
            var subtitleText by remember { mutableStateOf("") }
            // Only slots composed inside this block see these providers, so Title and SubText used
            // elsewhere don't write into this dialog's state.
            CompositionLocalProvider(
                LocalTitleTextProvider provides TextProvider { titleText = it },
                LocalSubTitleTextProvider provides TextProvider { subtitleText = it },
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // weight(1f, fill = false) lets this scrolling area shrink, so the buttons and
                    // checkbox row stay visible in a short window; when there is room, it takes
                    // only the height its content needs.
                    Column(
                        modifier = Modifier
                            .weight(1f, false)
                            .fillMaxWidth()
                            .verticalScrollWithShadow(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Media is skipped when the window's height class is COMPACT, even if a
                        // media slot was given.
                        val isHeightSizeCompact =
                            currentWindowAdaptiveInfo().windowSizeClass.windowHeightSizeClass ==
                                WindowHeightSizeClass.COMPACT
                        if (!isHeightSizeCompact && media != null) {
                            media()
                        }
                        Spacer(Modifier.size(32.dp))
                        // Merging turns title and subtext into one accessibility node.
                        // traversalIndex -1 places it before siblings at the default index 0, so
                        // it is read first. With isDynamicContent, the polite live region makes
                        // changes to it be announced.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .semantics(mergeDescendants = true) {
                                    if (isDynamicContent) {
                                        liveRegion = LiveRegionMode.Polite
                                    }
                                    traversalIndex = -1f
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            ProvideContentColor(
                                color = AppTheme.colors.contentBase,
                            ) {
                                ProvideTextStyle(
                                    value = AppTheme.typography.bodyNormalMedium.copy(
                                        textAlign = TextAlign.Center,
                                    ),
                                ) {
                                    // The title node's description is the string captured through
                                    // the title provider, not the semantics of whatever title()
                                    // draws.
                                    TaggedTitle(modifier = Modifier.semantics(mergeDescendants = false) {
                                        contentDescription = titleText
                                    }) {
                                        title()
                                    }
                                }
                                Spacer(Modifier.size(8.dp))
                                ProvideTextStyle(
                                    value = AppTheme.typography.bodyNormalLight.copy(
                                        textAlign = TextAlign.Center,
                                    ),
                                ) {
                                    // Same as the title: the description comes from the stored
                                    // subtitle string.
                                    TaggedSubtext(modifier = Modifier.semantics(mergeDescendants = false) {
                                        contentDescription = subtitleText
                                    }) {
                                        subText()
                                    }
                                }
                            }
                        }
                    }
                    // The secondary button is shown only together with a primary one; a
                    // secondaryButton passed without a primaryButton is not shown.
                    if (primaryButton != null) {
                        Spacer(Modifier.size(32.dp))
                        Column(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            primaryButton()
                            if (secondaryButton != null) {
                                Spacer(Modifier.size(12.dp))
                                secondaryButton()
                            }
                        }
                    }
                    // This bottom gap is always added, with or without buttons.
                    Spacer(Modifier.size(16.dp))
                    if (dontShowAgainListener != null) {
                        Divider(Modifier.fillMaxWidth())
                        // rememberSaveable keeps the checked state across configuration changes;
                        // each newly shown dialog starts unchecked, and the listener is not called
                        // for that initial false.
                        val isCheckedState = rememberSaveable { mutableStateOf(false) }
                        // Keyed on the state and the listener, so a new listener gets a fresh
                        // lambda; each change updates local state first, then notifies the caller.
                        val onCheckedChange = remember(isCheckedState, dontShowAgainListener) {
                            { isChecked: Boolean ->
                                isCheckedState.value = isChecked
                                dontShowAgainListener(isChecked)
                            }
                        }
                        DoNotShowAgain(isCheckedState.value, onCheckedChange)
                    }
                }
            }
        }
    }
}
