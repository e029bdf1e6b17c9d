/*
 * Builds the colors for the snackbar's action button by passing each state's color to
 * SafeDefaultButtonColors.
 */
package com.quarolor.android.safex.base.feedback.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.SafeDefaultButtonColors
import com.quarolor.android.safex.base.theme.AppTheme

object SnackbarDefaults {
  /**
   * By default every container color is transparent, so the normal, disabled and pressed states
   * differ only in content color. Those content colors come from the theme's Inverted entries, and
   * any argument overrides its default.
   */
  @Composable
  fun actionColors(
    containerColor: Color = Color.Transparent,
    contentColor: Color = AppTheme.colors.primaryBaseInverted,
    disabledContainerColor: Color = Color.Transparent,
    disabledContentColor: Color = AppTheme.colors.primaryDisabledInverted,
    pressedContainerColor: Color = Color.Transparent,
    pressedContentColor: Color = AppTheme.colors.primaryPressInverted,
  ): ButtonColors = SafeDefaultButtonColors(
    containerColor = containerColor,
    contentColor = contentColor,
    disabledContainerColor = disabledContainerColor,
    disabledContentColor = disabledContentColor,
    pressedContainerColor = pressedContainerColor,
    pressedContentColor = pressedContentColor,
  )
}
