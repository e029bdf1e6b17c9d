/*
 * Turns activity start and stop callbacks into app foreground and background transitions for a
 * Pinpoint session. Every callback logs its event through LogUtils under the activity's class
 * name. Only start and stop also change startedActivityCount. That count, together with the
 * foreground flag, decides when handleForeground opens a session and when handleBackground submits
 * events and closes it.
 */
package com.amazon.kfb.install.logging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager

class LeoApplicationLifecycleHandler(
        private val pinpointManager: LeoPinpointManager
) : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onStart and onStop. When one activity opens another, the new one
     * starts before the old one stops, so the count goes 1, 2, 1 and never reaches 0.
     */
    private var startedActivityCount = 0
    private var foreground = false

    override fun onActivityStarted(activity: Activity) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onStart")
        startedActivityCount++

        if (startedActivityCount == 1 && !foreground) {
            handleForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onStop")
        startedActivityCount--

        if (startedActivityCount == 0 && foreground) {
            handleBackground()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onPause")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onCreate")
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onResume")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onDestroy")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.logInfoWithTag(activity::class.java.simpleName, "onSaveInstanceState")
    }

    private fun handleForeground() {
        LogUtils.logInfoWithTag(LeoApplicationLifecycleHandler::class.java.simpleName, "onForeground")
        foreground = true
        pinpointManager.startSession()
    }

    private fun handleBackground() {
        LogUtils.logInfoWithTag(LeoApplicationLifecycleHandler::class.java.simpleName, "onBackground")
        foreground = false
        // Events are submitted while the session is still open, and only then is the session
        // stopped.
        pinpointManager.submitEvents()
        pinpointManager.stopSession()

    }
}
