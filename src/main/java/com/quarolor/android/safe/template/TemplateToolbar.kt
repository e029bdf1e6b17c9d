/*
 * Supplies a SafeToolbar subclass, visible only inside this module, whose getBehavior returns an
 * anonymous Behavior that overrides nothing. Any coordinator behavior that SafeToolbar would
 * otherwise supply to its CoordinatorLayout parent is therefore not used.
 */
package com.quarolor.android.safe.template

import android.content.Context
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.quarolor.android.safe.toolbar.SafeToolbar

internal class TemplateToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeToolbar(context, attrs, defStyleAttr) {

    // Replaces the default behavior with one that does nothing
    override fun getBehavior() = object : CoordinatorLayout.Behavior<SafeToolbar>() {}
}
