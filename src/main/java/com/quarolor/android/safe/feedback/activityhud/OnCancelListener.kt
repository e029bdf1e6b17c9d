/*
 * Callback that a host implements to learn when the HUD was canceled.
 */
package com.quarolor.android.safe.feedback.activityhud

public fun interface OnCancelListener {

    public fun onCancelActivityHud()
}
