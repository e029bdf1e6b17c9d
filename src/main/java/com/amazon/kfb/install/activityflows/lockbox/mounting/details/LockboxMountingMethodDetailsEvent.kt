/*
 * Navigation actions the mounting details screen emits: go back, or open a page at a given URL.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.details

sealed class LockboxMountingMethodDetailsEvent {
    data object NavigateBack : LockboxMountingMethodDetailsEvent()
    data class NavigateToWebView(val url: String) : LockboxMountingMethodDetailsEvent()
}
