/*
 * Checks and requests Android runtime permissions for activities and fragments, and opens this
 * app's system settings page. Requests are narrowed first by getUngrantedPermissions, so only
 * permissions still denied are asked for. When none are denied, no request is made at all. Camera
 * and fine-location helpers are thin wrappers that pass a one-element array to the generic
 * methods. Results of requests and of the settings screen come back to the caller's activity or
 * fragment under the given request code.
 */
package com.amazon.kfb.install.service.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionService : IPermissionService {
    companion object {
        /**
         * Keeps the input order. For example, [CAMERA, ACCESS_FINE_LOCATION] with only the camera
         * granted gives [ACCESS_FINE_LOCATION]. It returns null instead of an empty array, so
         * callers use a null check to skip requesting.
         */
        private fun getUngrantedPermissions(
            context: Context,
            permissions: Array<String>
        ): Array<String>? {
            val ungranted: MutableList<String> =
                ArrayList()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ungranted.add(permission)
                }
            }
            return if (ungranted.size > 0) {
                ungranted.toTypedArray()
            } else null
        }
    }

    /**
     * A null or empty array counts as granted. The loop stops at the first denied permission.
     */
    override fun arePermissionsGranted(context: Context, permissions: Array<String>?): Boolean {
        if (permissions != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * A null array, or one whose permissions are all granted, sends no request, so no result
     * callback will arrive for requestCode.
     */
    override fun requestPermissions(activity: Activity, permissions: Array<String>?, requestCode: Int) {
        if (permissions != null) {
            val ungranted = getUngrantedPermissions(activity, permissions)
            if (ungranted != null) {
                ActivityCompat.requestPermissions(activity, ungranted, requestCode)
            }
        }
    }

    /**
     * True as soon as any one permission calls for a rationale; null or empty arrays give false.
     */
    override fun shouldShowRationale(activity: Activity, permissions: Array<String>?): Boolean {
        if (permissions != null) {
            for (p in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    return true
                }
            }
        }
        return false
    }

    override fun hasFineLocationPermission(context: Context): Boolean {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * A fragment with no context, for example one not yet attached, makes this do nothing and
     * gives no signal.
     */
    fun requestFragmentPermissions(
        fragment: Fragment,
        permissions: Array<String>?,
        requestCode: Int
    ) {
        if (permissions != null) {
            val context = fragment.context
            if (context != null) {
                val ungranted =
                    getUngrantedPermissions(context, permissions)
                if (ungranted != null) {
                    // The result goes to the fragment's onRequestPermissionsResult rather than the
                    // activity's.
                    fragment.requestPermissions(ungranted, requestCode)
                }
            }
        }
    }

    override fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    override fun hasCameraPermission(context: Context) : Boolean =
        isPermissionGranted(context, Manifest.permission.CAMERA)

    override fun shouldShowCameraRationale(activity: Activity) : Boolean =
        shouldShowRationale(activity, arrayOf(Manifest.permission.CAMERA))

    override fun requestCameraPermission(activity: Activity, requestId: Int) {
        requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestId)
    }

    override fun requestCameraPermissionForFragment(fragment: Fragment, requestId: Int) =
        requestFragmentPermissions(fragment, arrayOf(Manifest.permission.CAMERA), requestId)

    /**
     * The package URI points the settings screen at this app's details page, where the user can
     * grant permissions denied earlier.
     */
    override fun createAppSettingsIntent(context: Context): Intent {
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )
    }

    override fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(createAppSettingsIntent(activity), requestCode)
    }

    override fun openAppSettingsForFragment(fragment: Fragment, requestCode: Int) {
        // requireContext throws if the fragment is not attached, unlike
        // requestFragmentPermissions, which quietly skips.
        fragment.startActivityForResult(createAppSettingsIntent(fragment.requireContext()), requestCode)
    }
}
