package com.quarolor.android.safe.template.rich

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts from an empty config and runs the builder on it as receiver.
 */
fun richTemplateRecyclerConfig(builder: RecyclerConfig.() -> Unit): RecyclerConfig =
    RecyclerConfig().apply { builder() }

/**
 * A null config only clears the adapter. Nothing already on the recycler is removed in either
 * case.
 */
internal fun RecyclerConfig?.applyTo(
    recycler: RecyclerView
) {
    if (this == null) {
        recycler.adapter = null
        return
    }
    recycler.adapter = adapter
    itemDecorations.forEach { recycler.addItemDecoration(it) }
    itemTouchHelpers.forEach { it.attachToRecyclerView(recycler) }
}
