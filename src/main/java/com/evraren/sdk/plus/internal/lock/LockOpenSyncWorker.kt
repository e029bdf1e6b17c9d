package com.evraren.sdk.plus.internal.lock

import app.access.AccessToken
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.keys.LockSynchronizer as LockService
import initializer.SdkInstanceHolder
import org.koin.core.Koin
import app.keys.LockSyncUseCase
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
        // Resolve LockService from Koin
        val lockService: LockService = get()

        // Null when the "accessToken" input key is absent, and then no sync runs.
        val accessToken = inputData.getString("accessToken")

        accessToken?.let {
            val accessTokenObj = AccessToken(it)
            (lockService as LockSyncUseCase).syncAll(accessTokenObj)
        }

        // Reports success even when no token was supplied and nothing was synced.
        return Result.success()
    }
}
