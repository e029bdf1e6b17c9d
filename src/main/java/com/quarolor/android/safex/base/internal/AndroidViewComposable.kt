package com.quarolor.android.safex.base.internal

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts [content] in a [ComposeView] embedded through [AndroidView].
 *
 * @param modifier to apply to this layout node.
 * @param content Content to display
 */
@Composable
fun AndroidViewComposable(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    AndroidView(
        factory = { context: Context ->
            ComposeView(context).apply {
                // Set only once when the view is created; with no update block, a later different
                // content lambda is not applied.
                setContent(content)
            }
        },
        modifier = modifier,
    )
}
