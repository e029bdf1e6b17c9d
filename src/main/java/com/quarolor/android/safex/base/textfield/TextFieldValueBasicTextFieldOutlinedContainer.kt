/*
 * Draws the outlined border and background behind a TextFieldValue text field's decoration box.
 * Its appearance reacts to enabled, isError and the interaction state from interactionSource,
 * using the captured colors and the theme's small shape. The border thicknesses are the same
 * shared values the String container passes, so both field variants look alike.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.quarolor.android.safex.base.theme.AppTheme

internal class TextFieldValueBasicTextFieldOutlinedContainer(
    private val enabled: Boolean,
    private val isError: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val outlinedTextFieldColors: TextFieldColors
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
		// Only bits 0, 1 and 3 matter. changed = 2 with a skipping composer skips the call, while
		// changed = 3 or 0 masks to a value other than 0b0010 and the container is drawn.
		if (changed and 0b1011 != 0b0010 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					180023094,
					changed,
					-1,
					"com.quarolor.android.safex.base.textfield.BasicTextField.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasicTextField.kt:308)",
				)
			}
            OutlinedTextFieldDefaults.Container(
                enabled = this@TextFieldValueBasicTextFieldOutlinedContainer.enabled,
                isError = this@TextFieldValueBasicTextFieldOutlinedContainer.isError,
                interactionSource = this@TextFieldValueBasicTextFieldOutlinedContainer.interactionSource,
                colors = this@TextFieldValueBasicTextFieldOutlinedContainer.outlinedTextFieldColors,
                shape = AppTheme.shapes.small,
                focusedBorderThickness = focusedBorderThickness,
                unfocusedBorderThickness = unfocusedBorderThickness
            )
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			// The flags show no change, so the container emitted on the previous pass stays in
			// place.
			composer.skipToGroupEnd()
		}
	}
}
