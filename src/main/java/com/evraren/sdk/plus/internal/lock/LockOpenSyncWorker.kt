package com.evraren.sdk.plus.internal.lock

import app.access.AccessToken
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.keys.LockSynchronizer
import initializer.SdkInstanceHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Worker that syncs lock opening data in the background
 */
class LockOpenSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {


    /** The SDK's own Koin application, apart from the app's global one. */
    override fun getKoin(): Koin = SdkInstanceHolder.current!!.koin

    override suspend fun doWork(): Result {
        // Resolve LockSynchronizer from Koin
        val lockService: LockSynchronizer = get()

        // Null when the "accessToken" input key is absent, and then no sync runs.
        val accessToken = inputData.getString("accessToken")

        accessToken?.let {
            lockService.syncAll(AccessToken(it))
        }

        // Reports success even when no token was supplied and nothing was synced.
        return Result.success()
    }
}
