/*
 * Sizes a bottom sheet from its parent and keeps a FlexibleBottomSheet's content height and footer
 * position in step with the sheet. The init block makes the sheet hideable and not
 * fit-to-contents, sets the expanded offset and max width, and picks the start state (expanded in
 * landscape, otherwise from the layout attribute). Each measure pass recomputes the peek height
 * and half-expanded ratio. A callback resizes the content and moves the footer during drags and
 * slides, and resets the footer once the sheet settles.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.quarolor.android.safe.ExperimentalMarker

import com.google.android.material.bottomsheet.BottomSheetBehavior

@ExperimentalMarker
internal class FlexibleBottomSheetBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null
) : BottomSheetBehavior<View>(context, attrs) {

    /**
     * Remembered so that a later open() with no argument reopens at the last requested state.
     */
    @BottomSheetBehavior.State
    var initialState: Int = STATE_HALF_EXPANDED

    @JvmOverloads
    fun open(initialState: Int = this.initialState) {
        this.initialState = initialState
        state = initialState
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // The default measurement runs first, and its result is returned unchanged at the end.
        val defaultOnMeasure = super.onMeasureChild(
            parent,
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )

        val widthSize = View.MeasureSpec.getSize(parentWidthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec)

        // For example, a parent height of 2000 gives a peek height of 800.
        this.peekHeight = (heightSize * MINIMUM_HEIGHT_RATIO).toInt()
        // In portrait, width 1080 and height 2000 give 1 - 607.5/2000 ≈ 0.696. Because width ≤
        // height there, the ratio stays above 0. Landscape uses a fixed 0.65.
        this.setHalfExpandedRatio(
            if (widthSize > heightSize)
                INITIAL_HEIGHT_RATIO_IN_LANDSCAPE
            else
                (1 - (widthSize * RATIO_16_BY_9) / heightSize)
        )

        // Content height follows measurement only until the first state change; after that, the
        // callback owns it.
        if (!wasFirstScroll && child is FlexibleBottomSheet) {
            with(child) {
                // height - top is the part of the sheet that lies below its top edge.
                val contentMeasuredHeight = height - top

                // Assigns only when the value differs.
                if (this.contentHeight != contentMeasuredHeight) {
                    contentHeight = contentMeasuredHeight
                }
            }
        }

        (child as? FlexibleBottomSheet)
            ?.interactor
            ?.isFitToParent = true

        return defaultOnMeasure
    }

    /**
     * Hiding works because isHideable is set to true in the init block.
     */
    fun close() {
        state = STATE_HIDDEN
    }


    /**
     * Initialized before the init block runs, since Kotlin runs property initializers and init
     * blocks in textual order.
     */
    private var wasFirstScroll = false

    init {
        isHideable = true
        // Setting fit-to-contents to false is what lets the library use the half-expanded state
        // and expandedOffset.
        isFitToContents = false


        expandedOffset = context.resources
            .getDimensionPixelOffset(R.dimen.safe_flexiblebottomsheet_expanded_offset)

        // In landscape the sheet always starts expanded, and the XML initial state is ignored.
        val isLandscape = context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE


        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexibleBottomSheetBehavior_Layout, 0, 0)
        initialState = if (isLandscape) {
            STATE_EXPANDED
        } else {
            // Falls back to half-expanded when the layout gives no initial state.
            typedArray.getInt(R.styleable.FlexibleBottomSheetBehavior_Layout_behavior_initialState, STATE_HALF_EXPANDED)
        }
        state = initialState

        // Recycled once the initial state has been read.
        typedArray.recycle()

        // Tablet width takes priority, then the landscape phone width; otherwise NO_WIDTH (-1) is
        // used.
        maxWidth = if (context.resources.getBoolean(R.bool.safe_actionsheet_is_tablet)) {
            context.resources.getDimensionPixelSize(R.dimen.safe_flexiblebottomsheet_tablet_max_width)
        } else if (isLandscape) {
            context.resources.getDimensionPixelSize(R.dimen.safe_flexiblebottomsheet_smartphone_max_width)
        } else NO_WIDTH


        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any state change, not only a drag, stops onMeasureChild from updating content
                // height.
                wasFirstScroll = true

                when(newState) {
                    // While moving, content is sized as if fully expanded. The footer shifts up by
                    // the distance between the sheet top and expandedOffset; for example, top 500
                    // and offset 100 give a shift of -400.
                    STATE_DRAGGING, STATE_SETTLING -> {
                        (bottomSheet as? FlexibleBottomSheet)
                            ?.let { flexibleBottomSheet ->
                                val contentMeasuredHeight = flexibleBottomSheet.height - expandedOffset

                                if (flexibleBottomSheet.contentHeight != contentMeasuredHeight) {
                                    flexibleBottomSheet.contentHeight = contentMeasuredHeight
                                }

                                flexibleBottomSheet.footer()?.apply {
                                    translationY = -(bottomSheet.top - expandedOffset).toFloat()
                                }
                            }
                    }
                    else -> {
                        (bottomSheet as? FlexibleBottomSheet)
                            ?.let { flexibleBottomSheet ->
                                flexibleBottomSheet.contentHeight = flexibleBottomSheet.height - bottomSheet.top

                                // Once settled, content ends at the visible bottom, so the footer
                                // needs no offset.
                                flexibleBottomSheet.footer()?.apply {
                                    translationY = 0f
                                }
                            }
                    }
                }
            }

            // Applies the same footer offset as in the moving states on every slide frame, so the
            // footer follows the drag.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                (bottomSheet as? FlexibleBottomSheet)
                    ?.footer()
                    ?.apply {
                        translationY = -(bottomSheet.top - expandedOffset).toFloat()
                    }
            }

        })
    }


    companion object {

        private const val NO_WIDTH = -1

        /**
         * The peek height is 40% of the parent height.
         */
        private const val MINIMUM_HEIGHT_RATIO = 0.4f

        private const val INITIAL_HEIGHT_RATIO_IN_LANDSCAPE = 0.65f

        /**
         * Equals 0.5625, used by the portrait half-expanded formula.
         */
        private const val RATIO_16_BY_9 = 9 / 16f

        /**
         * The unchecked cast throws ClassCastException when the view's behavior is of another
         * type.
         */
        fun from(view: View) =
            BottomSheetBehavior.from(view) as FlexibleBottomSheetBehavior
    }
}
