package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Contains the default colors for toggle pill buttons
 */
object TogglePillButtonDefaults {
    /**
     * Creates a [ToggleButtonColors] based on the constant content and surface colors
     */
    @Composable
    fun outlineConstantColors(
        contentColor: Color = AppTheme.colors.contentConstantBase,
        backgroundColor: Color = AppTheme.colors.surfaceConstant,
        borderColor: Color = Color.Transparent,
        pressedBorderColor: Color = Color.Transparent,
        pressedContentColor: Color = AppTheme.colors.contentConstantBase,
        checkedContentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        disabledBackgroundColor: Color = AppTheme.colors.surfaceConstant,
        checkedBackgroundColor: Color = Color.Transparent,
        checkedBorderColor: Color = Color.Transparent,
        pressedDisabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        checkedDisabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        checkedBackgroundDisabledColor: Color = AppTheme.colors.contentConstantBackup.compositeOver(AppTheme.colors.surfaceConstant),
        disabledBorderColor: Color = AppTheme.colors.contentConstantDisabled,
    ): ToggleButtonColors = SafeDefaultToggleButtonColors(
        contentColor,
        backgroundColor,
        borderColor,
        pressedBorderColor,
        pressedContentColor,
        checkedContentColor,
        disabledContentColor,
        disabledBackgroundColor,
        checkedBackgroundColor,
        checkedBorderColor,
        pressedDisabledContentColor,
        checkedDisabledContentColor,
        checkedBackgroundDisabledColor,
        disabledBorderColor,
    )

    /**
     * Creates a [ToggleButtonColors] for the primary buttons with [AppTheme.colors.primaryBase] as container and
     * [AppTheme.colors.buttonContentBase] as its content
     */
    @Composable
    fun primaryColors(
        containerColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        borderColor: Color = Color.Unspecified,
        surfaceColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.contentBase,
        depthBorderColor: Color = AppTheme.colors.depthBorder,
        disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentDisabled,
        checkedBorderColor: Color = Color.Unspecified,
        checkedSurfaceColor: Color = AppTheme.colors.surface,
        disabledPressedContentColor: Color = AppTheme.colors.contentDisabled,
        disabledDepthBorderColor: Color = AppTheme.colors.depthBorderDisabled,
        pressedContainerColor: Color = AppTheme.colors.primaryPress,
        disabledBorderColor: Color = AppTheme.colors.primaryDisabled,
    ): ToggleButtonColors = SafeDefaultToggleButtonColors(
        containerColor,
        contentColor,
        borderColor,
        surfaceColor,
        pressedContentColor,
        depthBorderColor,
        disabledContainerColor,
        disabledContentColor,
        checkedBorderColor,
        checkedSurfaceColor,
        disabledPressedContentColor,
        disabledDepthBorderColor,
        pressedContainerColor,
        disabledBorderColor,
    )
}
