/*
 * Background job that syncs credentials either for the one lock group named in its input or, when
 * none is named, for every lock group through the shared API provider. Each branch checks a
 * precondition first and fails without syncing if that check is not met. Exceptions from the sync
 * calls become a WorkManager result: NonFatalSyncException counts as success and any other
 * exception counts as failure. When the job runs as foreground work, it shows an ongoing,
 * indeterminate progress notification whose title and icon come from the input data.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.credentials.credential.error.NonFatalSyncException

class CredentialSyncCoroutineWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        val lockGroupId = inputData.getString("lockGroupId")

        if (lockGroupId == null) {
            val lockGroups =
                IloqMobileApiProvider
                    .getInstance(applicationContext)
                    .doGetLockGroups()

            // With no lock groups there is nothing to sync, so the run ends as failed rather than
            // as an empty success.
            if (lockGroups.isEmpty())
                return Result.failure()

            return try {

                IloqMobileApiProvider
                    .getInstance(applicationContext)
                    .syncCredentialsForAllLockGroups()

                Result.success()

            } catch (e: Exception) {

                // A non-fatal sync error still counts as a successful run
                if (e is NonFatalSyncException)
                    Result.success()
                else
                    Result.failure()

            }

        } else {

            val lockGroupEntity =
                IloqMobileApiProvider
                    .getInstance(applicationContext)
                    .getLockGroup(lockGroupId)

            // A lock group that is missing or not authorized fails the run before syncCredentials
            // is called.
            if (lockGroupEntity == null || !lockGroupEntity.isAuthorized)
                return Result.failure()

            return try {

                IloqMobileApiProvider
                    .getInstance(applicationContext)
                    .syncCredentials(lockGroupId)

                Result.success()

            } catch (e: Exception) {

                if (e is NonFatalSyncException)
                    Result.success()
                else
                    Result.failure()

            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {

        // When the key is absent the value is -1, so the small icon depends on callers passing a
        // real drawable id.
        val notificationDrawableResourceId =
            inputData.getInt("notificationDrawableResourceId", -1)

        val notificationTitle =
            inputData.getString("notificationTitle")

        val notificationChannelId = "1"

        val notificationChannel =
            NotificationChannel(
                notificationChannelId,
                "iLOQ NFC",
                NotificationManager.IMPORTANCE_LOW
            )

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager

        // Registering the same channel id again on later runs does not create a duplicate channel.
        notificationManager.createNotificationChannel(notificationChannel)

        val notification =
            NotificationCompat.Builder(
                applicationContext,
                notificationChannelId
            )
                .setContentTitle(notificationTitle)
                .setContentText("")
                .setSmallIcon(notificationDrawableResourceId)
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .build()

        // The notification id is fixed at 1, so every run that posts foreground info reuses the
        // same notification slot.
        return ForegroundInfo(1, notification)
    }
}
