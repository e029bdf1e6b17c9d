package com.amazon.kfb.install.service.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Permission checks and requests for activities and fragments. Camera and fine location have
 * shortcuts.
 */
interface IPermissionService {
    /**
     * Returns true if all the specified permissions have been granted.
     * Returns true if permissions is null or has no permissions specified.
     */
    fun arePermissionsGranted(context: Context, permissions: Array<String>?): Boolean

    /**
     * Returns true if the specified permission has been granted
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean


    /**
     * Get an intent for app settings
     */
    fun createAppSettingsIntent(context: Context): Intent

    /**
     * Requests the specified permission. If all listed permissions have already been
     * granted then nothing happens.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>?, requestCode: Int)

    /**
     * Returns whether the app should show a dialog explaining why it needs a particular
     * permission
     */
    fun shouldShowRationale(activity: Activity, permissions: Array<String>?): Boolean

    fun hasFineLocationPermission(context: Context): Boolean

    fun hasCameraPermission(context: Context): Boolean

    fun shouldShowCameraRationale(activity: Activity): Boolean

    /**
     * requestId is passed as the request code, so match it in the permission result.
     */
    fun requestCameraPermission(activity: Activity, requestId: Int)

    /**
     * requestCode identifies the return from the settings screen in onActivityResult.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int)
    /**
     * Needs an attached fragment, otherwise it throws.
     */
    fun openAppSettingsForFragment(fragment: Fragment, requestCode: Int)
    fun requestCameraPermissionForFragment(fragment: Fragment, requestId: Int)
}
