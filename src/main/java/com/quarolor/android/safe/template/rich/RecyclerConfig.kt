/*
 * Describes how a RecyclerView should be set up: one optional adapter plus sets of item
 * decorations and touch helpers. Each setter changes this same instance and returns it for
 * chaining. applyTo later reads these fields and installs them on a view.
 */
package com.quarolor.android.safe.template.rich

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

data class RecyclerConfig internal constructor(
    internal var adapter: RecyclerView.Adapter<*>? = null,
    internal val itemDecorations: MutableSet<RecyclerView.ItemDecoration> = mutableSetOf(),
    internal val itemTouchHelpers: MutableSet<ItemTouchHelper> = mutableSetOf()
) {
    /**
     * Replaces any adapter set earlier, so the last call wins.
     */
    fun adapter(adapter: RecyclerView.Adapter<*>): RecyclerConfig {
        this.adapter = adapter
        return this
    }

    /**
     * Items equal to one already added are kept once. The set keeps insertion order, which is the
     * order they are later added to the recycler.
     */
    fun itemDecoration(decoration: RecyclerView.ItemDecoration): RecyclerConfig {
        this.itemDecorations.add(decoration)
        return this
    }

    fun itemTouchHelper(helper: ItemTouchHelper): RecyclerConfig {
        this.itemTouchHelpers.add(helper)
        return this
    }
}
