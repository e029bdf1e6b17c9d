/*
 * Supplies the decoration for a String-valued text field. Given the inner text field, it draws the
 * outlined Material 3 decoration box around it, using the icons, prefix, suffix and colors
 * captured at construction. The box's container is a StringBasicTextFieldOutlinedContainer built
 * from the same enabled, isError, interactionSource and colors, so the border and fill follow the
 * same state as the rest of the decoration. Supporting text and placeholder are always passed as
 * null. Each invoke either emits the whole box or, when the change flags and composer allow it,
 * skips its group.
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
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Holds every argument the decoration needs, so invoke only receives the inner text field, the
 * composer and the change flags. resolvedTrailingIcon is passed on exactly as given.
 */
internal class StringBasicTextFieldDecorationBox(
    private val value: String,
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
        // dirty starts as the caller's change flags and may gain innerTextField's bits below. The
        // trace event receives it as well.
        var dirty = changed
        // Bits 1 to 3 describe innerTextField. When the caller leaves them at zero, the instance
        // is compared with the previous one, which sets 0b0100 if it differs and 0b0010 if it is
        // the same.
        if (dirty and 0b1110 == 0) {
            dirty = dirty or if (composer.changedInstance(innerTextField)) 0b0100 else 0b0010
        }
        // Skips only when the masked flags equal 18 and the composer is skipping. For example,
        // changed = 16 with an unchanged innerTextField gives dirty = 18, so the group can be
        // skipped. With changed = 0 the masked value is 2, so the box is always recomposed.
        if (dirty and 0b01011011 != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1892463248,
                    dirty,
                    -1,
                    "com.quarolor.android.safex.base.textfield.BasicTextField.<anonymous>.<anonymous>.<anonymous> (BasicTextField.kt:154)",
                )
            }
            // DecorationBox uses value, after visualTransformation, to decide whether the field
            // counts as empty. The container lambda is remembered under key -225481885, which is
            // the same key the container's trace event uses, and it is given this pass's enabled,
            // isError, interactionSource and colors.
            OutlinedTextFieldDefaults.DecorationBox(
                value = this@StringBasicTextFieldDecorationBox.value,
                visualTransformation = this@StringBasicTextFieldDecorationBox.visualTransformation,
                innerTextField = innerTextField,
                singleLine = this@StringBasicTextFieldDecorationBox.singleLine,
                enabled = this@StringBasicTextFieldDecorationBox.enabled,
                isError = this@StringBasicTextFieldDecorationBox.isError,
                interactionSource = this@StringBasicTextFieldDecorationBox.interactionSource,
                leadingIcon = this@StringBasicTextFieldDecorationBox.leadingIcon,
                trailingIcon = this@StringBasicTextFieldDecorationBox.resolvedTrailingIcon,
                prefix = this@StringBasicTextFieldDecorationBox.prefix,
                suffix = this@StringBasicTextFieldDecorationBox.suffix,
                supportingText = null,
                placeholder = null,
                colors = this@StringBasicTextFieldDecorationBox.outlinedTextFieldColors,
                contentPadding = contentPadding,
                container = rememberComposableLambda(
                    key = -225481885,
                    tracked = true,
                    block = StringBasicTextFieldOutlinedContainer(
                        this@StringBasicTextFieldDecorationBox.enabled,
                        this@StringBasicTextFieldDecorationBox.isError,
                        this@StringBasicTextFieldDecorationBox.interactionSource,
                        this@StringBasicTextFieldDecorationBox.outlinedTextFieldColors
                    )
                ) as @Composable () -> Unit
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing relevant changed, so the composer keeps what the previous pass emitted for
            // this group instead of calling DecorationBox.
            composer.skipToGroupEnd()
        }
    }
}
