/*
 * Draws a camera tile as a clipped, rounded box that stacks a title row, a middle area and a
 * badges row on top of an optional image. The box's width is capped and its height is taken from
 * the aspect ratio. When there is no overlay message, a dark gradient under the title row keeps
 * the title readable over the image. The title reports its text through a composition local, and
 * that text is passed on to the icon. An accessibility delegate on the hosting parent view keeps
 * content-description changes from being announced while the tile holds accessibility focus.
 */
package com.quarolor.android.safex.base.tile

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED
import android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.AndroidViewComposable
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.ProvideTitleText
import com.quarolor.android.safex.base.internal.TextProvider
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The view used to show a camera tile.
 *
 * @param testTag The test tag to be applied to the camera tile composable.
 * @param aspectRatio The width/height ratio.
 * @param gradientPadding The padding of the gradient that goes from top to bottom.
 * @param title The content of the title.
 * @param modifier The [Modifier] applied to the camera tile.
 * @param image The image of the tile.
 * @param icon The icon of the tile.
 * @param overlayMessage The overlay message of the tile.
 * @param badges The badges of the tile.
 * @param isWarning Whether the tile is in a warning state, announced to accessibility services.
 * @param hasNewEvents Whether the unseen events indicator appears next to the title.
 * @param interactionSource to handle any interaction (press, release, etc.).
 * @param onClick The action to be executed when tapping the tile.
 */
