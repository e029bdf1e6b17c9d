/*
 * Supplies the decoration for a TextFieldValue text field. Given the inner text field, it draws
 * the outlined Material 3 decoration box around it, using the icons, prefix, suffix and colors
 * captured at construction. Only the text of the captured TextFieldValue reaches the box, so
 * selection and composition play no part in the decoration. The container is a
 * TextFieldValueBasicTextFieldOutlinedContainer sharing the box's enabled, isError,
 * interactionSource and colors. Supporting text and placeholder are always null. Each invoke emits
 * the box or, when the change flags and composer allow it, skips its group.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Stores every decoration argument so invoke only needs the inner text field, the composer and the
 * change flags. value is kept whole, but only its text is read.
 */
internal class TextFieldValueBasicTextFieldDecorationBox(
    private val value: TextFieldValue,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val leadingIcon: (@Composable () -> Unit)?,
    private val resolvedTrailingIcon: (@Composable () -> Unit)?,
    private val prefix: (@Composable () -> Unit)?,
    private val suffix: (@Composable () -> Unit)?,
    private val outlinedTextFieldColors: TextFieldColors

) : Function3<@Composable () -> Unit, Composer, Int, Unit> {
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(innerTextField: @Composable () -> Unit, composer: Composer, changed: Int) {
        // dirty begins as the caller's flags and may gain innerTextField's bits. It is also handed
        // to the trace event.
        var dirty = changed
        // When the caller gives no information about innerTextField in bits 1 to 3, the instance
        // is compared with the last one, giving 0b0100 if it changed and 0b0010 if it is the same.
        if (dirty and 0b1110 == 0) {
            dirty = dirty or if (composer.changedInstance(innerTextField)) 0b0100 else 0b0010
        }
        // Skipping needs the masked flags to equal 18 and a skipping composer. For example,
        // changed = 16 with the same innerTextField makes dirty 18, so the group may be skipped.
        // changed = 0 masks to 2, so the box recomposes.
        if (dirty and 0b01011011 != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    113817955,
                    dirty,
                    -1,
                    "com.quarolor.android.safex.base.textfield.BasicTextField.<anonymous>.<anonymous>.<anonymous> (BasicTextField.kt:293)",
                )
            }
            // DecorationBox decides whether the field is empty from value.text after
            // visualTransformation. The container lambda is remembered under key 180023094, the
            // same key its trace event uses, and is built from this pass's enabled, isError,
            // interactionSource and colors.
            OutlinedTextFieldDefaults.DecorationBox(
                value = this@TextFieldValueBasicTextFieldDecorationBox.value.text,
                visualTransformation = this@TextFieldValueBasicTextFieldDecorationBox.visualTransformation,
                innerTextField = innerTextField,
                singleLine = this@TextFieldValueBasicTextFieldDecorationBox.singleLine,
                enabled = this@TextFieldValueBasicTextFieldDecorationBox.enabled,
                isError = this@TextFieldValueBasicTextFieldDecorationBox.isError,
                interactionSource = this@TextFieldValueBasicTextFieldDecorationBox.interactionSource,
                leadingIcon = this@TextFieldValueBasicTextFieldDecorationBox.leadingIcon,
                trailingIcon = this@TextFieldValueBasicTextFieldDecorationBox.resolvedTrailingIcon,
                prefix = this@TextFieldValueBasicTextFieldDecorationBox.prefix,
                suffix = this@TextFieldValueBasicTextFieldDecorationBox.suffix,
                supportingText = null,
                placeholder = null,
                colors = this@TextFieldValueBasicTextFieldDecorationBox.outlinedTextFieldColors,
                contentPadding = contentPadding,
                container = rememberComposableLambda(
                    key = 180023094,
                    tracked = true,
                    block = TextFieldValueBasicTextFieldOutlinedContainer(
                        this@TextFieldValueBasicTextFieldDecorationBox.enabled,
                        this@TextFieldValueBasicTextFieldDecorationBox.isError,
                        this@TextFieldValueBasicTextFieldDecorationBox.interactionSource,
                        this@TextFieldValueBasicTextFieldDecorationBox.outlinedTextFieldColors
                    )
                ) as @Composable () -> Unit
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The flags report nothing changed, so the previous output of this group is reused
            // without calling DecorationBox.
            composer.skipToGroupEnd()
        }
    }
}
