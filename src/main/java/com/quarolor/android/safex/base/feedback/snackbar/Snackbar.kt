/*
 * Building blocks for a snackbar's content: text, an action button and a leading icon, each preset
 * with app typography, spacing or a test tag. The action button takes its colors from
 * SnackbarDefaults unless the caller passes others.
 */
package com.quarolor.android.safex.base.feedback.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.theme.AppTheme

object Snackbar {
  /**
   * Fixed test tags for finding these elements in UI tests.
   */
  object Tags {
    const val ActionButton = "Snackbar:action-button"
    const val Snackbar = "Snackbar"
  }

  @Composable
  fun Text(text: String, modifier: Modifier = Modifier) {
    // The style argument doesn't fit this member Text, so the call resolves to the Material 3 Text
    // and does not recurse.
    Text(
      text = text,
      modifier = modifier,
      style = AppTheme.typography.bodySmallMedium,
    )
  }

  @Composable
  fun ActionButton(
    text: String,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    colors: ButtonColors = SnackbarDefaults.actionColors(),
  ) = TextButton(
    testTag = Tags.ActionButton,
    text = text,
    modifier = modifier.padding(start = 4.dp, end = 8.dp),
    onClick = onClick,
    colors = colors,
  )

  /**
   * Padding comes before size, so the icon is drawn at 24dp with 8dp of space after it. The null
   * contentDescription marks it as decorative for accessibility.
   */
  @Composable
  fun Icon(
    painter: Painter,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
  ) = Icon(
    modifier = modifier
      .padding(end = 8.dp)
      .size(24.dp),
    contentDescription = null,
    painter = painter,
    tint = tint,
  )
}
