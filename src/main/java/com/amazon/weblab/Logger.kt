package com.amazon.weblab

import android.util.Log
import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabLog

/**
 * Logger implementation for device SDK logging.
 *
 * This class handles standard SDK logging to Android's Logcat,
 * as well as log translation from Rust FFI logs for internal diagnostics.
 *
 * @param minLevel Minimum log level to display
 */
class Logger(private val minLevel: AmazonWeblabLogLevel) : IWeblabLogger {

    /**
     * Internal helper for logging to Android Logcat based on log level.
     * DEBUG and TRACE messages are not written.
     */
    private fun log(level: AmazonWeblabLogLevel, tag: String, msg: String) {
        // Ex) if minLevel = INFO(2) but log level = DEBUG(3), ignore it
        if (level <= this.minLevel) {
            // Passes when level is at least as severe as minLevel. Example: with minLevel WARN,
            // ERROR and WARN pass and INFO is dropped.
            when (level) {
                AmazonWeblabLogLevel.ERROR -> Log.e(tag, msg)
                AmazonWeblabLogLevel.WARN -> Log.w(tag, msg)
                AmazonWeblabLogLevel.INFO -> Log.i(tag, msg)
                // DEBUG and TRACE get through the filter when minLevel is DEBUG or TRACE, yet
                // still produce no output.
                AmazonWeblabLogLevel.DEBUG -> {}
                AmazonWeblabLogLevel.TRACE -> {}
            }
        }
    }

    /**
     * Logs a debug message to Android Logcat.
     */
    fun debug(tag: String, message: String) {
        log(AmazonWeblabLogLevel.DEBUG, tag, message)
    }

    /**
     * Logs an error message to Android Logcat.
     */
    fun error(tag: String, message: String) {
        log(AmazonWeblabLogLevel.ERROR, tag, message)
    }

    /**
     * Logs an info message to Android Logcat.
     */
    fun info(tag: String, message: String) {
        log(AmazonWeblabLogLevel.INFO, tag, message)
    }

    /**
     * Logs a warning message to Android Logcat.
     */
    fun warn(tag: String, message: String) {
        log(AmazonWeblabLogLevel.WARN, tag, message)
    }

    /**
     * Logs an exception with stack trace to Android Logcat.
     */
    fun error(tag: String, message: String, exception: Exception) {
        // Skips the minLevel filter, so it is written at every level.
        Log.e(tag, message, exception)
    }

    /**
     * Processes logs from Rust FFI layer and logs them to Android Logcat.
     *
     * @param logs List of log entries from Rust FFI
     */
    override fun logs(logs: List<AmazonWeblabLog>) {
        // Levels become numeric strings here and are parsed back in logsInternal.
        val logLevels = logs.map{it.level.value.toString()}
        val logMessages = logs.map{it.message}
        logsInternal(logLevels, logMessages)
    }

    fun logsInternal(levels: List<String>, messages: List<String>) {
        // A size mismatch drops the whole batch and logs a single ERROR in its place.
        if (levels.size != messages.size) {
            log(AmazonWeblabLogLevel.ERROR, "AmazonMobileWeblabLogger", "Invalid log levels and messages size")
            return
        }

        for (logLevelIndex in levels.indices) {
            if (logLevelIndex >= messages.size) {
                log(AmazonWeblabLogLevel.ERROR, "AmazonMobileWeblabLogger", "Invalid log levels and messages size")
                return
            }

            val logLevelString = levels[logLevelIndex]
            val logLevel : AmazonWeblabLogLevel =  when (logLevelString) {
                "0" -> { AmazonWeblabLogLevel.ERROR}
                "1" -> { AmazonWeblabLogLevel.WARN}
                "2" -> { AmazonWeblabLogLevel.INFO}
                "3" -> { AmazonWeblabLogLevel.DEBUG}
                "4" -> { AmazonWeblabLogLevel.TRACE}
                else -> {
                    // Unknown strings such as "7" or "ERROR" are logged as INFO rather than
                    // dropped.
                    AmazonWeblabLogLevel.INFO
                }
            }

            log(logLevel, "AmazonMobileWeblabLogger", messages[logLevelIndex])
        }
    }

    companion object {
        @Volatile
        private var instance: Logger? = null

        /**
         * Gets the singleton Logger instance.
         *
         * Priority:
         * 1. If the logger held by WeblabGlobalServices is a Logger, return that
         * 2. If internal SDK logger exists, return that
         * 3. Otherwise, auto-initialize with default level (INFO)
         */
        @JvmStatic
        fun getInstance(): Logger {
            // Check if a custom logger was provided
            val currentLogger = WeblabGlobalServices.getLogger()
            // A Logger supplied through WeblabGlobalServices wins over the SDK's own instance.
            // Other IWeblabLogger types fall through to it.
            if (currentLogger is Logger) {
                return currentLogger
            }

            // If not, get or create the internal SDK logger
            return instance ?: run {
                // Auto-initialize with default level if not initialized yet
                val defaultLevel = AmazonWeblabLogLevel.INFO
                // Sets the instance only if it is still null, so the first caller's level wins.
                initialize(defaultLevel)
                // Covers reset() clearing the instance between initialize and this read. This
                // fallback Logger is not stored.
                instance ?: Logger(defaultLevel)
            }
        }

        @JvmStatic
        fun initialize(logLevel: AmazonWeblabLogLevel) {
            // Double-checked locking. @Volatile makes the write visible to this unlocked check.
            // Once set, later calls with another level have no effect until reset().
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Logger(logLevel)
                    }
                }
            }
        }

        /**
         * Resets the singleton instance so the Logger can be reinitialized
         * with a different log level.
         */
        @JvmStatic
        fun reset() {
            // The next getInstance or initialize creates a fresh Logger. References already handed
            // out keep their old level.
            synchronized(this) {
                instance = null
            }
        }

    }
}
