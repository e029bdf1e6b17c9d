/*
 * Picks the single delegate that handles a given child view. Registered delegates are kept sorted
 * by ascending priority and searched from the highest priority down. The first one whose case
 * check accepts the view wins, and fallbackDelegate is returned when none does.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemDecorationManager {

    /**
     * Returned when no registered delegate accepts the view; it may itself be null.
     */
    var fallbackDelegate: ItemDecorationDelegate? = null
    private val delegates: MutableList<DelegateHolder> = mutableListOf()

    fun addDelegate(delegate: ItemDecorationDelegate) {
        addDelegate(delegate, priority = 0)
    }

    fun addDelegate(delegate: ItemDecorationDelegate, priority: Int) {
        // Sorting after every add keeps the list ascending. The sort is stable, so among equal
        // priorities a later-added delegate sits later and is checked first.
        delegates.add(DelegateHolder(delegate, priority))
        delegates.sort()
    }

    fun getDelegate(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ): ItemDecorationDelegate? {
        // Walks from the end, so the highest priority is checked first and the search stops at the
        // first match.
        for (i in delegates.size -1 downTo 0) {
            if (delegates[i].delegate.isForCurrentCase(view, recyclerView, state)) {
                return delegates[i].delegate
            }
        }
        return fallbackDelegate
    }

    private data class DelegateHolder(
        val delegate: ItemDecorationDelegate,
        val priority: Int
    ) : Comparable<DelegateHolder> {
        override fun compareTo(other: DelegateHolder): Int {
            // Orders ascending by priority. For example, priorities 5 and 0 give 5, which places
            // the holder with priority 5 after the one with 0.
            return this.priority - other.priority
        }
    }
}
