/*
 * Walks the user to granted fine-location access by first making sure device location is on, then
 * making sure the app holds the permission. ensureLocationAccess starts the flow, and
 * checkLocationAndPermissions picks the next step: a location-settings check, the system
 * permission prompt, or a settings screen. The host activity must forward onActivityResult and
 * onRequestPermissionsResult here, because each step resumes from the request code it started
 * with. Outcomes are reported only through the two constructor callbacks.
 */
package com.amazon.kfb.install.activityflows.jobs.jobdetails

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.data.proguardexempt.SettingType
import com.amazon.kfb.install.service.location.CheckLocationSettingsCallback
import com.amazon.kfb.install.service.location.ILocationService
import com.amazon.kfb.install.service.permission.IPermissionService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.google.android.gms.common.api.ResolvableApiException

/**
 * The activity is used both to query permissions and to launch every request, so it must be the
 * same activity that forwards its results to this helper.
 */
class LocationRequestHelper(
    private val activity: Activity,
    private val locationService: ILocationService,
    private val permissionService: IPermissionService,
    private val preferenceService: IPreferenceService,
    private val onLocationPermissionGranted: () -> Unit,
    private val onLocationPermissionNotAllowed: () -> Unit,
) {
    /**
     * Receives the outcome of locationService.checkLocationSettings. The resolution dialog's
     * answer comes back through onActivityResult under REQUEST_CHECK_LOCATION_SETTINGS. A
     * satisfied result re-runs the whole check so that the permission step follows.
     */
    private val settingsCallback =
        object : CheckLocationSettingsCallback {
            override fun onResolutionRequired(resolvable: ResolvableApiException) {
                resolvable.startResolutionForResult(activity, REQUEST_CHECK_LOCATION_SETTINGS)
            }

            override fun onSettingsUnsatisfied() {
                onLocationPermissionNotAllowed()
            }

            override fun onSettingsSatisfied() {
                checkLocationAndPermissions()
            }
        }

    // The system prompt is used on the first request or while the system still allows it.
    // debugLogging is the stored "location permission requested" flag.
    private fun shouldShowRationale(): Boolean =
        !preferenceService.debugLogging ||
            permissionService.shouldShowRationale(activity, arrayOf(ACCESS_FINE_LOCATION))

    /**
     * Location comes first, then permission. For example, location off leads to the settings
     * check; location on without permission on first run leads to the system prompt; after first
     * run with no rationale, it routes to the app settings screen.
     */
    private fun checkLocationAndPermissions() {
        if (locationService.isLocationEnabled()) {
            if (permissionService.hasFineLocationPermission(activity)) {
                onLocationPermissionGranted()
            } else if (shouldShowRationale()) {
                permissionService.requestPermissions(
                    activity,
                    arrayOf(ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSIONS,
                )
            } else {
                openAppSettings()
            }
        } else {
            locationService.checkLocationSettings(activity, settingsCallback)
        }
    }

    /**
     * An existing permission short-circuits the flow, so the granted callback can fire even while
     * device location is off.
     */
    fun ensureLocationAccess() {
        if (permissionService.hasFineLocationPermission(activity)) {
            onLocationPermissionGranted()
        } else {
            checkLocationAndPermissions()
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Request codes not listed here are ignored, so the host can forward every result
        // unconditionally.
        when (requestCode) {
            REQUEST_CHECK_LOCATION_SETTINGS -> {
                // Any result code other than OK or CANCELED does nothing, and no callback fires.
                when (resultCode) {
                    RESULT_OK -> checkLocationAndPermissions()
                    RESULT_CANCELED -> onLocationPermissionNotAllowed()
                }
            }
            REQUEST_APP_SETTINGS_LOCATION -> {
                // A missing Intent or a missing extra both count as false, which ends in the
                // not-allowed callback.
                val navigatedToSettings =
                    data?.getBooleanExtra(EXTRA_ALLOW_NAVIGATE_TO_SETTINGS, false) ?: false
                if (navigatedToSettings) {
                    // Second hop: opens the system app settings, and its return is handled under
                    // REQUEST_APP_SETTINGS_FOR_PERMISSIONS.
                    permissionService.openAppSettingsForResult(activity, REQUEST_APP_SETTINGS_FOR_PERMISSIONS)
                } else {
                    onLocationPermissionNotAllowed()
                }
            }
            REQUEST_APP_SETTINGS_FOR_PERMISSIONS -> {
                // The user may have changed the permission in settings, so the current state is
                // read instead of a result code.
                if (permissionService.isPermissionGranted(activity, ACCESS_FINE_LOCATION)) {
                    onLocationPermissionGranted()
                } else {
                    onLocationPermissionNotAllowed()
                }
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == REQUEST_LOCATION_PERMISSIONS) {
            if (!preferenceService.debugLogging) {
                preferenceService.debugLogging = true
            }
            // Decides from the current permission state of the returned permissions, not from
            // grantResults.
            if (permissionService.arePermissionsGranted(activity, arrayOf(*permissions))) {
                onLocationPermissionGranted()
            } else {
                onLocationPermissionNotAllowed()
            }
        }
    }

    /**
     * The result comes back under REQUEST_APP_SETTINGS_LOCATION and is expected to carry
     * EXTRA_ALLOW_NAVIGATE_TO_SETTINGS.
     */
    private fun openAppSettings() {
        val intent =
            NavigateToSettingsActivity.createIntent(
                context = activity,
                settingType = SettingType.LOCATION,
            )
        activity.startActivityForResult(
            intent,
            REQUEST_APP_SETTINGS_LOCATION,
        )
    }

    /**
     * onActivityResult dispatches only on these codes, so they must stay distinct from each other
     * and from any other request codes the host activity uses.
     */
    private companion object {
        const val REQUEST_CHECK_LOCATION_SETTINGS = 9867
        const val REQUEST_APP_SETTINGS_FOR_PERMISSIONS = 9886
        const val REQUEST_LOCATION_PERMISSIONS = 9887
        const val REQUEST_APP_SETTINGS_LOCATION = 9888
        const val EXTRA_ALLOW_NAVIGATE_TO_SETTINGS = "allow_navigate_to_settings"
    }
}
