package com.quarolor.android.safe

import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Clears accessibility delegate on the view.
 */
fun View.clearAccessibilityDelegate() = ViewCompat.setAccessibilityDelegate(this, null)

/**
 * Sets an accessibility delegate on the view. In addition to other accessibility actions it adds
 * [AccessibilityNodeInfo.ACTION_CLICK] action with the [actionRes] string as text.
 */
fun View.setTalkBackAction(@StringRes actionRes: Int) = setTalkBackAction(context.getString(actionRes))

/**
 * Sets an accessibility delegate on the view. In addition to other accessibility actions it adds
 * [AccessibilityNodeInfo.ACTION_CLICK] action with [actionText] text.
 */
fun View.setTalkBackAction(actionText: String) {
    // A view holds one delegate, so this replaces any delegate set by another overload or by
    // clearAccessibilityDelegate.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // Calling super first keeps the default node info, and the custom action is added on
            // top of it.
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reusing the ACTION_CLICK id relabels the standard click action instead of adding a
            // second one. Performing it still goes through the default click handling.
            info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                    actionText
                )
            )
        }
    })
}

/**
 * Sets an accessibility delegate on the view. In addition to other accessibility actions it adds
 * [actionId] action with [actionTextRes] text and a specific [tbAction] performed whenever the action is triggered.
 */
fun View.setTalkBackAction(@IdRes actionId: Int, @StringRes actionTextRes: Int, tbAction: (View) -> Unit) =
    setTalkBackAction(actionId, context.getString(actionTextRes), tbAction)

/**
 * Sets an accessibility delegate on the view. In addition to other accessibility actions it adds
 * [actionId] action with [actionText] text and a specific [tbAction] performed whenever the action is triggered.
 */
fun View.setTalkBackAction(actionId: Int, actionText: String, tbAction: (View) -> Unit) {
    // This replaces any earlier delegate, including a relabelled click set by the overload above.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    actionId,
                    actionText
                )
            )
        }

        override fun performAccessibilityAction(
            host: View,
            action: Int,
            args: Bundle?
        ): Boolean {
            // Only the registered id is consumed and reported as handled. Other actions, click
            // included, fall through to the default handling.
            if (action == actionId) {
                tbAction.invoke(host)
                return true
            }
            return super.performAccessibilityAction(host, action, args)
        }
    })
}
