/*
 * Renders the app's mode buttons and their icons in Jetpack Compose. Four public wrappers (alarm,
 * away, home and disarmed) each take a color set from ModeButtonDefaults and pass everything to
 * the internal ModeButton. ModeButton draws a bordered, rounded row with an icon slot, a one-line
 * title and an optional subtext. When a progress lambda is given, its value, clamped to 0..1,
 * fills the button from the start edge. The text under that fill can be repainted in a second
 * color by blending over the text pixels. The ModeButton object supplies a circular Icon sized by
 * font scale and a SirenIcon that pulses two translucent disks behind that icon without end.
 */
package com.quarolor.android.safex.base.button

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
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.icon.ColoredIconContainerCircle

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import cj.e
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

/**
 * This defines UI elements that are designed for either a mode button or a mode button icon.
 */
object ModeButton {

    /**
     * Siren animation constants.
     */
    private const val ANIM_DURATION_MS = 1_000
    /**
     * At the peak of each cycle the outer disk reaches 1.5 times its layout size and the inner one
     * 1.25 times, so the outer ring always shows beyond the inner one.
     */
    private const val ANIM_OUTER_DISK_SCALE = 1.5f
    private const val ANIM_INNER_DISK_SCALE = 1.25f

    /**
     * A circular disk, scaled by [scale] and faded by [alpha], drawn behind a siren icon.
     */
    @Composable
    private fun SirenDisk(modifier: Modifier = Modifier, scale: Float, color: Color, alpha: Float) {
        // Scale and alpha apply only at draw time, so the disk keeps the layout size its modifier
        // gives it and spills past it visually whenever scale exceeds 1.
        Box(
            modifier = modifier
                .scale(scale)
                .alpha(alpha)
                .background(color, shape = CircleShape)
        )
    }

    /**
     * A circular mode button icon drawn on [backgroundColor], sized with the font scale
     * (capped at 1.5).
     * By default the [tint] color is [LocalContentColor].
     */
    @Composable
    fun Icon(
        painter: Painter,
        backgroundColor: Color,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) {
        // The size follows the system font scale with a cap: fontScale 1.3 gives 36 × 1.3 = 46.8
        // dp, while fontScale 2.0 is cut to 1.5 and gives 54 dp.
        val configuration = LocalConfiguration.current
        ColoredIconContainerCircle(
            painter = painter,
            colorContainerInside = backgroundColor,
            modifier = modifier.size((36 * configuration.fontScale.coerceAtMost(1.5f)).dp),
            colorContent = tint
        )
    }

    /**
     * A mode button icon with two pulsing disks behind it, animating for as long as it is shown.
     * By default the disks use the theme's negativePress color and the [tint] color is the
     * theme's buttonContentBase.
     */
    @Composable
    fun SirenIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.buttonContentBase,
        backgroundColor: Color = AppTheme.colors.negativePress
    ) {
        // One transition drives both disks, so they share a single clock and grow and shrink in
        // phase.
        val animTransition = rememberInfiniteTransition(label = "Siren animation")
        // Each pass runs 1000 ms with FastOutSlowIn easing and then plays in reverse, so a full
        // grow-and-shrink takes 2000 ms.
        val animSpec = infiniteRepeatable(
            animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
        val innerDiskAnimScale = animTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_INNER_DISK_SCALE,
            animationSpec = animSpec,
            label = "Siren inner disk animation"
        )
        val outerDiskAnimScale = animTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_OUTER_DISK_SCALE,
            animationSpec = animSpec,
            label = "Siren outer disk animation"
        )
        // Children draw in order: the outer disk lowest, the inner disk above it and the icon on
        // top. The Box takes its size from the icon, because matchParentSize children do not add
        // to it.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Reading the animated value here, during composition, makes this Box recompose on
            // every animation frame.
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = outerDiskAnimScale.value,
                color = backgroundColor,
                alpha = 0.25f
            )
            // Same color as the outer disk but twice as opaque (0.5 against 0.25), so the area
            // near the icon looks denser.
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = innerDiskAnimScale.value,
                color = backgroundColor,
                alpha = 0.5f
            )
            // Drawn with no modifier, so its font-scaled size sets the bounds that both disks
            // match.
            Icon(
                painter = painter,
                backgroundColor = backgroundColor,
                tint = tint
            )
        }
    }
}

/**
 * Alarm variant: the caller's progress is filled with negativeBase over the negativeMuted
 * container. The title and subtext are repainted in buttonContentBase wherever the fill has
 * reached them.
 */
