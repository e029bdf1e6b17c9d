/*
 * Answers every debug-menu check with false, and opening the menu does nothing.
 */
package com.amazon.kfb.install.debugmenu

import android.content.Context

object DebugMenuHelper {
    fun isDebugMenuEnabled(context: Context): Boolean = false

    fun openDebugMenu(context: Context) {
    }
}
