package com.quarolor.android.safe.feedback.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.quarolor.android.safe.feedback.Change

/**
 * Layout setup for [DialogFragment]
 */
abstract class LayoutSetup(private val config: DialogConfig) {

    /**
     * Setup layout of [view]
     *
     * @param view the root [View]
     */
    fun setup(view: View) {
        // Subclasses always receive the config given to the constructor. setup takes only the
        // view, so that config cannot be replaced per call.
        onSetup(view, config)
    }

    /**
     * Get the [Dialog]
     *
     * @param context the context
     * @param theme the theme resource id
     * @return the [Dialog]
     */
    abstract fun getDialog(context: Context, theme: Int): Dialog

    /**
     * Update the [view] with [changeActions]
     *
     * @param view the root [View]
     * @param changeActions the [Change] action list
     */
    abstract fun update(view: View, changeActions: List<Change>)

    /**
     * Method to setup the [view] with [configuration]
     *
     * @param view the root [View]
     * @param configuration the dialog configuration
     */
    protected abstract fun onSetup(view: View, configuration: DialogConfig)
}
