/*
 * Renders the title through TaggedTitle, passing a TitleContent wrapper as the box rather than the
 * bare lambda.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import com.quarolor.android.safex.base.internal.box.TaggedTitle

internal class TaggedTitleContent(private val title: @Composable () -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() =
        TaggedTitle(box = TitleContent(title = title))
}
