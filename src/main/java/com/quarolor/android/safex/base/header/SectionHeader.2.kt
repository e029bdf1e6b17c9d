package com.quarolor.android.safex.base.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.internal.layout.Placement
import com.quarolor.android.safex.base.internal.layout.TwoChildrenRow
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import unnamed.AppTheme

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
	// Padding is applied after the 512dp cap, so it sits inside it: the content gets at most 512 -
	// 2×24 = 464dp, centred horizontally on wider screens.
	Box(
		modifier = Modifier
			.sizeIn(maxWidth = 512.dp)
			.padding(horizontal = 24.dp)
			.align(Alignment.TopCenter)
	) {
		TwoChildrenRow(
			first = {
				BoxWithConstraints {
					// One style drives both the font-size fitting and the drawn Text, so the
					// fitted size matches what is rendered.
					val textStyle = when (textType) {
						SectionHeader.TextType.Default -> AppTheme.typography.captionNormal
						SectionHeader.TextType.Strong -> AppTheme.typography.bodyNormalMedium
					}
					// Keep maxLines here equal to the one passed to getFittedFontSize. Otherwise
					// the fitted size targets a different line count than the text actually gets
					// before ellipsizing.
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
							minFontSize = 12.sp,
							maxLines = 3
						),
						style = textStyle
					)
				}
			},
			second = {
				action()
			},
			isCentered = true,
			spacing = 0.dp,
			placement = Placement.Bottom
		)
	}
}
