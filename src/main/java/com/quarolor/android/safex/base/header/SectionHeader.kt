/*
 * Builds a section header: an outer full-width box marked as a semantic heading, an inner content
 * box capped at 512.dp and centred, and a TwoChildrenRow holding the title text and an action
 * slot. The title and the SectionHeader.TextButton action both measure their available width with
 * BoxWithConstraints. They pass that width to getFittedFontSize so the text fits in three lines,
 * with a minimum size of 12.dp. TextType chooses the title's style and colour, and both action
 * composables share one test tag.
 */
package com.quarolor.android.safex.base.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.quarolor.android.safex.base.internal.layout.Placement
import com.quarolor.android.safex.base.internal.layout.TwoChildrenRow
import com.quarolor.android.safex.base.internal.testTagTitle

/**
 * Groups the action composables, their test tag and the title type used by the top-level
 * SectionHeader function.
 */
object SectionHeader {

    @Composable
    fun IconButton(
        painter: Painter,
        contentDescription: String?,
        onClick: () -> Unit,
        colors: ButtonColors = TextButtonDefaults.colors(),
        enabledState: EnabledState = Enabled,
    ) {
        // The source is remembered so press state survives recomposition. With indication set to
        // null, the pressed tint from colors.contentColor is the only visible press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // The padding sits inside clickable, so the touch area covers it as well as the icon:
        // 12+24+12 = 48.dp wide and 16+24+8 = 48.dp tall.
        Box(
            Modifier
                .testTagsAsResourceId(SectionHeader.Tags.ActionButton)
                .overlappingPadding(12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    // Pseudo-disabled buttons stay clickable
                    enabled = enabledState.enabled() || enabledState.pseudoDisabled(),
                    role = Role.Button,
                    onClick = onClick,
                )
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp)
                .size(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painter,
                tint = colors.contentColor(enabledState, isPressed).value,
                contentDescription = contentDescription,
            )
        }
    }

    @Composable
    fun TextButton(
        text: String,
        onClick: () -> Unit,
        colors: ButtonColors = TextButtonDefaults.colors(),
        enabledState: EnabledState = Enabled,
    ) {
        // The bottom padding is applied outside the constraints, so maxWidth inside is the width
        // left for the button.
        BoxWithConstraints(modifier = Modifier.padding(bottom = 8.dp)) {
            val style = AppTheme.typography.bodySmallMedium
            val horizontalPadding = 12.dp
            // The qualified name makes explicit that the button library's TextButton is called,
            // not this member of the same name.
            com.quarolor.android.safex.base.button.TextButton(
                testTag = SectionHeader.Tags.ActionButton,
                onClick = onClick,
                text = text,
                colors = colors,
                enabledState = enabledState,
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 8.dp
                ),
                textAlign = TextAlign.End,
                maxLines = 3,
                style = style,
                fontSize = getFittedFontSize(
                    text = text,
                    maxWidth = maxWidth - horizontalPadding,
                    textStyle = style,
                    minFontSize = 12.dp,
                    maxLines = 3
                )
            )
        }
    }

    /**
     * Both IconButton and TextButton use this tag, so a test can find either action by the same
     * id.
     */
    object Tags {
        const val ActionButton = "SectionHeader:action-button"
    }

    /**
     * Default gives captionNormal text in contentBackup, and Strong gives bodyNormalMedium in
     * contentBase.
     */
    enum class TextType {
        Default,
        Strong,
    }
}

/**
 * Header with [text] and optional [action].
 *
 * @param text The text to be displayed.
 * @param textType [SectionHeader.TextType] defining the type of text to use for [text].
 * @param action Optional action for this header.
 */
@Composable
fun SectionHeader(
	testTag: String,
	text: String,
    modifier: Modifier = Modifier,
	textType: SectionHeader.TextType = SectionHeader.TextType.Default,
	action: @Composable () -> Unit = {}
) = Box(
	modifier = modifier
		.testTagsAsResourceId(testTag)
		.fillMaxWidth()
		.wrapContentHeight()
		.semantics(mergeDescendants = true) { heading() },
	contentAlignment = Alignment.TopStart
) {
	// sizeIn comes before padding, so the 24.dp side padding counts within the 512.dp cap. On an
	// 800.dp-wide screen the text row gets 464.dp.
	Box(
		modifier = Modifier
			.sizeIn(maxWidth = 512.dp)
			.padding(horizontal = 24.dp)
			.align(Alignment.TopCenter)
	) {
		// hasSecond is true even when action is the default empty lambda.
		TwoChildrenRow(
			first = {
				BoxWithConstraints {
					// The same style is passed to both getFittedFontSize and Text, so the measured
					// fit matches what is drawn.
					val textStyle = when (textType) {
						SectionHeader.TextType.Default -> AppTheme.typography.captionNormal
						SectionHeader.TextType.Strong -> AppTheme.typography.bodyNormalMedium
					}
					// The padding here is vertical only, so the full maxWidth goes to fitting,
					// unlike the action TextButton.
					Text(
						modifier = Modifier
							.testTagTitle()
							.padding(top = 20.dp, bottom = 8.dp),
						text = text,
						color = when (textType) {
							SectionHeader.TextType.Default -> AppTheme.colors.contentBackup
							SectionHeader.TextType.Strong -> AppTheme.colors.contentBase
						},
						overflow = TextOverflow.Ellipsis,
						maxLines = 3,
						fontSize = getFittedFontSize(
							text = text,
							maxWidth = maxWidth,
							textStyle = textStyle,
							minFontSize = 12.dp,
							maxLines = 3
						),
						style = textStyle
					)
				}
			},
			second = {
				action()
			},
			hasSecond = true,
			spaceBetween = 0.dp,
			placement = Placement.Bottom
		)
	}
}
