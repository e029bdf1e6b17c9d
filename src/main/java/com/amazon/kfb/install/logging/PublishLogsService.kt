/*
 * Uploads the app's rotating log to CloudWatch every five minutes while the service is started.
 * Each tick of one daemon fixed-rate timer reads the rotating log text and writes it to a
 * timestamped file named with the cached user identifier. That file is uploaded in a Completable
 * and recorded as a LOG_UPLOAD event. Success empties the rotating files and deletes the temporary
 * file; failure deletes only the temporary file, so the same entries are read again on the next
 * tick. The companion flag timerRunning is shared by all instances and by the timer thread, and it
 * gates creating a timer.
 */
package com.amazon.kfb.install.logging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.proguardexempt.CloudWatchLogsClientManager
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.fixedRateTimer

class PublishLogsService : Service() {

    private val cognitoLoginManager by inject<CognitoLoginManager>()
    private val cloudWatchLogsClientManager by inject<CloudWatchLogsClientManager>()
    private val leoPinpointManager by inject<LeoPinpointManager>()
    private val disposables = CompositeDisposable()
    private var uploadTimer: Timer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.logInfoWithTag("PublishLogsService", "onStartCommand")

        // timerRunning lives in the companion object, so it outlasts this instance; only the first
        // start after stopLogService (or after the service ended) creates a timer, and later
        // onStartCommand calls reuse it.
        if (!timerRunning) {
            timerRunning = true
            LogUtils.logInfoWithTag("PublishLogsService", "Starting timer")
            // The flag can be false while this instance still holds a timer, for example after
            // stopLogService cleared it but before onDestroy ran. Cancelling first keeps two
            // timers from uploading the same logs.
            uploadTimer?.cancel()
            // initialDelay 0 runs the first upload at once, then every UPLOAD_INTERVAL_MS (5
            // minutes, 300000 ms) on the log-timer thread. As a daemon, that thread does not keep
            // the process alive.
            uploadTimer = fixedRateTimer(
                    name = "log-timer",
                    daemon = true,
                    initialDelay = 0,
                    period = UPLOAD_INTERVAL_MS,
                    action = {
                        LogUtils.logInfoWithTag("PublishLogsService", "Timer tick")
                        if (!timerRunning) {
                            LogUtils.logInfoWithTag("PublishLogsService", "Canceling fixedRateTimer")
                            // This is TimerTask.cancel on the action's receiver; it stops further
                            // ticks of this task.
                            cancel()
                        } else {
                            uploadLatestLog()
                        }
                    }
            )
        }

        // START_STICKY has the system recreate the service after killing it and call
        // onStartCommand again with a null intent. That starts a new timer once timerRunning is
        // false.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        LogUtils.logInfoWithTag("PublishLogsService", "onDestroy")
        disposables.clear()
        uploadTimer?.cancel()
        // The timer is gone with this instance: a restarted service must start its own.
        timerRunning = false
        super.onDestroy()
    }

    /**
     * clearLogs false keeps the rotating log files for a retry; the temporary upload file is
     * deleted either way.
     */
    private fun cleanupLogFile(logFile: File, clearLogs: Boolean = true) {
        LogUtils.logInfoWithTag("PublishLogsService","Cleaning up the temp logfile. clearLogs: $clearLogs")

        if (clearLogs) {
            LogUtils.clearLogFiles()
        }

        if(logFile.exists()) {
            try {
                logFile.delete()
            }  catch(error: Exception) {
                LogUtils.logSevere("PublishLogsService","There was a problem deleting the file", error)
            }
        }
    }

    /**
     * Checks for new log files that were not uploaded and uploads them.
     * It also clears out all logs after uploading.
     */
    private fun uploadLatestLog() {
        LogUtils.logInfoWithTag("PublishLogsService", "uploadLogFile")
        val logString = LogUtils.readLogs()
        // readLogs returns null when the rotating files hold no text or cannot be read; then
        // nothing is saved or uploaded.
        logString?.let {
            val logFile = LogUtils.saveLogToFile(
                logString = logString,
                username = cognitoLoginManager.getCachedUserIdentifier("PublishLogsService")
            )
            scheduleUpload(logFile)
        } ?: LogUtils.logSevere("PublishLogsService","LogString was null, nothing to upload.")
    }

    private fun scheduleUpload(logFile: File) {
        // recordUploadEvent runs only after uploadFile returned without throwing. An exception
        // from either step reaches onUploadFailure; otherwise onUploadSuccess runs. disposables
        // holds the subscription so onDestroy can drop it.
        disposables.add(Completable
                .fromAction { uploadFile(logFile) }
                .doOnComplete { recordUploadEvent(logFile) }
                .compose(Transformers.completableTransformer())
                .subscribe(
					{ onUploadSuccess(logFile) },
					{ onUploadFailure(logFile, it) }))
    }

    private fun uploadFile(logFile: File) {
        cloudWatchLogsClientManager.uploadLogFile(logFile)
    }

    private fun recordUploadEvent(logFile: File) {
        leoPinpointManager.recordEvent(BusinessMetricsEvent(
                Operation.LOG_UPLOAD, null, null
        ).withAttributes(hashMapOf("log_file_name" to logFile.name)))
    }

    private fun onUploadSuccess(logFile: File) {
        LogUtils.logInfoWithTag("PublishLogsService", "Logfile uploaded: ${logFile.name}")
        cleanupLogFile(logFile)
    }

    private fun onUploadFailure(logFile: File, throwable: Throwable) {
        cleanupLogFile(logFile, clearLogs = false)
        LogUtils.logSevere("PublishLogsService", "Something went wrong while trying to upload the log to cloudwatch: ${logFile.name}", throwable)
    }

    companion object {

        private val UPLOAD_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)

        /**
         * Starts the log service to upload to cloudwatch.
         * @param context of the current screen.
         */
        fun startLogService(context: Context): Exception? {
            val logServiceIntent = Intent(context, PublishLogsService::class.java)

            // Returns the exception instead of throwing it, and null when the start request was
            // accepted, so callers can react to a refused start.
            return try {
                context.startService(logServiceIntent)
                null
            } catch (exception: Exception) {
                LogUtils.logError("Failed to start PublishLogsService", exception)
                exception
            }
        }

        /**
         * Stops the log service from uploading to cloudwatch.
         * @param context of the current screen.
         */
        fun stopLogService(context: Context) {
            val logServiceIntent = Intent(context, PublishLogsService::class.java)
            // Cleared before stopService, so a tick that fires before onDestroy cancels itself
            // instead of uploading.
            timerRunning = false

            context.stopService(logServiceIntent)
        }

        private var timerRunning = false

        fun isRunning() = timerRunning

    }
}
