/*
 * Draws a full-width checkbox row with a "don't show again" label and reports each tap through
 * onValueChanged, leaving the checked state to the caller. The label's layout callback measures
 * its first line and writes an offset into shared state. The icon's alignment line reads that
 * offset, so the icon's center sits on the center of the label's first line. One interaction
 * source is shared, so the whole row takes taps but the ripple is drawn only around the icon.
 */
package com.quarolor.android.safex.base.feedback.dialog

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun DoNotShowAgain(
    checked: Boolean,
    onValueChanged: (Boolean) -> Unit,
) {
    // Passed both to toggleable and to the icon's indication, so pressing anywhere in the row
    // shows the icon's ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The row draws no indication of its own; toggleable with Role.Checkbox exposes the checked
    // state to accessibility.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                interactionSource =  interactionSource,
                indication = null,
                role = Role.Checkbox,
                onValueChange = onValueChanged,
            )
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Distance in pixels from the first line's vertical center down to its baseline. It stays
        // 0 until the Text's first layout.
        val lineCenterDelta = remember { mutableFloatStateOf(0f) }

        // Drawable and tint follow checked; contentDescription is null because the row's
        // toggleable semantics carry the state.
        Icon(
            modifier = Modifier
                .size(24.dp)
                // Aligns the icon's vertical center with the center of the text's first line
                .alignBy { measured ->
                    val measuredHeight = measured.measuredHeight.toFloat()
                    // Example: with an icon 63px tall and a delta of 10, this gives 63 - (31.5 -
                    // 10) = 41.5. Matching that line to the text baseline puts the icon's center
                    // 10px above the baseline, on the line's center.
                    val distanceFromBaseline = measuredHeight - ((measuredHeight / 2) - lineCenterDelta.floatValue)
                    // toInt truncates, so up to one pixel of fraction is dropped.
                    distanceFromBaseline.toInt()
                }
                .indication(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = false,
                        radius = 20.dp,
                        color = AppTheme.colors.contentMuted,
                    ),
                ),
            painter = painterResource(
                if (checked)
                    R.drawable.checkmark_selected
                else
                    R.drawable.checkmark_unselected
            ),
            tint = if (checked)
                AppTheme.colors.primaryBase
            else
                AppTheme.colors.contentBackup,
            contentDescription = null,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            modifier = Modifier
                .alignBy(FirstBaseline)
                .padding(vertical = 18.dp),
            text = stringResource(R.string.safex_dialog_dont_show_again),
            color = AppTheme.colors.contentBase,
            textAlign = TextAlign.Center,
            onTextLayout = { result ->
                val textHeight = result.getLineBottom(0) - result.getLineTop(0)
                lineCenterDelta.floatValue = result.firstBaseline - (textHeight / 2)
            },
            style = AppTheme.typography.bodyNormalMedium,
        )
    }
}
