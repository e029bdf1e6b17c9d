/*
 * Wraps BasicTextField in three public field types (plain, phone and secure), each with a String
 * and a TextFieldValue overload, plus a right-icon button used as a trailing icon. Every field
 * tags its modifier with testTagsAsResourceId, adds contentPadding, maps caption to label, and
 * maps error to both supportingText and isError. Callers own the text and must pass back what
 * onValueChange gives them, which the phone fields have already reduced to digits. Only the secure
 * fields keep state: a remembered hidden flag that picks both the visual transformation and the
 * toggle icon built through TextField.RightIcon.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.safe.core.common.ClickAction

/**
 *
 * TextField provides a set of predefined text input components.
 *
 */
public object TextField {
    /**
     * Safe TextField Right Icon button component.
     *
     * @param painter [Painter] for Right Icon Button
     * @param modifier [Modifier] for the Right Icon Button
     * @param testTag [String] tag to test the Right Icon Button.
     * @param enabled [Boolean] defines if the Right Icon Button is enabled or disabled, `true` by default.
     * @param iconSize [Dp] Icon size of the Right Icon Button, [TextFieldDefaults.rightIconSize] by default.
     * @param colors [RightIconButtonColors] that will be used to resolve the color of the Right Icon Button in different states.
     * @param onClick Click action for Right Icon
     * @param contentDescription [String] for accessibility
     *
     * @see [SecureTextField]
     *
     */
    @Composable
    public fun RightIcon(
        painter: Painter,
        onClick: () -> Unit,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        testTag: String = TextFieldDefaults.Tags.RightIconButton,
        enabled: Boolean = true,
        iconSize: Dp = TextFieldDefaults.rightIconSize,
        colors: RightIconButtonColors = TextFieldDefaults.rightIconButtonColors(),
    ) {
        // enabled reaches the button as isEnabled and onClick as onRightIconClicked; iconSize is
        // applied only to the inner Icon, never to the button or its modifier.
        RightIconButton(
            testTag = testTag,
            onRightIconClicked = onClick,
            modifier = modifier,
            isEnabled = enabled,
            colors = colors,
        ) {
            // The default iconSize is TextFieldDefaults.rightIconSize, 24dp, and the secure toggle
            // passes secureIconSize, also 24dp; a null contentDescription leaves the icon with no
            // spoken label.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
            )
        }
    }
}

/**
 * maxLines defaults from singleLine (true gives 1, false gives Int.MAX_VALUE), but an explicit
 * maxLines is passed on unchanged alongside singleLine. isError uses isNullOrBlank, so an error of
 * "  " shows no error state yet is still passed as supportingText.
 */
@Composable
public fun TextField(
    testTag: String,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    rightIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    // The caller's modifier comes first, then the test tag, then contentPadding, so the default
    // 24dp sides and 8dp top and bottom are taken from inside any size the caller sets.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        trailingIcon = rightIcon,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        colors = colors
    )
}

/**
 * Same mapping as the String overload, but the caller's TextFieldValue, with its selection and
 * composition, goes in and comes back whole, so the cursor survives being stored by the caller.
 */
@Composable
public fun TextField(
    testTag: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    rightIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        enabled = enabled,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        trailingIcon = rightIcon,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        colors = colors
    )
}

/**
 * Forces singleLine and has no rightIcon, maxLines or minLines; countryCodeButton fills the
 * leading slot. The default keyboard is KeyboardType.Phone with ImeAction.Done, and any
 * keyboardOptions passed replaces both.
 */
@Composable
public fun PhoneTextField(
    testTag: String,
    text: String,
    onValueChange: (String) -> Unit,
    countryCodeButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    // Every change is reduced to digits, then cut to 24: typing "55a5" reports "555", and pasting
    // 30 digits reports only the first 24. The 24 is a literal here, not
    // TextFieldDefaults.MaxPhoneInputLength, so changing one leaves the other as it was.
    BasicTextField(
        value = text,
        onValueChange = { newValue ->
            val digitsOnly = newValue.filter { it.isDigit() }
            // Phone input is capped at 24 digits
            onValueChange(digitsOnly.take(24))
        },
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        enabled = enabled,
        readOnly = readOnly,
        leadingIcon = countryCodeButton,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        colors = colors
    )
}

