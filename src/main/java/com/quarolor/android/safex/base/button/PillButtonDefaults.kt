package com.quarolor.android.safex.base.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarolor.android.safex.base.theme.AppTheme

object PillButtonDefaults {
    /**
     * PillButtonSize holds only heights and paddings, so this width value is shared by every size.
     */
    internal val MinWidth = 100.dp

    /**
     * All four sides are zero. The per-size vertical paddings are kept in PillButtonSize.
     */
    internal val ContentPadding = PaddingValues(0.dp)

    /**
     * 24.dp fits both sizes exactly: 4 + 24 + 4 = 32 for Default and 8 + 24 + 8 = 40 for Large.
     * Changing it means changing iconVerticalPadding in PillButtonSize too.
     */
    internal val IconSize = 24.dp

    /**
     * Given in sp, unlike the dp values above, so it scales with the user's font size setting.
     */
    internal val MinTextSize = 10.sp

    /**
     * Creates a [ButtonColors] that represents the default background colors used in a
     * [PillButtons].
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun backgroundPrimaryColors(
        containerColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentDisabled,
        activeContainerColor: Color = AppTheme.colors.primaryBase,
        activeContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.primaryPress,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [ButtonColors] that represents the default background colors used in a
     * [PillButtons].
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun backgroundNegativeColors(
        containerColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.negativeDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentDisabled,
        activeContainerColor: Color = AppTheme.colors.negativeBase,
        activeContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.negativePress,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [ButtonColors] that represents the default background colors used in a
     * [PillButtons].
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun backgroundConstantPrimaryColors(
        containerColor: Color = AppTheme.colors.constantPrimaryBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = AppTheme.colors.constantPrimaryDisabledInverted,
        disabledContentColor: Color = AppTheme.colors.contentConstantBackup,
        activeContainerColor: Color = AppTheme.colors.constantPrimaryBaseInverted,
        activeContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedContainerColor: Color = AppTheme.colors.constantPrimaryPressInverted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [ButtonColors] that represents the default foreground colors used in a
     * [PillButtons] when a constant neutral background is present.
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun foregroundConstantNeutralColors(
        containerColor: Color = AppTheme.colors.contentConstantBase,
        contentColor: Color = AppTheme.colors.surfaceConstant,
        disabledContainerColor: Color = AppTheme.colors.contentConstantBase,
        disabledContentColor: Color = AppTheme.colors.scrimMuted,
        activeContainerColor: Color = AppTheme.colors.contentConstantBase,
        activeContentColor: Color = AppTheme.colors.surfaceConstant,
        pressedContainerColor: Color = AppTheme.colors.constantPrimaryPress,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [ButtonColors] that represents the default foreground colors used in a
     * [PillButtons] when a surface background is present.
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun foregroundNeutralColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        activeContainerColor: Color = AppTheme.colors.surface,
        activeContentColor: Color = AppTheme.colors.contentBase,
        pressedContainerColor: Color = AppTheme.colors.primaryDisabled,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [BorderColors] that represents the default border colors used in a
     * [PillButtons].
     *
     * @param borderColor the border color of this Button when enabled
     * @param disabledBorderColor the border color of this PillButton when not enabled
     * @param pressedBorderColor the border color of this PillButton when pressed
     */
    @Composable
    fun borderColors(
        borderColor: Color = AppTheme.colors.depthBorder,
        disabledBorderColor: Color = AppTheme.colors.depthBorderDisabled,
        pressedBorderColor: Color = AppTheme.colors.depthBorder,
    ): BorderColors = SafeBorderColors(
        borderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        pressedBorderColor = pressedBorderColor,
    )

    /**
     * Creates a [ButtonColors] that represents the default outlined colors used in a
     * [PillButtons].
     *
     * @param containerColor the background color of this PillButton when enabled
     * @param contentColor the content color of this PillButton when enabled
     * @param disabledContainerColor the background color of this PillButton when not enabled
     * @param disabledContentColor the content color of this PillButton when not enabled
     * @param activeContainerColor the background color of this PillButton when active
     * @param activeContentColor the content color of this PillButton when active
     * @param pressedContainerColor the background color of this PillButton while being pressed
     */
    @Composable
    fun outlineConstantWhiteColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        activeContainerColor: Color = Color.Transparent,
        activeContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedContainerColor: Color = AppTheme.colors.contentConstantDisabled,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = activeContainerColor,
        activeContentColor = activeContentColor,
        pressedContainerColor = pressedContainerColor,
    )

    /**
     * Creates a [BorderColors] that represents the border colors used in an [PillButton]
     * when it has no outlined border.
     *
     * @param borderColor the border color of this PillButton when enabled
     * @param disabledBorderColor the border color of this PillButton when not enabled
     * @param pressedBorderColor the border color of this Button when pressed
     */
    @Composable
    fun noBorderColors(
        borderColor: Color = Color.Unspecified,
        disabledBorderColor: Color = Color.Unspecified,
        pressedBorderColor: Color = Color.Unspecified,
    ): BorderColors = SafeBorderColors(
        borderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        pressedBorderColor = pressedBorderColor,
    )

    /**
     * Creates a [BorderColors] that represents the outline border colors used in an [PillButton]
     *
     * @param borderColor the border color of this PillButton when enabled
     * @param disabledBorderColor the border color of this PillButton when not enabled
     * @param pressedBorderColor the border color of this Button when pressed
     */
    @Composable
    fun outlineConstantWhiteBorderColors(
        borderColor: Color = AppTheme.colors.contentConstantBase,
        disabledBorderColor: Color = AppTheme.colors.contentConstantDisabled,
        pressedBorderColor: Color = AppTheme.colors.contentConstantBase,
    ): BorderColors = SafeBorderColors(
        borderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        pressedBorderColor = pressedBorderColor,
    )
}
