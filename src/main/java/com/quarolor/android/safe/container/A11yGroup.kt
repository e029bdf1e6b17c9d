package com.quarolor.android.safe.container

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent

import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

/**
 * A [ConstraintHelper] that treats all the views in its identifier list as a group; the referenced views
 * are treated as a single accessibility item. This involves aggregating the text associated with each
 * visible view in the list, as well as marking each item in the list as not important for accessibility.
 *
 * Add this view as a child of the [ConstraintLayout] that holds the views you wish to treat as a group.
 * For example:
 *
 *     ```xml
 *     <com.quarolor.android.safe.container.A11yGroup
 *         android:id="@+id/statsGroup"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         app:constraint_referenced_ids="statsContainer, value1Container, value2Container"/>
 *     ```
 *
 * This will treat the referenced views as a group.
 */
class A11yGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {

    init {
        // measure this helper like a regular view instead of giving it a zero size
        mUseViewMeasure = true
        // The group itself becomes the focusable accessibility node, replacing the referenced
        // views it marks unimportant.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)

        // Drops whatever the superclass added, so the event holds only the referenced views' text.
        event.text.clear()

        // The text is appended in the order of mIds, which sets the order it is read out.
        mIds.forEach { id ->
            // the list of ids may have been swapped in updatePreLayout()
            (parent as? ConstraintLayout)?.getViewById(id)?.let { view ->
                // don't bother populating for views that are not visible
                if (view.isVisible) {
                    // Each visible view appends its own text to the shared event.
                    view.onPopulateAccessibilityEvent(event)
                }
            }
        }
    }

    /**
     * Runs before every layout pass, so views referenced later are also marked unimportant.
     */
    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)

        // if this group was loaded out of a layout, then the list of IDs may not have
        // been established by the time updatePreLayout() is called for the first time
        // so make sure we parse the list of IDs specified in the layout first
        mReferenceIds?.let { refIds -> setIds(refIds) }

        // go through each of the referenced views and mark them as not important for accessibility
        // since we'll be managing the accessibility text for all of them in the group
        mIds.forEach { id ->
            container.getViewById(id)?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}
