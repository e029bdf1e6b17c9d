package com.amazon.kfb.install.service.loginschedule

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.TimeUtil
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Implementation of login service that manages sessions requesting.
 */
class LoginScheduleService(context: Context) : ILoginScheduleService {

    companion object {
        private const val tag = "LoginScheduleService"

        /**
         * Refresh starts this long before expiry. For example, a token expiring in 60 minutes is
         * refreshed after 56 minutes.
         */
        private val refreshLeadTime = TimeUnit.MINUTES.toMillis(4L)
        private val initialDelayMillis = TimeUnit.SECONDS.toMillis(5L)
        /**
         * WorkManager periodic work has a 15-minute minimum interval, so shorter expirations use a
         * one-off timer instead.
         */
        private val periodicThresholdMillis = TimeUnit.MINUTES.toMillis(15L)
    }

    private val workManager: WorkManager = WorkManager.getInstance(context)

    // alter name if there is a collision
    private val workName = "com.amazon.kfb.install:refresh-token-work"

    /**
     * Rebase the expiration timestamp to a reasonable time buffer. This will
     * ensure a new refresh token with more time to spare.
     */
    private fun subtractRefreshLeadTime(timeUntilExpire: Long): Long {
        // Clamped to zero so an expiry already inside the lead time, or already passed, never
        // gives a negative delay.
        return if (timeUntilExpire >= refreshLeadTime) timeUntilExpire - refreshLeadTime else 0
    }

    /**
     * Compute the time remaining until the token expires
     */
    private fun timeUntilExpiration(expirationTime: Long): Long {
        // Negative when the expiration time is already in the past.
        return expirationTime - TimeUtil.nowMillis()
    }

    private fun isPeriodicRefreshNeeded(timeTillExpire: Long): Boolean = timeTillExpire > periodicThresholdMillis

    private fun enqueueRefreshWork(periodicTimeInterval: Long) {
        LogUtils.info(
            tag,
            "scheduled work will be triggered in $periodicTimeInterval milliseconds",
        )

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The initial delay equals the period, so the first refresh waits a full interval instead
        // of running at once.
        val refreshTokenRequest = PeriodicWorkRequestBuilder<RefreshUserSessionWorker>(
            periodicTimeInterval,
            TimeUnit.MILLISECONDS,
        )
            .setConstraints(constraints)
            .setInitialDelay(periodicTimeInterval, TimeUnit.MILLISECONDS)
            .build()

        // REPLACE cancels any earlier refresh work with this name, so only the latest expiration
        // drives the periodic refresh.
        workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, refreshTokenRequest)
    }

    /**
     * Enqueues a refresh token work request
     */
    override fun scheduleTokenRefresh(expirationTime: Long, cognitoLoginManager: CognitoLoginManager) {

        val timeTillExpire = timeUntilExpiration(expirationTime)
        var periodicTimeInterval = subtractRefreshLeadTime(timeTillExpire)

        // Decided on the interval after the lead time is removed. For example, 16 minutes left gives
        // a 12-minute interval, which uses the one-off timer.
        if (isPeriodicRefreshNeeded(periodicTimeInterval)) {
            enqueueRefreshWork(periodicTimeInterval)
        } else {
            // Refreshes due within 15 minutes use a one-off timer, no sooner than the minimum delay
            if (periodicTimeInterval < initialDelayMillis) {
                periodicTimeInterval = initialDelayMillis
            }

            LogUtils.info(tag, "scheduled delayed task to refresh user session in $periodicTimeInterval milliseconds")
            // Each call creates its own Timer; the task runs once on that Timer's background
            // thread.
            val timer = Timer()
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        LogUtils.info(tag, "Delayed task triggering, refreshing login tokens.")
                        try {
                            cognitoLoginManager.refreshUserSession()
                        } finally {
                            timer.cancel()
                        }
                    }
                },
                periodicTimeInterval,
            )
        }
    }
}
