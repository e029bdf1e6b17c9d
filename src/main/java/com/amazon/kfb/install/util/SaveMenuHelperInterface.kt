/*
 * Connects a menu's save item to LiveData supplied by the implementer and routes selection of that
 * item to onSaveRequested. Call bindSaveMenu once the menu exists so observed values toggle the
 * item, and pass other selections through the fallback of onSaveMenuItemSelected.
 */
package com.amazon.kfb.install.util

import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R

/**
 * Helper interface for common save menu logic
 */
interface SaveMenuHelperInterface {

    private fun setSaveItemEnabled(menu: Menu, enabled: Boolean) {
        // The safe call leaves menus without the save item unchanged.
        menu.findItem(R.id.action_save)?.isEnabled = enabled
    }

    fun onSaveMenuItemSelected(item: MenuItem, otherwise: () -> Boolean): Boolean {
        return if (item.itemId == R.id.action_save) {
            onSaveRequested()
            return true
        } else {
            otherwise()
        }
    }

    fun bindSaveMenu(menu: Menu, lifecycleOwner: LifecycleOwner) {
        getSaveEnabledData().observe(lifecycleOwner, Observer {
            setSaveItemEnabled(menu, it)
        })
    }

    /**
     * When a save is requested
     */
    fun onSaveRequested()

    /**
     * LiveData for save state observation
     */
    fun getSaveEnabledData(): LiveData<Boolean>
}
