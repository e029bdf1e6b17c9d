/*
 * Composable slots for a cell row. Start and end slots pad with 24dp spacers, and the badge slot
 * is width-capped. Title and subtext slots add a test tag, pass ContentType.Compact and the shared
 * key "text_cluster" to mainLayoutContent, and give their children a text style and the
 * contentBase color. The two differ only in the typography they provide.
 */
package com.quarolor.android.safex.base.internal.box

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.testTagSubtext
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.resources.BadgeMaxWidth

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
internal fun CellEnd(
  content: @Composable () -> Unit = {},
) {
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    content()
    // The spacer follows the content, so the trailing 24dp gap is kept even when the default empty
    // content is used.
    Spacer(Modifier.width(24.dp))
  }
}

@Composable
internal fun CellRightBadge(
  rightBadge: @Composable () -> Unit,
) {
  // Only the badge width is capped, at BadgeMaxWidth; there is no minimum or height limit.
  Box(modifier = Modifier.sizeIn(maxWidth = BadgeMaxWidth)) {
    rightBadge()
  }
}

@Composable
internal fun CellStart(
  content: (@Composable () -> Unit)? = null,
) {
  // A 24dp spacer is drawn only when no content is passed; given content replaces it and sets its
  // own width.
  content?.invoke() ?: Spacer(Modifier.width(24.dp))
}

@Composable
internal fun MainLayoutScope.CellSubtext(content: @Composable () -> Unit) {
  Box(
    modifier = Modifier
      .testTagSubtext()
      .mainLayoutContent(ContentType.Compact, "text_cluster")
  ) {
    // The light small body style is what sets subtext apart from the title's medium normal style.
    ProvideTextStyle(value = AppTheme.typography.bodySmallLight) {
      ProvideContentColor(color = AppTheme.colors.contentBase) {
        content()
      }
    }
  }
}

@Composable
internal fun MainLayoutScope.CellTitle(
  content: @Composable () -> Unit,
) {
  Box(
    modifier = Modifier
      .testTagTitle()
      .mainLayoutContent(ContentType.Compact, "text_cluster")
  ) {
    ProvideTextStyle(value = AppTheme.typography.bodyNormalMedium) {
      ProvideContentColor(color = AppTheme.colors.contentBase) {
        content()
      }
    }
  }
}
