package com.amazon.kfb.install.logging

import android.util.Log
import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import org.koin.core.context.GlobalContext

/**
 * Writes log records through a rotating file handler in filesDir; readLogs and clearLogFiles work
 * on the rotation files LeoAndroidAppLog.0 and LeoAndroidAppLog.1.
 */
object LogUtils {

    private var fileHandler: FileHandler? = null
    /** The files directory [fileHandler] writes in: that of the Application that opened it. */
    private var fileHandlerDir: File? = null
    private const val logFilePrefix = "LeoAndroidAppLog"
    /**
     * Must match the file count passed to AsyncFileHandler, or readLogs and clearLogFiles miss
     * files.
     */
    private const val maxLogFiles = 2
    private val lineSeparator: String = System.getProperty("line.separator")
    private val timestampFormat = SimpleDateFormat("yyyy_MM_dd__HH_mm_ss", Locale.US)

    /*
    * Logs an info-level message in the log file.
    * @param message: The message to log.
    * */
    fun logInfo(message: String) {
        logInfoWithTag("LEO INSTALLATION APP", message)
    }

    /*
    * Logs an info-level message in the log file with the class name.
    * @param className: The name of the class that is logging. Usually, this(::class.java.simpleName).
    * @param message: The message to log.
    * */
    fun logInfoWithTag(className: String, message: String) {
        // Blank or whitespace-only messages are dropped without writing anything.
        if (message.isBlank()) {
            return
        }
        publishRecord(Level.INFO, "$className: $message", null)
    }

    /*
    * Logs a severe-level message in the log file with the class name.
    * @param className: The name of the class that is logging. Usually, this(::class.java.simpleName).
    * @param message: The message to log.
    * */
    fun logSevere(className: String, message: String, throwable: Throwable? = null) {
        // Same rule as logInfoWithTag: blank messages are dropped.
        if (message.isBlank()) {
            return
        }
        publishRecord(Level.SEVERE, "$className: $message", throwable)
    }

    /**
     * Logs an error in the log file.
     */
    fun logError(message: String, throwable: Throwable? = null) {
        logSevere("LEO INSTALLATION APP", message, throwable)
    }

    /**
     * The application's files directory. The Application hands its context to Koin first thing in
     * onCreate; reading it from there keeps this class, which every other class logs through, free
     * of the Application class itself. Before Koin starts this throws.
     */
    private fun appFilesDir() = GlobalContext.get().get<Context>().filesDir

    /** The one LogUtils, for callers that reach it as `LogUtils.instance`. */
    val instance: LogUtils get() = this

    fun info(className: String, message: String) = logInfoWithTag(className, message)
    fun infoWithTag(className: String, message: String) = logInfoWithTag(className, message)
    fun i(className: String, message: String) = logInfoWithTag(className, message)
    fun l(className: String, message: String) = logInfoWithTag(className, message)
    fun log(className: String, message: String) = logInfoWithTag(className, message)
    fun logWithTag(className: String, message: String) = logInfoWithTag(className, message)
    fun logMessage(className: String, message: String) = logInfoWithTag(className, message)

