/*
 * Defines the slots of a card row. The leading slot shows caller content, or a 16dp gap when none
 * is given. The title and subtext slots each wrap caller content in a top-start Box that carries a
 * test tag and is registered with the enclosing MainLayoutScope as compact content in the cluster
 * "text_cluster". Both slots provide a default text style and the theme's base content color, so
 * text inside inherits them unless it sets its own.
 */
package com.quarolor.android.safex.base.internal.box

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.internal.testTagSubtext
import com.quarolor.android.safex.base.internal.testTagTitle

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * A null content still leaves a 16dp-wide Spacer, so the start slot keeps width when empty.
 */
@Composable
internal fun CardStart(
    content: (@Composable () -> Unit)? = null,
) {
    if (content != null) {
        content()
    } else {
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
internal fun MainLayoutScope.CardSubtext(
    textStyle: TextStyle = AppTheme.typography.bodySmallLight,
    content: @Composable () -> Unit
) {

    Box(
        Modifier.testTagSubtext().mainLayoutContent(contentType = ContentType.Compact, contentCluster = "text_cluster"),
        contentAlignment = Alignment.TopStart
    ) {
        ProvideTextStyle(textStyle) {
            ProvideContentColor(AppTheme.colors.contentBase) {
                content()
            }
        }
    }
}

@Composable
internal fun MainLayoutScope.CardTitle(
    textStyle: TextStyle = AppTheme.typography.bodyNormalMedium,
    content: @Composable () -> Unit
) {
    // This matches CardSubtext except for its test tag and its default style, bodyNormalMedium.
    Box(
        Modifier.testTagTitle().mainLayoutContent(contentType = ContentType.Compact, contentCluster = "text_cluster"),
        contentAlignment = Alignment.TopStart
    ) {
        ProvideTextStyle(textStyle) {
            ProvideContentColor(AppTheme.colors.contentBase) {
                content()
            }
        }
    }
}
