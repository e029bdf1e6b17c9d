/*
 * Holds the sizes, paddings, test tags and default color sets that the text fields read. Sizes and
 * paddings are private constants exposed through getters, nearly all internal, with only
 * contentPadding public. Each color function is @Composable because its defaults read
 * AppTheme.colors. colors() calls secureTextIconButtonColors and clearTextIconButtonColors for its
 * own defaults, so one call yields a complete SafeTextFieldColors.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * TextField default tags, dimensions and colors
 */
@Suppress("MemberVisibilityCanBePrivate")
public object TextFieldDefaults {

    private val CaptionPadding = 4.dp
    private val SupportingTopPadding = 8.dp
    private val RightIconSize = 24.dp
    private val RightIconButtonSize = 48.dp
    private val ClearTextIconSize = 16.dp
    private val SecureIconSize = 24.dp
    /**
     * These two build ContentPadding: 24dp on each side and 8dp top and bottom, so every field
     * gives up 48dp of width and 16dp of height to padding.
     */
    private val TextFieldVerticalPadding = 8.dp
    private val TextFieldHorizontalPadding = 24.dp

    /**
     * 16dp at the start but only 8dp at the end, with 14dp top and bottom; it is exposed only
     * internally through prefixPadding.
     */
    private val PrefixPadding = PaddingValues(
        start = 16.dp,
        top = 14.dp,
        end = 8.dp,
        bottom = 14.dp,
    )

    /**
     * Returned by the public contentPadding getter, which is the default contentPadding of every
     * field composable.
     */
    private val ContentPadding = PaddingValues(
        start = TextFieldHorizontalPadding,
        top = TextFieldVerticalPadding,
        end = TextFieldHorizontalPadding,
        bottom = TextFieldVerticalPadding,
    )

    /**
     * Get right icon [Dp] size
     */
    internal val rightIconSize: Dp
        get() = RightIconSize

    /**
     * Get secure text field icon [Dp] size
     */
    internal val secureIconSize: Dp
        get() = SecureIconSize

    /**
     * Get clear text icon [Dp] size
     */
    internal val clearTextIconSize: Dp
        get() = ClearTextIconSize

    /**
     * Get right icon button [Dp] size
     */
    internal val rightIconButtonSize: Dp
        get() = RightIconButtonSize

    /**
     * Get caption padding [Dp]
     */
    internal val captionPadding: Dp
        get() = CaptionPadding

    /**
     * Get Supporting top padding [Dp]
     */
    internal val supportingTopPadding: Dp
        get() = SupportingTopPadding

    /**
     * Get content padding value
     */
    public val contentPadding: PaddingValues
        get() = ContentPadding

    /**
     * Get Prefix padding value
     */
    internal val prefixPadding: PaddingValues
        get() = PrefixPadding

    /**
     * Parameters map crosswise: contentColor becomes pressedContentColor and containerColor
     * becomes the normal contentColor. By default the icon is primaryBase, primaryPress when
     * pressed and primaryDisabled when disabled.
     */
    @Composable
    public fun rightIconButtonColors(
        contentColor: Color = AppTheme.colors.primaryPress,
        disabledContentColor: Color = AppTheme.colors.primaryDisabled,
        containerColor: Color = AppTheme.colors.primaryBase
    ): RightIconButtonColors = RightIconButtonColors(
        pressedContentColor = contentColor,
        disabledContentColor = disabledContentColor,
        contentColor = containerColor
    )

    /**
     * Same crosswise mapping: contentBackup normally, contentBase when pressed and contentDisabled
     * when disabled. colors() uses this as its secureTextColors default, which the password toggle
     * reads.
     */
    @Composable
    public fun secureTextIconButtonColors(
        contentColor: Color = AppTheme.colors.contentBase,
        containerColor: Color = AppTheme.colors.contentBackup,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
    ): RightIconButtonColors = RightIconButtonColors(
        pressedContentColor = contentColor,
        disabledContentColor = disabledContentColor,
        contentColor = containerColor
    )

    /**
     * backgroundColor fills both the normal and the disabled slot, so the icon looks the same
     * enabled or disabled; contentColor appears only when pressed.
     */
    @Composable
    public fun clearTextIconButtonColors(
        backgroundColor: Color = AppTheme.colors.contentBackup,
        contentColor: Color = AppTheme.colors.contentBase,
    ): RightIconButtonColors = RightIconButtonColors(
        pressedContentColor = contentColor,
        disabledContentColor = backgroundColor,
        contentColor = backgroundColor
    )

