/*
 * Lists the two states an activity HUD can show: loading and success.
 */
package com.quarolor.android.safex.base.feedback.activityhud

enum class ActivityHudMode {
    Loading, Success
}
