/*
 * Declares the state, animation, footer and sizing members that a flexible sheet's interactor
 * exposes.
 */
package com.quarolor.android.safe.actionsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal interface FlexibleBottomSheetInteractionContract {
    @BottomSheetBehavior.State
    val state: Int
    fun animate(progress: Float)
    fun onStateChanged(state: Int)
    fun translateFooter(y: Float)

    val isHeaderExpanded: Boolean
    /**
     * FlexibleBottomSheetBehavior sets this to true on every measure pass.
     */
    var isFitToParent: Boolean

    var lastProgress: Float

    val contentMeasuredHeight: Int
    val hasFooter: Boolean
}
