/*
 * Abstract contract that a screen implements to configure a toolbar: title and navigation
 * visibility come from functions, and the save item's state comes from observable LiveData.
 */
package com.amazon.kfb.install.activityflows.base

import android.view.MenuItem
import androidx.lifecycle.LiveData

abstract class ToolbarBehaviorDelegate {
    abstract val menuResId: Int?

    abstract val onBack: () -> Unit

    abstract val titleProvider: () -> String?

    abstract val navigationVisibleProvider: () -> Boolean

    /**
     * Visibility and enabled state of the toolbar's save item.
     */
    abstract val visibilityLiveData: LiveData<Boolean>

    abstract val enabledLiveData: LiveData<Boolean>

    /**
     * Follows Android's menu-callback convention of returning true when the item was handled.
     */
    abstract fun onMenuItemSelected(menuItem: MenuItem): Boolean
}