/**
 * Filters like the String overload but rebuilds the cursor by counting digits in newValue.text
 * before selection.end, so a selected range collapses to one cursor at its end: raw "12-34" with
 * selection end 3 gives text "1234" and cursor 2.
 */
@Composable
public fun PhoneTextField(
    testTag: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    countryCodeButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    // The digits are wrapped in a new TextFieldValue with the cursor placed after the same digits
    // as in newValue, and its composition is not passed on. Non-digits are removed before the cap, so only
    // digits count toward the 24. For example, "+1 (555) 010-2030" becomes "15550102030".
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            val digitsOnly = newValue.text.filter { it.isDigit() }
            val cursor = newValue.text.take(newValue.selection.end).count { it.isDigit() }
            // Phone input is capped at 24 digits
            onValueChange(TextFieldValue(digitsOnly.take(24), TextRange(cursor)))
        },
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        enabled = enabled,
        readOnly = readOnly,
        leadingIcon = countryCodeButton,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        colors = colors
    )
}

/**
 * Keeps its own hidden flag with remember, starting true, so the text is masked on first show and
 * again whenever the field leaves and re-enters composition. singleLine is forced and there is no
 * readOnly parameter.
 */
@Composable
public fun SecureTextField(
    testTag: String,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    var isTextHidden by remember { mutableStateOf(true) }
    // PasswordVisualTransformation changes only what is drawn; onValueChange still receives the
    // real characters.
    val transformation = if (isTextHidden) PasswordVisualTransformation() else VisualTransformation.None

    // The trailing slot always shows the toggle. A click flips isTextHidden, which recomposes this
    // function and swaps the transformation and the icon together. The toggle follows enabled, so
    // a disabled field cannot be unmasked.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        visualTransformation = transformation,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        trailingIcon = {
            TogglePasswordVisibilityIcon(
                isTextHidden = isTextHidden,
                onIconClicked = { isTextHidden = !isTextHidden },
                enabled = enabled,
                colors = colors
            )
        },
        colors = colors,
    )
}

/**
 * Same as the String overload but for TextFieldValue; each call site keeps its own hidden flag, so
 * two secure fields toggle independently.
 */
@Composable
public fun SecureTextField(
    testTag: String,
    text: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    caption: String? = null,
    error: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = TextFieldDefaults.contentPadding,
    colors: SafeTextFieldColors = TextFieldDefaults.colors()
) {
    var isTextHidden by remember { mutableStateOf(true) }
    val transformation = if (isTextHidden) PasswordVisualTransformation() else VisualTransformation.None

    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .padding(contentPadding),
        visualTransformation = transformation,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        isError = !error.isNullOrBlank(),
        placeholder = placeholder,
        label = caption,
        supportingText = error,
        trailingIcon = {
            TogglePasswordVisibilityIcon(
                isTextHidden = isTextHidden,
                onIconClicked = { isTextHidden = !isTextHidden },
                enabled = enabled,
                colors = colors
            )
        },
        colors = colors,
    )
}

/**
 * While hidden it uses R.drawable.view with safex_a11y_show_password, and once visible it uses
 * view_off with safex_a11y_hide_password. The tag literal equals
 * TextFieldDefaults.Tags.SecureTextButton but is not read from it. The size is secureIconSize and
 * the colors come from colors.secureTextIconButtonColors.
 */
@Composable
private fun TogglePasswordVisibilityIcon(
    isTextHidden: Boolean,
    onIconClicked: ClickAction,
    enabled: Boolean,
    colors: SafeTextFieldColors
) {
    TextField.RightIcon(
        painter = painterResource(id = if (isTextHidden) R.drawable.view else R.drawable.view_off),
        onClick = onIconClicked,
        contentDescription = stringResource(
            id = if (isTextHidden) R.string.safex_a11y_show_password else R.string.safex_a11y_hide_password
        ),
        testTag = "SecureTextField:secure-text-button",
        enabled = enabled,
        iconSize = TextFieldDefaults.secureIconSize,
        colors = colors.secureTextIconButtonColors
    )
}
