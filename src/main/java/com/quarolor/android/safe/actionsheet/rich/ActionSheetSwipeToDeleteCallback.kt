/*
 * Handles left swipes on action sheet list items: it paints a tinted background and an icon behind
 * the sliding row, then reports the swiped holder through doOnSwipe. When the sheet sits in a
 * Material bottom sheet container, onSwiped first animates the container's top edge by up to one
 * row height and calls doOnSwipe only once that animation ends; otherwise it calls doOnSwipe at
 * once. A single animator field is shared between swipes, so a new swipe cancels the previous
 * one's animation. actionSheetView is invoked during construction to load resources, so it must
 * already return a view with a context by then.
 */
package com.quarolor.android.safe.actionsheet.rich

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.quarolor.android.safe.actionsheet.R
import com.quarolor.safe.core.utils.getColorFromAttributes

import com.google.android.material.R as MaterialR

/**
 * Length in milliseconds of the bottom sheet slide in animateBottomSheet.
 */
private const val ANIMATION_DURATION_MS = 150L

internal open class ActionSheetSwipeToDeleteCallback(
    private val actionSheetView: () -> View,
    private val doOnSwipe: (RecyclerView.ViewHolder) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Mutated before tinting so the tint stays on this copy rather than on state shared with other
     * users of the same resource; the !! makes construction throw if the drawable can't be loaded.
     */
    private val deleteIcon: Drawable =
        ContextCompat.getDrawable(actionSheetView().context, R.drawable.view_off)?.mutate()?.apply {
            setTint(actionSheetView().context.getColorFromAttributes(R.attr.colorButtonContentBase))
        }!!
    private val background: ColorDrawable = ColorDrawable(actionSheetView().context.getColorFromAttributes(R.attr.colorPrimaryBase))
    /**
     * Gap in pixels between the icon's right side and the item's right edge.
     */
    private val deleteIconMargin =
        actionSheetView().context.resources.getDimensionPixelSize(R.dimen.safe_actionsheet_swipe_icon_margin)

    /**
     * Cached once; onChildDraw draws the icon at this fixed size on every frame.
     */
    private val intrinsicWidth = deleteIcon.intrinsicWidth
    private val intrinsicHeight = deleteIcon.intrinsicHeight
    /**
     * CLEAR mode erases the pixels under whatever it draws instead of painting a colour.
     */
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    /**
     * Holds the current bottom sheet animation so the next swipe can cancel it before starting its
     * own.
     */
    private var animator: ObjectAnimator? = null

    /**
     * Position 0 gets no flags, so it can neither be dragged nor swiped; every other row gets the
     * constructor's flags, which allow a left swipe and no drag.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The item at position 0 cannot be swiped
        return if (viewHolder.adapterPosition == 0) {
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // Once the row is back at rest and no longer touched, the background and icon are skipped
        // and only the default drawing runs.
        if (dX == 0f && !isCurrentlyActive) {
            c.drawRect(
                (itemView.right + dX),
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
                clearPaint
            )
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            return
        }

        // dX is negative for a left swipe, so the background covers only the strip the row has
        // uncovered: with right 1080 and dX -200 it spans 880 to 1080.
        background.setBounds(
            (itemView.right + dX.toInt()),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(c)

        // The icon stays fixed at the right edge and is centred vertically, so a 120 px row with a
        // 24 px icon puts its top 48 px below the row's top; the sliding row reveals it.
        val deleteIconTop = itemView.top + (itemView.height - intrinsicHeight) / 2
        val deleteIconLeft = itemView.right - deleteIconMargin - intrinsicWidth
        val deleteIconRight = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + intrinsicHeight

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(c)

        // Called last so the default implementation translates the row by dX over the background
        // already drawn.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // No reordering; drag is already off in the movement flags.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only a parent FrameLayout carrying the Material bottom sheet id is resized; any other
        // parent means the swipe is reported at once.
        val bottomSheet = (actionSheetView().parent as? FrameLayout)?.takeIf { it.id == MaterialR.id.design_bottom_sheet }
        if (bottomSheet != null) {
            val removedCellHeight = viewHolder.itemView.height
            val yLimit = bottomSheet.bottom
            val limiterHeight = (bottomSheet.parent as View).height
            // difference is how far the sheet's bottom reaches past its parent's height.
            val isExceedingLimiter = yLimit > limiterHeight
            val difference = yLimit - limiterHeight

            // Example: a 100 px row with 40 px of overflow moves the top down by 60. If the
            // overflow is at least the row height, nothing is animated; if nothing overflows, the
            // top moves down by the full row height.
            if (isExceedingLimiter && difference < removedCellHeight) {
                val newBottomSheetTop = removedCellHeight - difference
                val newBottomSheetTopAbsolute = bottomSheet.top + newBottomSheetTop
                animateBottomSheet(bottomSheet, viewHolder, newBottomSheetTopAbsolute)
            } else if (isExceedingLimiter) {
                doOnSwipe(viewHolder)
            } else {
                val newBottomSheetTopAbsolute = bottomSheet.top + removedCellHeight
                animateBottomSheet(bottomSheet, viewHolder, newBottomSheetTopAbsolute)
            }
        } else {
            doOnSwipe(viewHolder)
        }
    }

    private fun animateBottomSheet(
        bottomSheet: FrameLayout,
        viewHolder: RecyclerView.ViewHolder,
        newBottomSheetTopAbsolute: Int
    ) {
        // ObjectAnimator applies this through the sheet's setTop, starting from its current top.
        val topHolder =
            PropertyValuesHolder.ofInt("top", bottomSheet.top, newBottomSheetTopAbsolute)
        // Cancelling a running animator also fires its onAnimationEnd, so the earlier swipe still
        // reaches doOnSwipe.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator = ObjectAnimator.ofPropertyValuesHolder(bottomSheet, topHolder).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // no-op
                }

                // The row is reported for removal only after the slide finishes.
                override fun onAnimationEnd(animation: Animator) {
                    doOnSwipe(viewHolder)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // no-op
                }

                override fun onAnimationStart(animation: Animator) {
                    // no-op
                }

            })
        }
        animator?.start()
    }
}
