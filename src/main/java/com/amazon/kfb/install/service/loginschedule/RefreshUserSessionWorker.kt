/*
 * Runs as the periodic WorkManager job that LoginScheduleService enqueues when more than 15
 * minutes remain after the lead time. doWork hands the session refresh to the main thread's looper
 * and returns at once, so the reported Result covers only that hand-off.
 */
package com.amazon.kfb.install.service.loginschedule

import android.content.Context
import android.os.Handler
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.logging.LogUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Worker class responsible for refreshing a user's authentication session by the main thread.
 */
class RefreshUserSessionWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
) : Worker(appContext, workerParams), KoinComponent {

    /**
     * Resolved from Koin on first access, which happens on the main thread inside refreshSession.
     */
    private val loginManager: CognitoLoginManager by inject()

    companion object {
        private const val tag = "RefreshUserSessionWork"
        private fun refreshSession(worker: RefreshUserSessionWorker) {
            LogUtils.info(tag, "RefreshUserSessionRunnable running")
            worker.loginManager.refreshUserSession()
        }
    }

    override fun doWork(): Result {
        return try {
            val handler = Handler(appContext.mainLooper)
            // Exceptions from refreshUserSession are raised later on the main thread, outside this
            // try.
            handler.post { refreshSession(this) }
            Result.success()
        } catch (e: Throwable) {
            LogUtils.error("$tag", "failed to refresh user session ${e.message} ")
            Result.failure()
        }
    }
}