@Composable
internal fun CameraTileInternal(
    testTag: String,
    aspectRatio: Float,
    gradientPadding: Dp,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    overlayMessage: (@Composable () -> Unit)? = null,
    badges: (@Composable () -> Unit)? = null,
    isWarning: Boolean = false,
    hasNewEvents: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
) {
    AndroidViewComposable {
        // The cast needs the hosting view to have a parent that is a View, since a null or
        // non-View parent makes the cast throw.
        val wrapper = LocalView.current.parent as View
        // Keyed on the wrapper, so the delegate is set once per hosting parent and keeps its focus
        // state across recompositions.
        LaunchedEffect(key1 = wrapper) {
            // Suppresses content description change events while the tile has accessibility focus
            ViewCompat.setAccessibilityDelegate(
                wrapper,
                object : AccessibilityDelegateCompat() {
                    // Starts false and lives inside this one delegate object, so it only reflects
                    // focus events that pass up through this wrapper.
                    private var a11yFocused = false
                    // Every event a child sends up through the wrapper passes here first, so focus
                    // changes are tracked before any content-change event is filtered.
                    override fun onRequestSendAccessibilityEvent(
                        host: ViewGroup,
                        child: View,
                        event: AccessibilityEvent,
                    ): Boolean {
                        if (event.eventType == TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                            a11yFocused = true
                        }

                        if (event.eventType == TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                            a11yFocused = false
                        }

                        // The change-type check needs an exact match, so an event flagged only as
                        // a content-description change is dropped while focused. If another
                        // change-type bit is also set, the value differs and the event is still
                        // sent. Returning false tells the parent not to send the event.
                        if (event.eventType == TYPE_WINDOW_CONTENT_CHANGED && event.contentChangeTypes == CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION) {
                            if (a11yFocused) return false
                        }

                        // All other events, and description changes while unfocused, go through
                        // the default delegate behaviour.
                        return super.onRequestSendAccessibilityEvent(
                            host,
                            child,
                            event,
                        )
                    }
                },
            )
        }
        // The same shape is used for the border or shadow and for the clip, so the outline matches
        // the clipped corners.
        val shape = AppTheme.shapes.medium
        val indication = ripple(color = AppTheme.colors.scrimMuted)
        // The width is capped first and the height then follows from the ratio. For example, a
        // width of 300dp with an aspectRatio of 1.5 gives a height of 200dp.
        val contentModifier =
            modifier.testTagsAsResourceId(testTag)
                .widthIn(max = SafeXContentMaxWidth)
                .aspectRatio(aspectRatio)
        // Dark theme gets a 1dp border instead of a shadow. Light theme gets a shadow at 15%
        // alpha, and the layout direction is passed to it as an ordinal.
        val shadowModifier = if (isSystemInDarkTheme()) {
            Modifier.border(1.dp, AppTheme.colors.depthBorder, shape)
        } else {
            Modifier.drawShadow(
                color = AppTheme.colors.shadow,
                shape = shape,
                alpha = 0.15f,
                layoutDirection = LocalLayoutDirection.current.ordinal,
            )
        }
        // The border or shadow comes before clip in the chain, so it is drawn unclipped around the
        // edge while everything after it is clipped to the shape.
        val clippedModifier =
            contentModifier.then(shadowModifier)
                .clip(shape)

        // A solid surface colour is drawn only when there is no image. With an image, the image
        // itself fills the tile.
        val backgroundModifier = when {
            image == null -> Modifier.background(AppTheme.colors.surfaceConstant)
            else -> Modifier
        }

        // The tile is clickable only when onClick is given. Because clip comes earlier in the
        // chain, the ripple in scrimMuted stays inside the rounded shape.
        val onClickModifier = when {
            onClick != null -> Modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
                onClick = onClick,
            )

            else -> Modifier
        }

        // The gradient runs from black at 75% alpha at the top to fully transparent at the bottom.
        val gradient = listOf(
            AppTheme.colors.fullBlack.copy(alpha = 0.75f),
            Color.Transparent,
        )
        Box(
            modifier = clippedModifier.then(backgroundModifier)
                .then(onClickModifier),
            contentAlignment = Alignment.TopStart,
        ) {
            // Box draws its children in order, so the image is drawn first and the column lies on
            // top of it.
            image?.invoke()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With an overlay message the row gets no gradient. Otherwise a gradient is drawn
                // behind the row content in its own graphics layer.
                val gradientModifier = when {
                    overlayMessage != null -> Modifier
                    else -> Modifier.graphicsLayer()
                        .drawWithCache {
                            onDrawBehind {
                                // The gradient extends past the row's bottom edge by
                                // gradientPadding, converted to pixels. For example, a 40dp row
                                // with 24dp padding gets a 64dp-tall gradient, and it fades out
                                // over that full height.
                                val height = size.height + gradientPadding.toPx()
                                drawRect(
                                    brush = ShaderBrush(
                                        LinearGradientShader(
                                            from = Offset.Zero,
                                            to = Offset(0f, height),
                                            colors = gradient,
                                        ),
                                    ),
                                    size = Size(size.width, height),
                                )
                            }
                        }
                }

                Row(
                    modifier = gradientModifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title writes its text here through LocalTitleTextProvider, and the same
                    // text is then handed to the icon. It has no text until the title reports it.
                    var titleText by remember { mutableStateOf("") }
                    // Each time the title reports new text, titleText changes, and the resulting
                    // recomposition hands the new value to the icon below.
                    CompositionLocalProvider(LocalTitleTextProvider provides TextProvider { titleText = it }) {
                        Spacer(Modifier.width(12.dp))
                        // Shows an 8dp dot with 6dp of space after it. The shadow is applied
                        // before the circle clip, so the 12dp glow is not cut off.
                        if (hasNewEvents) {
                            Box(
                                modifier =
                                    Modifier.padding(end = 6.dp)
                                        .size(8.dp)
                                        .drawShadow(
                                            color = AppTheme.colors.shadow,
                                            shape = CircleShape,
                                            alpha = 1f,
                                            elevation = 12.dp,
                                            offsetX = 0.dp,
                                            offsetY = 0.dp,
                                        )
                                        .clip(CircleShape)
                                        .background(AppTheme.colors.constantPrimaryBase)
                                        .testTagsAsResourceId("CameraTile.UnseenIndicator"),
                            )
                        }
                        // weight(1f) gives the title all the width left in the row. The 12dp end
                        // padding applies only when there is no icon, because otherwise the icon
                        // sits at the end.
                        Box(
                            modifier = Modifier
                                .padding(end = if (icon != null) 0.dp else 12.dp)
                                .weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            ProvideContentColor(color = AppTheme.colors.contentConstantBase) {
                                title()
                            }
                        }
                        // The icon receives the text the title last reported. Until the title
                        // reports, it holds the empty initial value.
                        if (icon != null) {
                            ProvideTitleText(titleText) {
                                icon()
                            }
                        } else {
                            Spacer(modifier = Modifier.height(40.dp)) // Force vertical extension when there is no icon
                        }
                    }
                }
                // Both strings are resolved during composition, so they follow the current locale
                // and configuration.
                val warningDescription = stringResource(R.string.safex_a11y_warning_description)
                val newEventsMessage = stringResource(R.string.safex_a11y_camera_tile_new_events)
                // If both flags are true, the result is the new-events message, a comma and space,
                // then the warning text. If only isWarning is true, it holds only the warning
                // text. If neither is true, nothing is appended.
                val stateDescription =
                    buildString {
                        if (hasNewEvents) {
                            append(newEventsMessage)
                        }
                        if (isWarning) {
                            if (hasNewEvents) {
                                append(", ")
                            }
                            append(warningDescription)
                        }
                    }
                // weight(1f) makes this middle box take the height left between the title row and
                // the badges row. It carries the state description even when there is no overlay
                // message.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = 0.dp, bottom = 8.dp)
                        .padding(horizontal = 12.dp)
                        .semantics {
                            this.stateDescription = stateDescription
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The overlay message is centred in the middle area, styled with
                    // bodySmallMedium and given the constant content colour.
                    if (overlayMessage != null) {
                        ProvideTextStyle(AppTheme.typography.bodySmallMedium) {
                            ProvideContentColor(AppTheme.colors.contentConstantBase) {
                                overlayMessage.invoke()
                            }
                        }
                    }
                }
                // IntrinsicSize.Max sizes the row to its tallest badge, with 4dp between badges
                // and a 12dp margin on the sides and bottom.
                if (badges != null) {
                    Row(
                        modifier =
                            Modifier
                                .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                                .height(IntrinsicSize.Max),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        badges()
                    }
                } else {
                    Spacer(modifier = Modifier.height(32.dp)) // Keeps the space of the badges row when there are no badges
                }
            }
        }
    }
}
