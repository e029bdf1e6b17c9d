/*
 * Declares the three outcomes a settings check can report. LocationService calls
 * onSettingsUnsatisfied as a fallback when onResolutionRequired throws SendIntentException.
 */
package com.amazon.kfb.install.service.location

import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Receives the outcome of ILocationService.checkLocationSettings.
 */
interface CheckLocationSettingsCallback {
    fun onSettingsSatisfied()
    fun onSettingsUnsatisfied()
    @Throws(IntentSender.SendIntentException::class)
    fun onResolutionRequired(resolvable: ResolvableApiException)
}
