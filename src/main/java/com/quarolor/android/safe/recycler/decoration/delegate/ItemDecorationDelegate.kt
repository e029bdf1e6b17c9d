/*
 * Contract for one divider rule. isForCurrentCase says whether the rule applies to a child view.
 * The three hooks follow RecyclerView's item-decoration callbacks for a single child, and the draw
 * hooks also receive that child's decorated bounds. Every hook defaults to an empty body, so
 * implementers override only what they need.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ItemDecorationDelegate {

    fun isForCurrentCase(view: View, recyclerView: RecyclerView, state: RecyclerView.State): Boolean

    fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
    }

    fun onDrawOver(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect
    ) {
    }

    fun onDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect
    ) {
    }
}
