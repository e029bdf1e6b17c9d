package com.quarolor.android.safex.base.card

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.icon.ColoredIconContainerCircle
import com.quarolor.android.safex.base.resources.SafePainter

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import kotlinx.coroutines.delay
import kotlin.time.Duration

public object IconProgressCard {

    /**
     * Disks start at 1x, matching the icon circle, so only the part scaled past 1x shows as a
     * halo: up to 25% inner, 50% outer.
     */
    private const val ANIM_INNER_DISK_SCALE = 1.25f
    private const val ANIM_OUTER_DISK_SCALE = 1.5f
    /**
     * This is one direction; with Reverse, a full grow-and-shrink pulse takes 2000 ms.
     */
    private const val ANIM_DURATION_MS = 1000

    public object Tags {
        public const val Status = "IconProgressCard:status"
    }

    @Composable
    private fun SirenDisk(
        modifier: Modifier = Modifier,
        scale: Float,
        color: Color,
        alpha: Float,
    ) {
        Box(
            modifier = modifier
                .scale(scale)
                .alpha(alpha)
                .background(color, CircleShape),
        )
    }

    @Composable
    public fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.contentBase,
        backgroundColor: Color = AppTheme.colors.contentMuted,
    ) {
        // Example: fontScale 1.5 gives 40 * 1.2 = 48dp, and 0.85 gives 34dp.
        val fontScale = LocalConfiguration.current.fontScale
        // The icon grows with the font scale, but never beyond 1.2x
        ColoredIconContainerCircle(
            icon = painter,
            backgroundColor = backgroundColor,
            modifier = modifier.size(40.dp * fontScale.coerceAtMost(1.2f)),
            iconColor = tint,
        )
    }

    @Composable
    public fun SirenIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.buttonContentBase,
        backgroundColor: Color = AppTheme.colors.negativePress,
    ) {
        // Both disks read one transition with equal specs, so they pulse in step.
        val infiniteTransition = rememberInfiniteTransition(label = "Siren animation")

        val innerDiskScale = infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_INNER_DISK_SCALE,
            animationSpec = infiniteRepeatable(
                animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "Siren inner disk animation",
        )

        val outerDiskScale = infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_OUTER_DISK_SCALE,
            animationSpec = infiniteRepeatable(
                animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "Siren outer disk animation",
        )

        // The Box takes the icon's size, since matchParentSize children don't affect measuring;
        // scale only changes drawing, so the halo spills outside the bounds without moving the
        // layout.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first so the fainter outer ring sits beneath the inner disk and the icon.
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = outerDiskScale.value,
                color = backgroundColor,
                alpha = 0.25f,
            )

            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = innerDiskScale.value,
                color = backgroundColor,
                alpha = 0.5f,
            )

            Icon(
                painter = painter,
                tint = tint,
                backgroundColor = backgroundColor,
            )
        }
    }

    @Composable
    public fun SpinnerIcon(
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.contentDisabled,
        backgroundColor: Color = AppTheme.colors.contentMuted,
        contentDescription: String = stringResource(R.string.safex_a11y_spinner),
    ) {
        // mergeDescendants = false sets the description on this node without merging child
        // semantics into it.
        val regularModifier = modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }

        Icon(
            painter = SafePainter.spinner(),
            modifier = regularModifier,
            tint = tint,
            backgroundColor = backgroundColor,
        )
    }
}

/**
 * A card component that displays an icon, title and optional rotating status messages,
 * and fills its background behind the content according to [progress].
 *
 * Statuses rotate over time when more than one is given. Where the progress fill covers
 * the title, the title is tinted with [filledContentColor].
 * It formats as:
 *
 *   icon | title
 *          status (optional)
 *
 * @param testTag Test tag applied to the card.
 * @param modifier Modifier for the card.
 * @param icon The composable icon displayed on the left side of the card.
 * @param title The main title text displayed next to the icon.
 * @param statuses A list of status strings. These are displayed below the title; empty strings are skipped.
 * @param statusesTransitionDelay How long each status stays visible before fading out.
 * Defaults to [IconProgressCardDefaults.DefaultTransitionDelay].
 * @param statusesTransitionTime The duration of the fade transition between statuses.
 * Defaults to [IconProgressCardDefaults.DefaultTransitionTime].
 * @param statusMaxLines The maximum number of lines for the status text. Defaults to `1`.
 * @param statusColor The color for the status text.
 * @param contentDescription Optional content description for accessibility.
 * @param onClick Optional callback for when the card is clicked. If not provided, the card is not clickable.
 * @param contentColor The color of the content, such as the icon and the title.
 * @param filledContentColor The color of the title text where the progress fill covers it.
 * @param progressFillColor The color of the progress fill behind the content. Nothing is drawn when unspecified.
 * @param progress Optional current progress value, clamped to 0f..1f, that determines how much of the background is filled.
 * @param backgroundColor The background color of the card.
 * @param interactionSource [MutableInteractionSource] used for the click ripple and interaction.
 */
