/*
 * Checks the Play in-app update service for a newer app version and starts or resumes its update
 * flow from the given activity. startOrResumeUpdateIfNecessary asks for update info
 * asynchronously. It resumes an update already in progress as immediate, or hands an available one
 * to processAvailableUpdate, which prefers a flexible flow and falls back to an immediate one.
 * Every flow is started with UPDATE_REQUEST_CODE, so the activity must forward its results to
 * checkForAndHandleUpdateFailure. A non-OK result re-runs the check with onlyUpdateIfRequired set,
 * which skips flexible updates and restarts only immediate ones.
 */
package com.amazon.kfb.install.util

import android.app.Activity
import com.amazon.kfb.install.logging.LogUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerUtils {
    /**
     * Tags every update flow started here so that checkForAndHandleUpdateFailure can tell its
     * results apart from other activity results.
     */
    private const val UPDATE_REQUEST_CODE = 59201
    private const val TAG = "AppUpdateManagerUtils"

    private fun processAvailableUpdate(activity: Activity, appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo, onlyUpdateIfRequired: Boolean) {
        LogUtils.info(
            TAG,
            "App update available. Flexible: ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)} Immediate: ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}"
        )

        // Flexible wins when both types are allowed; with onlyUpdateIfRequired set, such an update
        // is treated as optional and no flow is started.
        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            if (!onlyUpdateIfRequired) {
                startUpdateProcess(activity, appUpdateManager, appUpdateInfo, AppUpdateType.FLEXIBLE)
            }
        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            startUpdateProcess(activity, appUpdateManager, appUpdateInfo, AppUpdateType.IMMEDIATE)
        } else {
            LogUtils.error(TAG, "Update was available, but it was neither IMMEDIATE nor FLEXIBLE")
        }
    }

    private fun startUpdateProcess(activity: Activity, appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            updateType,
            activity,
            UPDATE_REQUEST_CODE
        )
    }

    fun checkForAndHandleUpdateFailure(activity: Activity, requestCode: Int, resultCode: Int) {
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            LogUtils.error(
                TAG,
                "Update flow failed! Result code: $resultCode. Restarting the update process if the update is required."
            )
            // Update failed, so let's see if the update is still required.
            startOrResumeUpdateIfNecessary(activity, onlyUpdateIfRequired = true)
        }
    }

    fun startOrResumeUpdateIfNecessary(
        activity: Activity,
        doOnUpdateAvailable: () -> Unit = {},
        doOnUpdateNotAvailable: () -> Unit = {},
        onlyUpdateIfRequired: Boolean = false
    ) {
        LogUtils.info(TAG, "Checking for app update. onlyUpdateIfRequired: $onlyUpdateIfRequired")

        // A new manager is created on each check, so no manager is shared between calls.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            LogUtils.info(TAG, "Update info received: $appUpdateInfo")
            when {
                // An update started earlier is still in progress, so resume it
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    LogUtils.info(TAG, "Resuming app update.")
                    // Resumption always uses the immediate type, whichever type began the update.
                    startUpdateProcess(activity, appUpdateManager, appUpdateInfo, AppUpdateType.IMMEDIATE)
                }
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    // Runs before the update type is chosen, so it fires even when a flexible
                    // update is then skipped.
                    doOnUpdateAvailable()
                    processAvailableUpdate(activity, appUpdateManager, appUpdateInfo, onlyUpdateIfRequired)
                }
                else -> {
                    LogUtils.info(TAG, "No app update available.")
                    doOnUpdateNotAvailable()
                }
            }
        }

        // A failed check is reported to the caller the same way as no update being available.
        appUpdateInfoTask.addOnFailureListener { exception ->
            LogUtils.error(TAG, "Failed to check for app update.", exception)
            doOnUpdateNotAvailable()
        }
    }
}
