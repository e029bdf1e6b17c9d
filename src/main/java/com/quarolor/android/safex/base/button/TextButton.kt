/*
 * Draws a text label inside the shared Button composable and tags it for tests. One interaction
 * source is passed to Button and also watched here, so the pressed state chosen by Button drives
 * the label color taken from colors. Bottom content padding is also passed to overlappingPadding
 * on the outer modifier.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.safe.core.common.ClickAction

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The default maxLines of Int.MAX_VALUE sets no line limit, so the ellipsis overflow only shows
 * when a caller sets a lower limit. An unspecified fontSize leaves the size from style in place.
 */
@Composable
fun TextButton(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = Enabled,
    colors: ButtonColors = TextButtonDefaults.colors(),
    contentPadding: PaddingValues = TextButtonDefaults.contentPadding,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = AppTheme.typography.bodyNormalMedium,
    fontSize: TextUnit = TextUnit.Unspecified,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // This is the same source that is handed to Button below, so pressing the button recomposes
    // this label with the pressed content color.
    val pressed by interactionSource.collectIsPressedAsState()

    // The caller's modifier comes first, then the test tag, then overlappingPadding with only the
    // bottom value of contentPadding.
    Button(
        onClick,
        modifier
            .testTagsAsResourceId(testTag)
            .overlappingPadding(bottom = contentPadding.calculateBottomPadding()),
        enabledState,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // The color is read through .value during composition, so a change in enabled or pressed
        // state recolors the text.
        Text(
            text = text,
            color = colors.contentColor(enabledState, pressed).value,
            fontSize = fontSize,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = style
        )
    }
}
