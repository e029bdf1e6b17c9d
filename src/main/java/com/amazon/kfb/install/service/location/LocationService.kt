/*
 * Wraps the fused location client and the settings client behind ILocationService. One request
 * with a 200 ms interval and high accuracy is built by createLocationRequest. It is used both to
 * check the device settings and to ask for updates, so the check tests the settings the updates
 * will need. Settings results arrive asynchronously and are turned into exactly one
 * CheckLocationSettingsCallback outcome, except when resolution fails and the fallback follows.
 * Updates keep flowing on the main thread until removeLocationUpdates is called with the same
 * LocationCallback.
 */
package com.amazon.kfb.install.service.location

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.geocoder.AppGeocoder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Provides lifecycle methods for the location client in maintaining the location session needed in order to achieve
 * and maintain location updates that are sent to the LocationCallback instances passed to these methods.
 */
class LocationService(private val context: Context) : ILocationService {

    /**
     * Created once per service and shared by request and remove, so stopping updates only works
     * with the callback instance that was registered here.
     */
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    private val geocoder = AppGeocoder(context, Locale.getDefault())

    /**
     * Turns the settings check into one callback, for success and for every failure status code.
     */
    private fun handleSettingsResult(
        callback: CheckLocationSettingsCallback,
        task: Task<LocationSettingsResponse>
    ) {
        try {
            // getResult rethrows a failure of type ApiException directly, so the catch below can
            // branch on its status code; reaching the next line means every requested setting is
            // already met.
            task.getResult(ApiException::class.java)
            callback.onSettingsSatisfied()
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // If the exception is not resolvable, the cast fails. If the resolution
                        // intent cannot be sent, that fails too. Either way the failure is logged
                        // and reported as unsatisfied, so the caller still gets an answer.
                        callback.onResolutionRequired(exception as ResolvableApiException)
                    } catch (e: IntentSender.SendIntentException) {
                        LogUtils.logSevere("LocationService", "failed to send the intent for turning on location service", e)
                        callback.onSettingsUnsatisfied()
                    } catch (e: ClassCastException) {
                        LogUtils.logSevere("LocationService", "cannot cast the exception as ResolvableApiException", e)
                        callback.onSettingsUnsatisfied()
                    }
                }

                // The settings cannot be changed from here, so no resolution is offered.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    LogUtils.logSevere("LocationService", "location settings are not satisfied and we have no way to fix it")
                    callback.onSettingsUnsatisfied()
                }

                else -> {
                    // Any other status code, such as a network or API error, is treated like an
                    // unmet setting.
                    LogUtils.logSevere("LocationService", "location settings check failed", exception)
                    callback.onSettingsUnsatisfied()
                }
            }
        }
    }

    /**
     * Interval and fastest interval are both set to 200 ms, so updates neither arrive more often
     * nor are requested less often than that.
     */
    private fun createLocationRequest() : LocationRequest =
        LocationRequest.create()
            .setInterval(updateIntervalMillis)
            .setFastestInterval(updateIntervalMillis)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    override fun isLocationEnabled() : Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reads only the system location switch; it does not ask Play services whether the
        // request's accuracy needs can be met.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    override fun checkLocationSettings(activity: Activity, callback: CheckLocationSettingsCallback) {
        val locationRequest = createLocationRequest()
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()
        // The settings client is bound to the activity that the callback may use to show a
        // resolution dialog. The listener fires once on completion, whether the check succeeds or
        // fails.
        val task = LocationServices.getSettingsClient(activity)
            .checkLocationSettings(locationSettingsRequest)
        task.addOnCompleteListener { result: Task<LocationSettingsResponse> ->
            handleSettingsResult(callback, result)
        }
    }

    override fun removeLocationUpdates(locationCallback: LocationCallback) {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun requestLocationUpdates(locationCallback: LocationCallback) {
        val locationRequest = createLocationRequest()
        // Results are delivered on the main looper, so LocationCallback code runs on the UI thread
        // and should stay short.
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback, Looper.getMainLooper())
    }

    companion object {
        /**
         * Converting milliseconds to milliseconds leaves the value unchanged: 200.
         */
        private val updateIntervalMillis = TimeUnit.MILLISECONDS.toMillis(200)
    }

}