    /**
     * With these defaults an error switches the indicator, cursor and supporting text to
     * negativeBase, while errorLabelColor stays primaryBase like the focused label. Focused and
     * unfocused indicators are both primaryBase.
     */
    @Composable
    public fun colors(
        containerColor: Color = AppTheme.colors.contentBackup,
        disabledContainerColor: Color = AppTheme.colors.contentDisabled,
        clearTextColors: RightIconButtonColors = clearTextIconButtonColors(),
        secureTextColors: RightIconButtonColors = secureTextIconButtonColors(),
        focusedTextColor: Color = AppTheme.colors.contentBase,
        unfocusedTextColor: Color = AppTheme.colors.contentBase,
        disabledTextColor: Color = AppTheme.colors.contentDisabled,
        cursorColor: Color = AppTheme.colors.contentBase,
        focusedIndicatorColor: Color = AppTheme.colors.primaryBase,
        errorIndicatorColor: Color = AppTheme.colors.negativeBase,
        unfocusedIndicatorColor: Color = AppTheme.colors.primaryBase,
        disabledIndicatorColor: Color = AppTheme.colors.contentBackup,
        disabledCursorColor: Color = AppTheme.colors.contentDisabled,
        errorCursorColor: Color = AppTheme.colors.negativeBase,
        focusedLabelColor: Color = AppTheme.colors.primaryBase,
        unfocusedLabelColor: Color = AppTheme.colors.primaryBase,
        disabledLabelColor: Color = AppTheme.colors.primaryDisabled,
        errorLabelColor: Color = AppTheme.colors.primaryBase,
        placeholderColor: Color = AppTheme.colors.contentBackup,
        supportingTextColor: Color = AppTheme.colors.contentBackup,
        disabledSupportingTextColor: Color = AppTheme.colors.contentDisabled,
        errorSupportingTextColor: Color = AppTheme.colors.negativeBase,
    ): SafeTextFieldColors = SafeTextFieldColors(
        containerColor = containerColor,
        disabledContainerColor = disabledContainerColor,
        clearTextIconButtonColors = clearTextColors,
        secureTextIconButtonColors = secureTextColors,
        focusedTextColor = focusedTextColor,
        unfocusedTextColor = unfocusedTextColor,
        disabledTextColor = disabledTextColor,
        cursorColor = cursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        errorIndicatorColor = errorIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        disabledIndicatorColor = disabledIndicatorColor,
        disabledCursorColor = disabledCursorColor,
        errorCursorColor = errorCursorColor,
        focusedLabelColor = focusedLabelColor,
        unfocusedLabelColor = unfocusedLabelColor,
        disabledLabelColor = disabledLabelColor,
        errorLabelColor = errorLabelColor,
        placeholderColor = placeholderColor,
        supportingTextColor = supportingTextColor,
        disabledSupportingTextColor = disabledSupportingTextColor,
        errorSupportingTextColor = errorSupportingTextColor,
    )

    /**
     * Feeds the PrefixTextColor.prefixTextColor extension, which picks one of these three colors
     * from the enabled and pressed states.
     */
    @Composable
    public fun prefixTextColor(
        pressedPrefixColor: Color = AppTheme.colors.primaryPress,
        disabledPrefixColor: Color = AppTheme.colors.primaryDisabled,
        prefixColor: Color = AppTheme.colors.primaryBase,
    ): PrefixTextColor = PrefixTextColor(
        pressedPrefixTextColor = pressedPrefixColor,
        disabledPrefixTextColor = disabledPrefixColor,
        prefixTextColor = prefixColor
    )

    /**
     * Equals the 24-digit cap written as a literal in both PhoneTextField overloads, which do not
     * read this constant.
     */
    public const val MaxPhoneInputLength: Int = 24

    /**
     * RightIconButton is the default testTag of TextField.RightIcon; SecureTextButton matches the
     * literal tag set on the password toggle.
     */
    public object Tags {
       public const val ClearTextButton: String = "TextField:clear-text-button"
       public const val CountryCodeButton: String = "PhoneTextField:county-code"
        public const val RightIconButton: String = "TextField:right-icon-button"
        public const val SecureTextButton: String = "SecureTextField:secure-text-button"
    }
}
