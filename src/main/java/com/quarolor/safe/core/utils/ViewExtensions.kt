/*
 * Accessibility helpers that check whether the system accessibility manager is enabled and relabel
 * a view's click action for screen readers. The string-resource overload resolves the text and
 * then passes it to the string overload, which installs a new accessibility delegate.
 */
package com.quarolor.safe.core.utils

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Check if accessibility is enabled.
 */
val View.isAccessibilityEnabled: Boolean
    get() = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled ?: false

/**
 * Set accessibility touch action string.
 */
fun View.setTalkBackAction(@StringRes actionRes: Int) {
    val actionString = context.getString(actionRes)
    setTalkBackAction(actionString)
}

/**
 * Set accessibility touch action string.
 */
fun View.setTalkBackAction(actionText: String) {
    // Setting a delegate replaces any earlier one on this view, including one set by another
    // helper here.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionText))
        }
    })
}
