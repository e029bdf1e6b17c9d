package com.amazon.kfb.install.activityflows.base

import android.view.MenuItem
import androidx.lifecycle.LiveData

abstract class ToolbarBehaviorDelegate {
    abstract val menuResId: Int?

    abstract val onBack: () -> Unit

    abstract val title: LiveData<*>

    abstract val saveEnabled: LiveData<*>

    abstract val onSave: () -> Unit

    /**
     * Follows the Android menu convention of returning true when the item was handled.
     */
    abstract fun onMenuItemSelected(menuItem: MenuItem): Boolean
}
