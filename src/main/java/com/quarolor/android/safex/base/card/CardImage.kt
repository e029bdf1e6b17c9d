/*
 * Wraps caller content in a Box whose padding and size come from the CardImage size spec, so these
 * card images share one fixed footprint.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quarolor.android.safex.base.internal.media.CardImageSize

object CardImage {

    @Composable
    fun MediumClip(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
        val spec = CardImageSize.MediumClip
        // Padding comes before size in the chain, so spec.size sets the inner content area and the
        // padding adds to the outer footprint. Top and bottom both use paddingVertical, and
        // content is pinned to the top-start corner.
        Box(
            modifier = modifier.padding(
                start = spec.paddingStart,
                top = spec.paddingVertical,
                end = spec.paddingEnd,
                bottom = spec.paddingVertical
            ).size(
                spec.size
            ), contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