    fun logError(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun error(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun errorWithTag(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun logErrorWithTag(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun e(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun severe(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)
    fun logSevereWithErrorCode(className: String, message: String, throwable: Throwable? = null) = logSevere(className, message, throwable)

    /** Logs a warning-level message in the log file with the class name; blank messages are dropped. */
    fun logWarning(className: String, message: String, throwable: Throwable? = null) {
        if (message.isBlank()) {
            return
        }
        publishRecord(Level.WARNING, "$className: $message", throwable)
    }
    fun logWarningWithTag(className: String, message: String, throwable: Throwable? = null) = logWarning(className, message, throwable)
    fun warn(className: String, message: String, throwable: Throwable? = null) = logWarning(className, message, throwable)

    fun d(className: String, message: String) = debugWithTag(className, message)
    fun logDebug(className: String, message: String) = debugWithTag(className, message)
    fun logDebugWithTag(className: String, message: String) = debugWithTag(className, message)

    /** Logs a severe-level message and hands back [value], for use inside expressions. */
    fun <T> logAndReturn(className: String, value: T, message: String, throwable: Throwable? = null): T {
        logSevere(className, message, throwable)
        return value
    }

    /** Writes crash text to the log file as it is, whatever it holds. */
    fun logCrash(message: String) {
        publishRecord(Level.SEVERE, message, null)
    }

    // Synchronized: threads that log at once would otherwise each open a handler, and the later
    // ones write to uniquely suffixed files that readLogs never reads.
    @Synchronized
    private fun publishRecord(level: Level, message: String, throwable: Throwable?) {
        // The handler is opened on first use, and again in the files directory of an Application
        // started after it in the same process; if opening fails it stays null, this record is
        // lost, and the next call tries again.
        val filesDir = try { appFilesDir() } catch (exception: Exception) { null }
        if (fileHandler == null || (filesDir != null && filesDir != fileHandlerDir)) {
            try {
                fileHandler?.close()
                fileHandler = null
                val file = File(appFilesDir(), logFilePrefix)
                // The count 2 here must stay equal to maxLogFiles.
                fileHandler = AsyncFileHandler(file.absolutePath, 100000, 2, true)
                fileHandler!!.formatter = AndroidLogFormatter()
                fileHandlerDir = file.parentFile
            } catch (exception: Exception) {
                Log.e("LEO INSTALLATION APP", "Unable to open log file", exception)
            }
        }

        fileHandler?.let {
            val logRecord = LogRecord(level, message)
            if (throwable != null) {
                logRecord.thrown = throwable
            }

            it.publish(logRecord)
        }
    }

    /**
     * Writes a [String] to a new file with the given [file]
     * @param logString the string to be written to file.
     * @param file the file to write the log to.
     */
    private fun writeToFile(logString: String, file: File) {
        // append is false, so an existing file of the same name is overwritten; the stream is
        // closed even when write throws.
        val writer = FileOutputStream(file, false)
        try {
            writer.write(logString.toByteArray())
        } finally {
            writer.close()
        }
    }

    /**
     * Empties the rotating log files.
     */
    fun clearLogFiles() {
        for (fileNumber in 0 until maxLogFiles) {
            try {
                val logFileName = String.format(Locale.US, "%s.%d", logFilePrefix, fileNumber)
                val logFile = File(appFilesDir(), logFileName)

                if (logFile.exists() && logFile.isFile) {
                    // Opening a PrintWriter truncates the file to zero length, emptying it while
                    // leaving it in place.
                    PrintWriter(logFile).close()
                }
            } catch (exception: Exception) {
                Log.e("LogUtils", "Exception while clearing log file. ", exception)
                // The first failure ends the loop, so later files keep their contents.
                return
            }
        }
    }

    /**
     * Concatenates all log files and returns them in string form.
     * @return [String] - contains all log entries, or NULL if it cannot be read or if there are no entries.
     */
    fun readLogs(): String? {
        var logCatRecord = ""
        for (fileNumber in 0 until maxLogFiles) {
            try {
                val logFileName = String.format(Locale.US, "%s.%d", logFilePrefix, fileNumber)
                val logFile = File(appFilesDir(), logFileName)
                if (logFile.exists() && logFile.isFile) {
                    // Files are joined in order, .0 then .1, with no separator added.
                    logCatRecord += logFile.readText()
                }
            } catch (exception: IOException) {
                Log.e("LogUtils", "IOException while parsing log file. ", exception)
                // One unreadable file discards everything already read.
                return null
            }
        }
        if (logCatRecord.isEmpty()) return null
        return logCatRecord
    }

    /**
     * Debug message with the default tag; debug messages are not logged.
     * @param message
     *
     */
    fun debug(message: String) {
        debugWithTag("LEO INSTALLATION APP", message)
    }

    /**
     * Debug message with a custom tag; debug messages are not logged.
     * @param className
     * @param message
     * */
    fun debugWithTag(className: String, message: String) {
    }

    /**
     * Saves the given log string to a timestamped file for the given user.
     * @param logString: The log entries to save.
     * @param username: The username of the logged in user.
     * @return [File] - contains log entries.
     */
    fun saveLogToFile(logString: String, username: String): File {
        val timestamp = timestampFormat.format(Date())
        // Produces "<yyyy_MM_dd__HH_mm_ss>_<username>.txt"; two saves for the same user within one
        // second use the same name, and the later one replaces the earlier.
        val logFileName = String.format(Locale.US, "%s_%s.txt", timestamp, username)
        val logFile = File(appFilesDir(), logFileName)
        writeToFile(logString, logFile)

        return logFile
    }
}
