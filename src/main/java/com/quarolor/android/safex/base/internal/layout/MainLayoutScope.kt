/*
 * Lets row children be tagged with a content type and cluster name, which MainLayoutRow reads as
 * parent data, with the companion serving as the content receiver. contentType reports a type
 * through a modifier local instead.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.modifierLocalConsumer

interface MainLayoutScope {
    @Stable
    fun Modifier.mainLayoutContent(
        contentType: ContentType,
        contentCluster: String = "Default",
    ) = then(
        MainLayoutModifier(
            contentType = contentType,
            contentCluster = contentCluster,
        ),
    )

    companion object : MainLayoutScope
}

internal const val TextCluster = "text_cluster"

@Stable
internal fun Modifier.contentType(type: ContentType) = modifierLocalConsumer {
    ModifierLocalTypeProvider.current.sendType(type)
}
