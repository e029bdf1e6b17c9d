package com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager

import com.amazon.kfb.install.logging.LogUtils

import kotlinx.coroutines.channels.Channel

/**
 *  Passes NFC intents on through a rendezvous channel and switches SecureAccessLockboxNfcActivity on and off.
 */
class NfcContactDetectionServiceImpl : NfcContactDetectionService {
    /**
     * Rendezvous has no buffer, so an intent is handed over only if a receiver is already waiting
     * in receive.
     */
    override val channel: Channel<Intent> = Channel(Channel.RENDEZVOUS)

    override fun dispatchIntent(intent: Intent) {
        // trySend never suspends; with no waiting receiver the intent is dropped silently.
        channel.trySend(intent)
    }

    override fun enableForegroundDispatch(activity: Activity) {
        LogUtils.debug("enableForegroundDispatch for SecureAccessLockboxNfcActivity")
        setActivityComponentEnabled(activity = activity, enabled = true)
    }

    override fun disableForegroundDispatch(activity: Activity) {
        LogUtils.debug("disableForegroundDispatch for SecureAccessLockboxNfcActivity")
        // The channel stays open: this single instance serves every later visit of the unlock screen.
        setActivityComponentEnabled(activity = activity, enabled = false)
    }

    private fun setActivityComponentEnabled(activity: Activity, enabled: Boolean) {
        val activityComponent = ComponentName(activity, SecureAccessLockboxNfcActivity::class.java)
        val enabledState = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        activity.packageManager.setComponentEnabledSetting(activityComponent, enabledState, PackageManager.DONT_KILL_APP)
    }
}
