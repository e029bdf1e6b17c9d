/*
 * Keeps at most one SafeCheckable child checked, like a vertical radio group, and reports the
 * collection info that accessibility services use for lists. addView switches each SafeCheckable
 * child to RADIO mode, registers this group as its listener and gives it a delegate reporting its
 * row among the visible checkable children. When a child becomes checked, onCheckedChanged
 * unchecks the previously tracked item and stores the new one in checkedItem before informing the
 * CheckedChildListener. setChecked and setCheckedByTag only check a child and rely on that
 * callback for the rest.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable

import androidx.annotation.IdRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible

import com.quarolor.android.safe.cell.SafeCheckable

/**
 * [SafeCheckable] child items and its subclasses are tracked and their checked states are updated accordingly.
 */
class RadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeLinearLayout(context, attrs, defStyleAttr), SafeCheckable.OnCheckedChangeListener {

    private var listener: CheckedChildListener? = null
    /**
     * Guards onCheckedChanged against re-entry: if unchecking the old item calls back into it, the
     * nested call does nothing.
     */
    private var broadcasting = false
    /**
     * The one child this group treats as checked, or null; clearCheck resets it.
     */
    private var checkedItem: Checkable? = null

    init {
        orientation = VERTICAL
        // Expose the group itself to accessibility services
        ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    /**
     * Counts only visible SafeCheckable children before the target, e.g. children [title, A
     * visible, B gone, C visible] give C the index 1; returns -1 for a non-SafeCheckable child or
     * one not found in this group.
     */
    private fun getIndexWithinVisibleChildren(child: View): Int {
        var visibleChildIndex = 0
        if (child !is SafeCheckable) return -1
        for (i in 0 until childCount) {
            if (getChildAt(i) === child) return visibleChildIndex
            if (getChildAt(i) is SafeCheckable && getChildAt(i).isVisible) visibleChildIndex++
        }
        return -1
    }

    private fun getVisibleChildrenCount(): Int {
        var visibleCount = 0
        for (i in 0 until childCount) {
            if (getChildAt(i) is SafeCheckable && getChildAt(i).isVisible) visibleCount++
        }
        return visibleCount
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is SafeCheckable) {
            val checkable = child

            checkable.checkMode = SafeCheckable.CheckMode.RADIO
            checkable.addCheckedChangeListener(this)
            // A child added already checked replaces the current selection, and the previous item
            // is unchecked.
            if (checkable.isChecked && checkedItem !== child) {
                checkedItem?.isChecked = false
                checkedItem = child as Checkable
            }
            // Setup the accessibilityDelegate
            ViewCompat.setAccessibilityDelegate(child, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Row from the visible index, row and column span of 1, column 0, not a
                    // heading, and selected when the child is checked.
                    info.setCollectionItemInfo(
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            getIndexWithinVisibleChildren(host),
                            1,
                            0,
                            1,
                            false,
                            (host as SafeCheckable).isChecked
                        )
                    )
                }
            })
        }
    }

    fun clearCheck() {
        for (i in 0 until childCount) {
            // Only clears state; the resulting callbacks carry checked = false, which
            // onCheckedChanged ignores, so the listener is not told.
            if (getChildAt(i) is Checkable) {
                (getChildAt(i) as Checkable).isChecked = false
            }
            checkedItem = null
        }
    }

    fun getCheckedViewOrNull(): View? {
        return checkedItem as? View
    }

    override fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean) {
        if (view is SafeCheckable && !broadcasting) {
            broadcasting = true
            // Unchecking, or checking the item that is already tracked, does not notify the
            // listener; only a newly checked item does.
            if (checked && checkedItem !== view) {
                // If the state of a new view is checked, uncheck the old view
                checkedItem?.isChecked = false
                checkedItem = view as Checkable
                listener?.onCheckedChange(view, fromUser)
            }
            broadcasting = false
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reports the visible checkable children as rows of a single column with single selection,
        // matching the row indexes given to each child.
        val groupInfo = AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(getVisibleChildrenCount(), 1, false, AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE)
        AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(groupInfo)
    }

    fun setChecked(@IdRes id: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Checks only the first match; unchecking the previous item happens in
            // onCheckedChanged if the child reports the change.
            if (child.id == id && child is Checkable) {
                (child as Checkable).isChecked = true
                break
            }
        }
    }

    fun setCheckedByTag(tag: Any) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Tags are compared with equals, so an equal but distinct tag object also matches.
            if (child.tag == tag && child is Checkable) {
                (child as Checkable).isChecked = true
                break
            }
        }
    }

    fun setCheckedChildListener(listener: CheckedChildListener?) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Applies to every direct child, checkable or not.
            child.isEnabled = enabled
        }
    }

    /**
     * Receives the newly checked child and whether the change came from the user, as reported by
     * that child.
     */
    interface CheckedChildListener {
        fun onCheckedChange(checkedChild: View, userChanged: Boolean)
    }

}
