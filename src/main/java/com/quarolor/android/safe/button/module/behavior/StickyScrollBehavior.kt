package com.quarolor.android.safe.button.module.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.quarolor.android.safe.button.module.StickyButtonModule

/**
 * Root-to-parent height ratio at or above which the keyboard counts as open.
 */
private const val KEYBOARD_RATIO = 1.4

/**
 * Behavior for Sticky button.
 * Expands the button when the keyboard appears to be open and collapses it otherwise.
 */
internal class StickyScrollBehavior : ButtonModuleBehavior<StickyButtonModule> {

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: StickyButtonModule, dependency: View): Boolean {
        // The button is expanded or collapsed before the base class handles the change.
        handleSize(parent, child)
        return super.onDependentViewChanged(parent, child, dependency)
    }

    private fun handleSize(parent: CoordinatorLayout, child: StickyButtonModule) {
        // The keyboard is considered open when the root view is notably taller than the parent
        val keyboardHeight = parent.rootView.height
        val scrollViewHeight = parent.height.toFloat()
        @Suppress("SpellCheckingInspection")
        val keyboardOpen = keyboardHeight > 0 && scrollViewHeight > 0 && (keyboardHeight / scrollViewHeight) >= KEYBOARD_RATIO
        if (keyboardOpen) {
            child.expandButton()
        } else {
            child.collapseButton()
        }
    }
}
