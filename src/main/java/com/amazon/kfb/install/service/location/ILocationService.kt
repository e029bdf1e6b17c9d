/*
 * Abstracts device location as three jobs: a synchronous enabled check, an asynchronous settings
 * check reported through a callback, and starting or stopping updates sent to a LocationCallback.
 */
package com.amazon.kfb.install.service.location

import android.app.Activity
import com.google.android.gms.location.LocationCallback

interface ILocationService {
    fun isLocationEnabled() : Boolean
    fun checkLocationSettings(activity: Activity, callback: CheckLocationSettingsCallback)
    fun removeLocationUpdates(locationCallback: LocationCallback)
    fun requestLocationUpdates(locationCallback: LocationCallback)
}
