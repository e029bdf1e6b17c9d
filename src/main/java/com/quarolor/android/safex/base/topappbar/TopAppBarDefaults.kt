/*
 * Supplies ready-made color sets and sizes for a top app bar and its buttons. Each composable
 * factory takes its defaults from AppTheme.colors, so it must be called during composition. Any
 * argument overrides one slot, and the other slots keep their theme values.
 */
package com.quarolor.android.safex.base.topappbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.SafeDefaultButtonColors

import com.quarolor.android.safex.base.theme.AppTheme

object TopAppBarDefaults {
   internal val TopAppBarButtonMinTextSize = 12.dp
   internal val TopAppBarTitleMinTextSize = 12.sp

   /**
    * A call such as topAppBarColors(titleContentColor = Color.Red) keeps the theme's surface
    * background and primaryBase icons and changes only the title.
    */
   @Composable
   fun topAppBarColors(
      backgroundColor: Color = AppTheme.colors.surface,
      navigationIconContentColor: Color = AppTheme.colors.primaryBase,
      titleContentColor: Color = AppTheme.colors.contentBase,
      actionIconContentColor: Color = AppTheme.colors.primaryBase,
   ): TopAppBarColors =
      TopAppBarColors(
         backgroundColor = backgroundColor,
         navigationIconContentColor = navigationIconContentColor,
         titleContentColor = titleContentColor,
         actionIconContentColor = actionIconContentColor
      )

   /**
    * Passes its seven colors to SafeDefaultButtonColors by position, so this parameter order must
    * match that constructor's order. The background, icon and pressed-background defaults are
    * transparent.
    */
   @Composable
   fun topAppBarButtonColors(
      backgroundColor: Color = Color.Transparent,
      contentColor: Color = AppTheme.colors.primaryBase,
      iconColor: Color = Color.Transparent,
      disabledContentColor: Color = AppTheme.colors.primaryDisabled,
      pressedBackgroundColor: Color = Color.Transparent,
      pressedContentColor: Color = AppTheme.colors.primaryPress,
      disabledBackgroundColor: Color = Color.Unspecified
   ): ButtonColors = SafeDefaultButtonColors(
      backgroundColor,
      contentColor,
      iconColor,
      disabledContentColor,
      pressedBackgroundColor,
      pressedContentColor,
      disabledBackgroundColor
   )
}
