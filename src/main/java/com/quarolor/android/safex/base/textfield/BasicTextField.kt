/*
 * Builds the SafeX outlined text field twice, once for a plain String and once for a
 * TextFieldValue, with the same body. Each overload wraps the foundation text field in FieldFrame.
 * FieldFrame adds the caption, the supporting text and a joined content description on the
 * Modifier it hands back, and the field adds its FocusRequester to that Modifier. Decoration comes
 * from material3's outlined DecorationBox and Container, fed with colours converted from
 * SafeTextFieldColors and the theme's small shape. clearButton supplies the trailing icon when the
 * caller gives none.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The outlined field under every SafeX text field, for a String value: the caption above it, the
 * supporting text below it, and a clear button at its end when no trailing icon is given and
 * there is text to clear (it empties the field and keeps the focus there).
 */
@Composable
internal fun BasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    placeholder: String? = null,
    label: String? = null,
    supportingText: String? = null,
    colors: SafeTextFieldColors,
) {
    // Remembered so the same requester survives recomposition; the clear button uses it to give
    // focus back to this field after emptying it.
    val focusRequester = remember { FocusRequester() }
    // fieldModifier already carries the caption and supporting text as the content description;
    // chaining focusRequester onto it keeps both on the editable node, while the caller's modifier
    // goes to the outer column.
    FieldFrame(modifier, label, supportingText, enabled, isError, colors) { fieldModifier ->
        val outlinedColors = colors.toOutlinedTextFieldColors()
        // Fully qualified so that the call reaches the foundation text field rather than this
        // file's overloads of the same name.
        androidx.compose.foundation.text.BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier.focusRequester(focusRequester),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = AppTheme.typography.bodyNormalLight.copy(color = textColor(enabled, colors)),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = placeholder?.let { { Text(it) } },
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon ?: clearButton(
                        value.isNotEmpty() && enabled && !readOnly, colors,
                    ) {
                        // The field does not clear itself: value is hoisted, so the caller must
                        // store the empty string. Only then does the field show empty and the
                        // clear button disappear, since its condition needs non-empty text.
                        onValueChange("")
                        // Focus is requested after the change, so tapping clear leaves this field
                        // focused for new input.
                        focusRequester.requestFocus()
                    },
                    colors = outlinedColors,
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = enabled,
                            isError = isError,
                            interactionSource = interactionSource,
                            colors = outlinedColors,
                            shape = AppTheme.shapes.small,
                        )
                    },
                )
            },
        )
    }
}

/**
 * The same field for a TextFieldValue, which goes to the caller unchanged (selection and
 * composition included).
 */
@Composable
internal fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    placeholder: String? = null,
    label: String? = null,
    supportingText: String? = null,
    colors: SafeTextFieldColors,
) {
    // As in the String overload, one requester per field instance, used by the clear button to
    // refocus.
    val focusRequester = remember { FocusRequester() }
    FieldFrame(modifier, label, supportingText, enabled, isError, colors) { fieldModifier ->
        val outlinedColors = colors.toOutlinedTextFieldColors()
        // Fully qualified for the same reason as above; the TextFieldValue, with its selection and
        // composition, passes to and from the caller unchanged.
        androidx.compose.foundation.text.BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier.focusRequester(focusRequester),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = AppTheme.typography.bodyNormalLight.copy(color = textColor(enabled, colors)),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = placeholder?.let { { Text(it) } },
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon ?: clearButton(
                        value.text.isNotEmpty() && enabled && !readOnly, colors,
                    ) {
                        // TextFieldValue("") has empty text, a collapsed selection at 0 and no
                        // composition, so clearing drops any selection and composing span along
                        // with the text.
                        onValueChange(TextFieldValue(""))
                        focusRequester.requestFocus()
                    },
                    colors = outlinedColors,
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = enabled,
                            isError = isError,
                            interactionSource = interactionSource,
                            colors = outlinedColors,
                            shape = AppTheme.shapes.small,
                        )
                    },
                )
            },
        )
    }
}

/**
 * The typed text colour depends only on enabled: focusedTextColor whenever the field is enabled,
 * whether focused, unfocused or in error.
 */
private fun textColor(enabled: Boolean, colors: SafeTextFieldColors) =
    if (enabled) colors.focusedTextColor else colors.disabledTextColor

/**
 * Caption above the field and supporting text below it; the field is announced with both
 * ("Email, Required").
 */
@Composable
private fun FieldFrame(
    modifier: Modifier,
    label: String?,
    supportingText: String?,
    enabled: Boolean,
    isError: Boolean,
    colors: SafeTextFieldColors,
    field: @Composable (Modifier) -> Unit,
) {
    // The caller's modifier sizes and places the whole group of caption, field and supporting
    // text, not the field alone.
    Column(modifier) {
        // The caption colour follows only enabled; focus and error do not change it.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.padding(bottom = TextFieldDefaults.captionPadding),
                color = if (enabled) colors.unfocusedLabelColor else colors.disabledLabelColor,
                style = AppTheme.typography.bodySmallMedium,
            )
        }
        // Null parts are dropped before joining. A label alone gives just the label, supporting
        // text alone gives just that text, and with neither the field gets a plain Modifier with
        // no semantics.
        val description = listOfNotNull(label, supportingText)
        field(
            if (description.isEmpty()) Modifier
            else Modifier.semantics { contentDescription = description.joinToString(", ") },
        )
        if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(top = TextFieldDefaults.supportingTopPadding),
                color = when {
                    // Disabled is checked first, so a disabled field with isError true still uses
                    // the disabled colour.
                    !enabled -> colors.disabledSupportingTextColor
                    isError -> colors.errorSupportingTextColor
                    else -> colors.supportingTextColor
                },
                style = AppTheme.typography.bodyFootageLight,
            )
        }
    }
}

/**
 * Returns null instead of an empty lambda when the button is hidden, so DecorationBox receives no
 * trailing icon at all.
 */
private fun clearButton(
    shown: Boolean,
    colors: SafeTextFieldColors,
    onClear: () -> Unit,
): (@Composable () -> Unit)? = if (!shown) null else {
    {
        // Always enabled, because the button only exists when the field is enabled, editable and
        // non-empty.
        RightIconButton(
            testTag = TextFieldDefaults.Tags.ClearTextButton,
            onRightIconClicked = onClear,
            isEnabled = true,
            colors = colors.clearTextIconButtonColors,
        ) {
            // The icon is the button's only content, so its string-resource description is what
            // accessibility services announce for the button.
            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = stringResource(R.string.safex_a11y_clear_action),
                modifier = Modifier.size(TextFieldDefaults.clearTextIconSize),
            )
        }
    }
}
