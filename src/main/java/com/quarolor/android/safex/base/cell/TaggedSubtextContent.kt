/*
 * Renders the subtext through TaggedSubtext, handing it a SubtextContent wrapper as the box
 * instead of the bare lambda.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import com.quarolor.android.safex.base.internal.box.TaggedSubtext

internal class TaggedSubtextContent(private val subText: @Composable () -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() =
        TaggedSubtext(box = SubtextContent(subText = subText))
}
