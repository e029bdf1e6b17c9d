// Stand-in: the phone's Play services location (the fused location provider and the location settings check) under
// Robolectric, where Play services does not run. A Robolectric shadow of the served library's entry
// (com.google.android.gms.location.LocationServices, named in src/test/resources/robolectric.properties) hands the app
// clients that serve what Android's LocationManager has: the GPS fix that a test or the start sets through
// Robolectric's ShadowLocationManager (simulateLocation). Compiled with the tests.
package locationstub

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The served `LocationServices` entry, as the app calls it, handing out the stand-in clients below. */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationStandIn(context)

        @JvmStatic
        @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = LocationSettingsStandIn(activity)
    }
}

/**
 * The fused provider over the GPS provider of LocationManager: each update request listens to it and, as the phone's
 * running GPS does, delivers its current fix first (when there is one); each fix arrives as a one-location result.
 */
class FusedLocationStandIn(private val context: Context) : FusedLocationProviderClient by unused() {
    private val manager get() = context.getSystemService(LocationManager::class.java)
    private val listeners = HashMap<LocationCallback, LocationListener>()

    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners.put(callback, listener)?.let { manager.removeUpdates(it) }
        val on = looper ?: Looper.myLooper()!!
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, on)
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { fix ->
            Handler(on).post { if (listeners[callback] === listener) listener.onLocationChanged(fix) }
        }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

/**
 * The location settings check: satisfied while the phone's location is on; otherwise the resolution that Play services
 * offers (here the system's location settings screen, answered by whoever answers that screen).
 */
class LocationSettingsStandIn(private val activity: Activity) : SettingsClient by unused() {
    override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val on = activity.getSystemService(LocationManager::class.java).isLocationEnabled
        if (on) {
            val states = LocationSettingsStates(true, true, false, true, true, false)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }
        val settings = PendingIntent.getActivity(activity, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)))
    }
}

/** The clients' other members, which the app does not call. */
private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
    throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name} is not in the stand-in")
} as T
