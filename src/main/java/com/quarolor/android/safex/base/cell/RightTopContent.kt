/*
 * Adapts an optional TextCallback into a MainLayoutScope lambda. The scope is ignored, and a null
 * callback emits nothing.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope

private data class RightTopContent(
    val rightTopContent: TextCallback?
) : @Composable MainLayoutScope.() -> Unit {

    @Composable
    override operator fun invoke(mainLayout: MainLayoutScope) {
        rightTopContent?.invoke()
    }
}