@Composable
internal fun IconProgressCard(
    testTag: String,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    statuses: List<String>? = null,
    statusesTransitionDelay: Duration = IconProgressCardDefaults.DefaultTransitionDelay,
    statusesTransitionTime: Duration = IconProgressCardDefaults.DefaultTransitionTime,
    statusMaxLines: Int = 1,
    statusColor: Color = Color.Unspecified,
    contentDescription: String? = null,
    progress: (() -> Float)? = null,
    onClick: (() -> Unit)? = null,
    contentColor: Color = AppTheme.colors.contentBase,
    filledContentColor: Color = AppTheme.colors.contentBase,
    progressFillColor: Color = AppTheme.colors.negativeMuted,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Remembered per progress lambda. It clamps to 0f..1f and falls back to 0f when progress is
    // null, so 1.4f draws a full fill and a null progress draws none.
    val progressValue = remember(progress) {
        {
            progress?.invoke()?.coerceIn(0f, 1f) ?: 0f
        }
    }

    // x-coordinate where the title text starts, used to tint the part covered by the progress fill.
    var textStart by remember { mutableFloatStateOf(0f) }

    // Coordinates of the card row's content area, inside its padding.
    var rowCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Stays 0 until onSizeChanged reports the measured width, so progressEnd is 0f on the first
    // composition.
    var buttonWidth by remember { mutableIntStateOf(0) }

    // x-coordinate within the card where the progress fill ends.
    val progressEnd = buttonWidth * progressValue.invoke()

    // Null when statuses is null. It can also end up empty, and in both cases no status row is
    // shown.
    val filteredStatuses = statuses?.filter { status -> status.isNotEmpty() }

    // Matches the Row's 8.dp start padding in pixels.
    val paddingStartPx = with(LocalDensity.current) { 8.dp.toPx() }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .widthIn(max = 488.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .then(
                if (isSystemInDarkTheme()) 
                    Modifier.border(1.dp, AppTheme.colors.depthBorder, AppTheme.shapes.medium)
                else 
                    Modifier.drawShadow(
                        color = AppTheme.colors.shadow,
                        shape = AppTheme.shapes.medium,
                        alpha = 0.15f,
                        layoutDirection = LocalLayoutDirection.current.ordinal,
                    )
            )
            .clip(AppTheme.shapes.medium) // clip the progress fill so it doesn't bleed past the card's rounded corners
            .background(backgroundColor, shape = AppTheme.shapes.medium)
            .drawBehind {
                // An unspecified fill color skips drawing entirely, leaving only the background.
                if (progressFillColor != Color.Unspecified) {
                    // The fill width is the card width times progress. For example, a 300px card
                    // at 0.4f is filled for 120px.
                    drawRoundRect(
                        color = progressFillColor,
                        size = Size(size.width * progressValue.invoke(), size.height),
                        cornerRadius = CornerRadius(8.dp.toPx()),
                    )
                }
            }
            .onSizeChanged { buttonWidth = it.width }
            .then(
                when {
                    // Semantics are only attached when a description is given, so the card's own
                    // merged semantics stay untouched otherwise.
                    contentDescription != null -> Modifier.semantics {
                        this.contentDescription = contentDescription
                    }

                    else -> Modifier
                }
            )
            .then(
                if (onClick == null) Modifier
                else Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        color = AppTheme.colors.contentMuted,
                        bounded = true,
                    ),
                    onClick = onClick,
                )
            )
            .padding(
                start = 8.dp,
                end = 12.dp,
                top = 8.dp,
                bottom = 8.dp,
            )
            .onGloballyPositioned { rowCoordinates = it }
    ) {
        // The icon picks up contentColor from here; the title sets the same color explicitly.
        ProvideContentColor(contentColor) {
            Box(
                modifier = Modifier.padding(
                    vertical = 2.dp,
                ),
                contentAlignment = Alignment.TopStart
            ) {
                icon()
            }

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight(),
            ) {
                // The text is drawn first and the part covered by the progress fill is then
                // painted over with filledContentColor using SrcAtop, so only the glyphs change color.
                val textModifier = if (filledContentColor != Color.Unspecified && filledContentColor != contentColor) {
                    // The tint layer is only set up when the filled color is set and differs from
                    // contentColor, since otherwise the result would look the same.
                    Modifier
                        .onGloballyPositioned { layoutCoordinates ->
                            // The text's x within the card row's content area becomes the
                            // base for textStart, whatever layouts lie in between.
                            // Falls back to 0f when the row has not been placed yet.
                            val parentX = rowCoordinates?.localPositionOf(layoutCoordinates, Offset.Zero)?.x ?: 0f
                            // Adds the 8.dp start padding so that textStart can be compared
                            // against progressEnd, which is measured from the card's left edge.
                            textStart = parentX + paddingStartPx
                        }
                        // alpha below 1 draws into an offscreen layer, so SrcAtop only affects the text
                        .graphicsLayer(alpha = 0.99f)
                        .drawWithCache {
                            // Built once per cache pass instead of on every draw.
                            val brush = SolidColor(filledContentColor)
                            onDrawWithContent {
                                // Content must be drawn first so that SrcAtop has glyph pixels to
                                // paint onto; pixels without glyphs stay transparent.
                                drawContent()
                                // This is the width of the covered part of the text. For example,
                                // progressEnd 150f and textStart 60f give a 90px tinted strip
                                // starting at the text's left edge.
                                val filledWidth = progressEnd - textStart
                                // Nothing is tinted while the fill has not reached the text, or
                                // when buttonWidth is still 0 before the first measure.
                                if (filledWidth > 0f) {
                                    drawRect(
                                        brush = brush,
                                        size = Size(filledWidth, size.height),
                                        blendMode = BlendMode.SrcAtop,
                                    )
                                }
                            }
                        }
                } else {
                    Modifier
                }

                // The title is limited to one line. Long titles are ellipsized rather than
                // wrapped.
                Text(
                    text = title,
                    color = contentColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyNormalMedium,
                    modifier = textModifier
                        .testTagTitle()
                )

                // The status row is left out when no non-empty status remains.
                if (!filteredStatuses.isNullOrEmpty()) {
                    // Keyed on the filtered list, which is compared by content, so currentIndex
                    // and visible reset only when the statuses actually change.
                    key(filteredStatuses) {
                        var currentIndex by remember { mutableIntStateOf(0) }

                        var visible by remember { mutableStateOf(true) }

                        // Keeps the index valid before it is used to read filteredStatuses below.
                        currentIndex = currentIndex.coerceIn(0..filteredStatuses.lastIndex)

                        // A single status gets no effect, so it stays visible and never fades.
                        if (filteredStatuses.size > 1) {
                            LaunchedEffect(
                                filteredStatuses,
                                statusesTransitionDelay,
                                statusesTransitionTime,
                            ) {
                                // Runs until the effect leaves composition or one of its keys
                                // changes. Each cycle shows a status for the delay, fades it out
                                // over the transition time, then advances. The fade-in runs during
                                // the next delay.
                                while (true) {
                                    visible = true
                                    delay(statusesTransitionDelay)
                                    visible = false
                                    delay(statusesTransitionTime)
                                    // Wraps around. With 3 statuses the index goes 0, 1, 2, 0.
                                    currentIndex = (currentIndex + 1) % filteredStatuses.size
                                }
                            }
                        }

                        // tween takes whole milliseconds as an Int, so sub-millisecond parts of
                        // the duration are dropped.
                        AnimatedVisibility(
                            visible = visible,
                            enter = fadeIn(tween(statusesTransitionTime.inWholeMilliseconds.toInt())),
                            exit = fadeOut(tween(statusesTransitionTime.inWholeMilliseconds.toInt())),
                        ) {
                            Text(
                                text = filteredStatuses[currentIndex],
                                color = statusColor,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.typography.bodySmallLight,
                                maxLines = statusMaxLines,
                                modifier = textModifier
                                    .testTagsAsResourceId("IconProgressCard:status")
                                    .semantics {
                                        // Announces every status rather than only the one shown.
                                        // For example, ["a", "b"] is read as "a, b".
                                        this.contentDescription = filteredStatuses.joinToString(separator = ", ")
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}
