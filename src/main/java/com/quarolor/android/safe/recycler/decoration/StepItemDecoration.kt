/*
 * Draws a step indicator beside StepCell rows: a filled circle for each visible step and vertical
 * lines joining neighbouring visible steps. Lines are also continued past the top and bottom
 * visible steps when the adjacent adapter item has the same view type. It needs a
 * LinearLayoutManager and an adapter. It keeps one value between draws, firstVisibleLineLength, to
 * size the line entering the top circle.
 */
package com.quarolor.android.safe.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarolor.android.safe.cell.StepCell
import com.quarolor.android.safe.recycler.R
import com.quarolor.safe.core.utils.getColorFromAttributes

import kotlin.math.abs

class StepItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
	private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val radius: Float
	private val decorationStartOffset: Float
	/**
	 * This is the gap between the second and third visible step circles. It is set at i == 1,
	 * after the first child has already used it, so the line above the top circle reuses the gap
	 * from the previous draw, and is 0 on the first draw.
	 */
	private var firstVisibleLineLength = 0f

	internal val decorationTopOffset: Float

	init {
		radius = context.resources.getDimension(R.dimen.safe_recycler_step_circle_radius)
		decorationStartOffset = context.resources.getDimension(R.dimen.safe_recycler_step_decoration_start_margin)
		decorationTopOffset = context.resources.getDimension(R.dimen.safe_recycler_step_decoration_circle_top_margin)

		val color: Int = context.getColorFromAttributes(R.attr.colorPrimaryBase)

		circlePaint.color = color
		circlePaint.style = Paint.Style.FILL
		linePaint.color = color
		linePaint.style = Paint.Style.FILL
		linePaint.strokeWidth = context.resources.getDimension(R.dimen.safe_recycler_step_line_width)
	}

	/**
	 * Throws if the RecyclerView has no adapter set.
	 */
	private fun getItemViewType(recyclerView: RecyclerView, position: Int) = recyclerView.adapter!!.getItemViewType(position)

	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDrawOver(canvas, parent, state)

		// Throws ClassCastException for any other layout manager.
		val manager = parent.layoutManager as LinearLayoutManager

		val getCircleTop = { view: View ->
			manager.getDecoratedTop(view) + decorationTopOffset
		}

		val childCount = parent.childCount

		for (i in 0 until childCount) {
			val child = parent.getChildAt(i)

			if (child is StepCell) {
				val position = parent.getChildLayoutPosition(child)
				// Example: decorated left 0, dividerLeftOffset 72 and start margin 40 put the line
				// and circle centre at x = 32.
				val lineX = manager.getDecoratedLeft(child) + child.dividerLeftOffset() - decorationStartOffset
				val oldCircleCenterY = getCircleTop(child) + radius
				canvas.drawCircle(lineX, oldCircleCenterY, radius, circlePaint)
				val oldCircleBottom = oldCircleCenterY + radius

				if (i + 1 < parent.childCount) {
					// Only the top visible child draws a line upward, and only when an earlier
					// adapter item of the same view type exists off screen. abs guards against a
					// negative recorded gap.
					if (i == 0 && position > 0 && getItemViewType(parent, position) == getItemViewType(parent, position - 1)) {
						canvas.drawLine(lineX, oldCircleCenterY - radius - abs(firstVisibleLineLength), lineX, oldCircleCenterY - radius, linePaint)
					}

					val nextChild = parent.getChildAt(i + 1)

					if (nextChild is StepCell) {
						val nextCircleTop = getCircleTop(nextChild)

						canvas.drawLine(lineX, oldCircleBottom, lineX, nextCircleTop, linePaint)
						if (i == 1) {
							firstVisibleLineLength = nextCircleTop - oldCircleBottom
						}
					} else {
						// When the next visible child is not a step, the bottom-edge check below
						// is skipped as well.
						continue
					}
				}

				// For the last visible item that is not the last in the adapter, the line runs
				// down to the child's bottom if the next adapter item is of the same view type.
				if (position == manager.findLastVisibleItemPosition() && position != parent.adapter!!.itemCount - 1) {
					if (getItemViewType(parent, position) == getItemViewType(parent, position + 1))
						canvas.drawLine(lineX, oldCircleBottom, lineX, child.bottom.toFloat(), linePaint)
				}
			}
		}
	}
}
