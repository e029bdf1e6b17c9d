/*
 * Fans a single onDrawOver call out to a set of child delegates. Each child whose case check
 * accepts the view draws, in the order the children were added. Subclasses still supply
 * isForCurrentCase. Item offsets and onDraw keep the interface's empty defaults.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class CompositeDecorationDelegate : ItemDecorationDelegate {

    /**
     * Insertion-ordered set, so a delegate added twice is kept once and keeps its first position.
     */
    private val delegates: MutableSet<ItemDecorationDelegate> = mutableSetOf()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)
    }

    /**
     * Returns this so registrations can be chained.
     */
    fun addDelegate(delegate: ItemDecorationDelegate): CompositeDecorationDelegate {
        this.delegates.add(delegate)
        return this
    }

    /**
     * Subclasses overriding this must call super, or the child delegates stop drawing. Each child
     * is asked isForCurrentCase for the same view before it draws.
     */
    @CallSuper
    override fun onDrawOver(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect
    ) {
        delegates.forEach { delegate ->
            if (delegate.isForCurrentCase(view, recyclerView, state)) {
                delegate.onDrawOver(canvas, recyclerView, state, view, decoratedBounds)
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect
    ) {
        super.onDraw(canvas, recyclerView, state, view, decoratedBounds)
    }
}
