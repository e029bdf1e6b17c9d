/*
 * Constraint block for the slider's modifier area: it links start and end to the icons, the end
 * view or the parent, depending on which optional items exist, then stretches the width between
 * them.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SliderModifierConstraints(
    private val startIcon: (@Composable () -> Unit)?,
    private val startIconRef: ConstrainedLayoutReference,
    private val endIcon: (@Composable () -> Unit)?,
    private val endViewRef: ConstrainedLayoutReference,
    private val endText: String?
) : (ConstrainScope) -> Unit {
    override fun invoke(modifierRef: ConstrainScope) {
        with(modifierRef) {
            // With a start icon the slider begins 6dp after it; without one it is flush with the
            // parent's start.
            val startMarginTuple = if (startIcon != null) {
                startIconRef.end to 6.dp
            } else {
                parent.start to 0.dp
            }
            start.linkTo(startMarginTuple.first, margin = startMarginTuple.second)

            // An end icon takes precedence over end text, giving 6dp instead of 2dp; null or empty
            // text with no icon leaves the slider flush with the parent's end.
            val endMarginTuple = when {
                endIcon != null -> {
                    endViewRef.start to 6.dp
                }
                endText.isNullOrEmpty().not() -> {
                    endViewRef.start to 2.dp
                }
                else -> {
                    parent.end to 0.dp
                }
            }
            end.linkTo(endMarginTuple.first, margin = endMarginTuple.second)
            // The width becomes the space between the two links chosen above.
            width = Dimension.fillToConstraints
        }
    }
}