@e
@Composable
public fun AlarmModeButton(
    testTag: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    contentDescription: String? = null,
    progress: () -> Float = { 0f },
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    ModeButton(
        testTag = testTag,
        onClick = onClick,
        icon = icon,
        title = title,
        subText = subText,
        contentDescription = contentDescription,
        modifier = modifier,
        colors = ModeButtonDefaults.alarmModeColors(),
        interactionSource = interactionSource,
        enabledState = enabledState,
        progress = progress,
        progressFillColor = AppTheme.colors.negativeBase,
        filledContentColor = AppTheme.colors.buttonContentBase,
    )
}

/**
 * Away variant: the fill uses negativeMuted over a backgroundDeep container. The filled text color
 * is the same state-dependent content color that ModeButton computes itself, so the text
 * recoloring step stays off.
 */
@e
@Composable
public fun AwayModeButton(
    testTag: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    contentDescription: String? = null,
    progress: () -> Float = { 0f },
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Kept in one value so that filledContentColor comes from the same ButtonColors that
    // ModeButton uses, which is what makes its equality check hold.
    val colors = ModeButtonDefaults.awayModeColors()
    ModeButton(
        testTag = testTag,
        onClick = onClick,
        icon = icon,
        title = title,
        subText = subText,
        contentDescription = contentDescription,
        modifier = modifier,
        colors = colors,
        interactionSource = interactionSource,
        enabledState = enabledState,
        progress = progress,
        progressFillColor = AppTheme.colors.negativeMuted,
        filledContentColor = colors.contentColor(
            enabledState = enabledState,
            pressed = interactionSource.collectIsPressedAsState().value).value,
    )
}

/**
 * Home variant: no progress lambda is passed, so progressValue stays 0 and the fill is drawn with
 * zero width. The filled text color falls back to the content color, so no recolor layer is added.
 */
@e
@Composable
public fun HomeModeButton(
    testTag: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    contentDescription: String? = null,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    ModeButton(
        testTag = testTag,
        onClick = onClick,
        icon = icon,
        title = title,
        subText = subText,
        contentDescription = contentDescription,
        modifier = modifier,
        colors = ModeButtonDefaults.homeModeColors(),
        interactionSource = interactionSource,
        enabledState = enabledState,
    )
}

/**
 * Disarmed variant: behaves like the home button but uses the primaryMuted container from
 * disarmedModeColors.
 */
@e
@Composable
public fun DisarmedModeButton(
    testTag: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    contentDescription: String? = null,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    ModeButton(
        testTag = testTag,
        onClick = onClick,
        icon = icon,
        title = title,
        subText = subText,
        contentDescription = contentDescription,
        modifier = modifier,
        colors = ModeButtonDefaults.disarmedModeColors(),
        interactionSource = interactionSource,
        enabledState = enabledState,
    )
}

/**
 * Shared body of the mode buttons. The text recolor uses progressEnd, which is computed during
 * composition. The background fill instead calls progressValue() inside its own draw block. With
 * default arguments filledContentColor equals the state's content color, which turns recoloring
 * off.
 */
