/*
 * Fills accessibility node info from a SafeCheckable view's state. In radio mode the generic click
 * action is removed, so a checked radio is not clickable and an unchecked one offers a select
 * action.
 */
package com.quarolor.android.safe.cell

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal object A11yCheckableDelegate {
    fun SafeCheckable.onInitializeA11yNodeInfo(view: View, info: AccessibilityNodeInfo) {
        info.isCheckable = checkable
        info.isChecked = isChecked
        info.className = view.accessibilityClassName
        // Views that are not clickable or not checkable keep their default actions.
        if (view.isClickable && checkable) {
            if (checkMode == SafeCheckable.CheckMode.RADIO) {
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
                if (isChecked) {
                    info.isClickable = false
                } else {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        view.context.getString(R.string.safe_cell_a11y_action_select)))
                }
            }
        }
    }
}
