/*
 * Wraps a composable subtext so it renders inside TaggedSubtext, with the theme's contentBase
 * color provided as the content color; the class itself is the composable lambda handed on.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.box.TaggedSubtext

import com.quarolor.android.safex.base.theme.AppTheme

private class ContentColorSubtext(private val subText: @Composable () -> Unit) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ProvideContentColor(color = AppTheme.colors.contentBase) {
      TaggedSubtext { subText() }
    }
  }
}
