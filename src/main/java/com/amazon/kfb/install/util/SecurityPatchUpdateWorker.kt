/*
 * Runs as a WorkManager job that asks Google Play services to install or update the device's
 * security provider. doWork calls ProviderInstaller once and maps the outcome to a Result: success
 * when the provider is current, and failure on either Play services exception, so WorkManager does
 * not retry.
 */
package com.amazon.kfb.install.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.kfb.install.logging.LogUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

/**
 * Worker that patches the security provider when scheduled/queued
 */
class SecurityPatchUpdateWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        try {
            // Attempt to patch the security provider, if that fails, do not retry
            LogUtils.logInfoWithTag(TAG, "Attempting to update the security patch.")
            ProviderInstaller.installIfNeeded(appContext)
        } catch (e: GooglePlayServicesRepairableException) {
            LogUtils.logInfoWithTag(
                TAG,
                "Failed to update the security patch due to a recoverable Google Play issue."
            )
            // In the repairable case, posts a system notification the user can act on to resolve
            // the Play services problem, using the status code carried by the exception.
            GoogleApiAvailability.getInstance().showErrorNotification(appContext, e.connectionStatusCode)
            return Result.failure()
        } catch (e: GooglePlayServicesNotAvailableException) {
            LogUtils.logInfoWithTag(
                TAG,
                "Failed to update the security patch due to an unrecoverable Google Play issue."
            )
            return Result.failure()
        }
        LogUtils.logInfoWithTag(TAG, "Security patch is up to date/was updated.")
        return Result.success()
    }

    companion object {
        private const val TAG = "SecurityPatchUpdateWorker"
    }
}
