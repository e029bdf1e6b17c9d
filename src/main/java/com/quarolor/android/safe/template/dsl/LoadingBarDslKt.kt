@file:JvmName("LoadingBarDslKt")

package com.quarolor.android.safe.template.dsl

import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.quarolor.android.safe.loading.LoadingBar

/**
 * Applies this config to the [loadingBar].
 * If null is passed, [LoadingBar] will be hidden.
 */
fun LoadingBarConfig?.applyTo(loadingBar: LoadingBar) {
    // A null config hides the bar and leaves the anchor's margins as they were.
    if (this == null) {
        loadingBar.isVisible = false
        return
    }

    loadingBar.isVisible = true

    // Missing text clears the title to empty instead of keeping the old one.
    loadingBar.title = text?.getText(loadingBar.context) ?: ""

    loadingBar.progress = progress

    val parent: View = loadingBar.parent as View
    val anchor: View = parent.findViewById(com.quarolor.android.safe.template.R.id.loadingAnchor)
    // measuredHeight is only valid after layout. If layout is pending, the margin is set from a
    // listener on the next layout. Example: measured 120 px with loading_bar_height 80 px gives a
    // bottom margin of 40 px; not overlapped gives 0.
    if (ViewCompat.isLaidOut(loadingBar) && !loadingBar.isLayoutRequested) {
        val layoutParams = anchor.layoutParams as ViewGroup.MarginLayoutParams
        // When the media is overlapped, the anchor's bottom margin takes the part of the bar
        // that exceeds its regular height.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            if (isMediaOverlapped) loadingBar.measuredHeight - loadingBar.resources.getDimensionPixelSize(com.quarolor.android.safe.loading.R.dimen.loading_bar_height) else 0
        )

        // Reassigning layoutParams makes the anchor pick up the new margin.
        anchor.layoutParams = layoutParams

        // Returns so that no deferred listener is added as well.
        return
    }

    // We will set margins on the next layout change
    loadingBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // One-shot listener: it is removed on the first callback, so later layouts do not
            // reapply this margin.
            view.removeOnLayoutChangeListener(this)
            val layoutParams = anchor.layoutParams as ViewGroup.MarginLayoutParams
            // When the media is overlapped, the anchor's bottom margin takes the part of the bar
            // that exceeds its regular height.
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                if (isMediaOverlapped) view.measuredHeight - view.resources.getDimensionPixelSize(
                    com.quarolor.android.safe.loading.R.dimen.loading_bar_height
                ) else 0
            )

            anchor.layoutParams = layoutParams
        }
    })
}
