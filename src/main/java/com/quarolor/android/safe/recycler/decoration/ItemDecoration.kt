/*
 * Dispatches RecyclerView decoration work to delegates chosen per child by ItemDecorationManager.
 * getItemOffsets asks the chosen delegate for a child's insets. onDraw and onDrawOver walk the
 * attached children, build each child's row bounds and pass child and bounds to its delegate. A
 * child for which the manager finds no delegate gets zero offsets and no drawing.
 */
package com.quarolor.android.safe.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quarolor.android.safe.recycler.decoration.delegate.ItemDecorationDelegate
import com.quarolor.android.safe.recycler.decoration.delegate.ItemDecorationManager

import kotlin.math.roundToInt

open class ItemDecoration : RecyclerView.ItemDecoration() {

	private fun delegateDrawing(canvas: Canvas, recyclerView: RecyclerView, drawingAction: (View, Rect) -> Unit) {
		if (recyclerView.layoutManager == null) {
			return
		}

		// Saved so the padding clip below is undone by restore and does not affect later drawing
		// on the canvas.
		canvas.save()

		val left: Int
		val right: Int

		if (recyclerView.clipToPadding) {
			left = recyclerView.paddingLeft
			right = recyclerView.width - recyclerView.paddingRight
			canvas.clipRect(
				left,
				recyclerView.paddingTop,
				right,
				recyclerView.height - recyclerView.paddingBottom
			)
		} else {
			left = 0
			right = recyclerView.width
		}

		val childCount = recyclerView.childCount
		// getChildAt returns null past the last child, so the break ends the loop at index
		// childCount.
		for (i in 0..childCount) {
			val child: View = recyclerView.getChildAt(i) ?: break
			recyclerView.getDecoratedBoundsWithMargins(child, bounds)

			// Adding translationY makes the bounds follow children that are moving during item
			// animations.
			val bottom = bounds.bottom + child.translationY.roundToInt()
			val top = bounds.top + child.translationY.roundToInt()
			// The horizontal extent is replaced by the padded list width, so drawing spans the row
			// rather than just the child.
			bounds.set(left, top, right, bottom)

			drawingAction(child, bounds)
		}

		canvas.restore()
	}

	private val manager = ItemDecorationManager()

	/**
	 * One Rect is reused for every child and every pass, so a delegate must not keep the rect it
	 * is handed.
	 */
	private val bounds = Rect()

	fun addDelegate(delegate: ItemDecorationDelegate, priority: Int) {
		manager.addDelegate(delegate, priority)
	}

	override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
		// Super resets outRect to zero, so a child without a delegate gets no offsets.
		super.getItemOffsets(outRect, view, recyclerView, state)

		manager.getDelegate(view, recyclerView, state)?.getItemOffsets(outRect, view, recyclerView, state)
	}

	override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
		delegateDrawing(canvas, recyclerView) { child, rect ->
			manager.getDelegate(child, recyclerView, state)?.onDraw(canvas, recyclerView, state, child, rect)
		}
	}

	override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
		delegateDrawing(canvas, recyclerView) { child, rect ->
			manager.getDelegate(child, recyclerView, state)?.onDrawOver(canvas, recyclerView, state, child, rect)
		}
	}

	/**
	 * Returns this so that delegate and fallback calls can be chained.
	 */
	fun addDelegate(delegate: ItemDecorationDelegate): ItemDecoration {
		manager.addDelegate(delegate)
		return this
	}

	fun setFallbackDelegate(delegate: ItemDecorationDelegate): ItemDecoration {
		manager.fallbackDelegate = delegate
		return this
	}
}
