/*
 * Wraps a composable title so it renders inside TaggedTitle, with the theme's contentBase color
 * provided as the content color; the class itself is the composable lambda handed on.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.box.TaggedTitle

import com.quarolor.android.safex.base.theme.AppTheme

private class ContentColorTitle(private val title: @Composable () -> Unit) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ProvideContentColor(color = AppTheme.colors.contentBase) {
      TaggedTitle { title() }
    }
  }
}