@e
@Composable
internal fun ModeButton(
    testTag: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    subText: String? = null,
    contentDescription: String? = null,
    progress: (() -> Float)? = null,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ModeButtonDefaults.awayModeColors(),
    progressFillColor: Color = AppTheme.colors.negativeMuted,
    filledContentColor: Color = colors.contentColor(enabledState, interactionSource.collectIsPressedAsState().value).value,
) {
    // Equals the 8 dp start padding applied to the row. Adding it turns the column's x position,
    // measured inside the padded area, into the row's outer frame that buttonSize uses.
    val paddingStartPx = with(LocalDensity.current) { 8.dp.toPx() }
    val shape = AppTheme.shapes.medium
    val ripple = ripple(color = colors.rippleColor().value)
    // Remembered per progress lambda. It clamps to 0..1 and treats a null lambda as 0, so 1.4
    // becomes 1 and -0.2 becomes 0.
    val progressValue = remember(progress) { { progress?.invoke()?.coerceIn(0f, 1f) ?: 0f } }
    // Left edge of the text column in row pixels. It is written after each layout and read when
    // the text is drawn.
    var textStart by remember { mutableFloatStateOf(0f) }
    // Row width in pixels. It stays 0 until the first onSizeChanged call, so progressEnd is 0
    // before the row has been measured.
    var buttonSize by remember { mutableIntStateOf(0) }
    // Example: a button 400 px wide at progress 0.5 gives a progressEnd of 200 px.
    val progressEnd = buttonSize * progressValue()
    // Uses the same interactionSource as clickable below, so the press state drives both the
    // background and the content colors.
    val pressed = interactionSource.collectIsPressedAsState().value

    // IntrinsicSize.Min lets the text Column's fillMaxHeight match the taller of the icon and the
    // text. The click stays active for pseudoDisabled states as well as enabled ones, while the
    // colors still follow enabledState.
    Row(
        modifier = modifier
            .testTagsAsResourceId(testTag = testTag)
            .height(IntrinsicSize.Min)
            .clip(shape)
            .border(1.dp, color = AppTheme.colors.dividerStrong, shape)
            .background(colors.backgroundColor(enabledState, pressed).value, shape)
            // Fills the button from the start edge up to the current progress
            .drawBehind {
                // An Unspecified color skips the fill. The clip earlier in the chain trims the
                // fill's 8 dp corners to the button's shape.
                if (progressFillColor != Color.Unspecified) {
                    drawRoundRect(
                        color = progressFillColor,
                        size = Size(width = size.width * progressValue(), size.height),
                        cornerRadius = CornerRadius(8.dp.toPx())
                    )
                }
            }
            .onSizeChanged { buttonSize = it.width }
            .run {
                // Semantics are added only when a description is given; otherwise the chain passes
                // through unchanged.
                contentDescription?.let {
                    semantics { this.contentDescription = it }
                } ?: this
            }
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabledState.enabled() || enabledState.pseudoDisabled(),
                role = Role.Button,
                onClick = onClick
            )
            .padding(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the same call as the filledContentColor default, so under default arguments the
        // comparison below finds the two colors equal.
        val contentColor = colors.contentColor(enabledState, pressed).value
        ProvideContentColor(contentColor) {
            Box(
                modifier = Modifier.padding(vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                icon()
            }

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Recoloring is set up only for a distinct filled color. Otherwise both texts get
                // a plain Modifier with no offscreen layer and no position tracking.
                val textModifier = if (filledContentColor == Color.Unspecified || filledContentColor == contentColor) {
                    Modifier
                } else {
                    // Recolors the part of the text that lies under the progress fill
                    Modifier
                        .onGloballyPositioned { layoutCoordinates ->
                            textStart = (layoutCoordinates.parentLayoutCoordinates?.positionInParent()?.x ?: 0f) + paddingStartPx
                        }
                        // Offscreen layer so that SrcAtop only blends with the text pixels
                        .graphicsLayer(alpha = 0.99f)
                        .drawWithCache {
                            // The brush is built once per cache rather than on every draw.
                            val brush = SolidColor(filledContentColor)
                            onDrawWithContent {
                                drawContent()
                                // Measures how far the fill reaches past the text's own left edge.
                                // With progressEnd at 200 px and textStart at 120 px, the first 80
                                // px of the text are painted, starting at the text's x = 0.
                                val filledLength = progressEnd - textStart
                                // If the fill ends at or before the text's start, the length is
                                // zero or negative and nothing is painted, so the text keeps the
                                // normal content color.
                                if (filledLength > 0) {
                                    drawRect(
                                        brush = brush,
                                        size = Size(filledLength, size.height),
                                        blendMode = BlendMode.SrcAtop
                                    )
                                }
                            }
                        }
                }

                val titleTextStyle = AppTheme.typography.bodyNormalMedium
                // Starts at the style's font size and is updated from each layout pass. A changed
                // value recomposes the Text with the new size, which lays it out again.
                var textSize by remember { mutableStateOf(titleTextStyle.fontSize) }

                // The title is kept to one line with an ellipsis. It shares textModifier with the
                // subtext, so both get the same recolor treatment.
                Text(
                    text = title,
                    modifier = textModifier,
                    color = contentColor,
                    fontSize = textSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { textSize = it.getFittedFontSize(textSize) },
                    style = titleTextStyle
                )

                // Without subText only the title is laid out, and the Column centers it
                // vertically.
                if (subText != null) {
                    val subTextStyle = AppTheme.typography.bodySmallLight
                    // The subtext has its own size state, fitted separately from the title.
                    var subTextSize by remember { mutableStateOf(subTextStyle.fontSize) }
                    Text(
                        text = subText,
                        modifier = textModifier,
                        color = contentColor,
                        fontSize = subTextSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        onTextLayout = { subTextSize = it.getFittedFontSize(subTextSize) },
                        style = subTextStyle
                    )
                }
            }
        }
    }
}
