/*
 * Finds the client's folders on disk, copies the trigger SQLite database into a test folder, and
 * runs queries that return one integer against the live file or the copy. Every folder path comes
 * from getClientDirectory, which uses the given Context or falls back to ContextHolder.context.
 * getTriggerCountFromCopy calls createDatabaseCopy first and then passes the returned path to
 * executeSQLiteCommand. Both trigger-count functions turn any failure into -1. The file also has
 * helpers for heap usage, a flag file that simulates a network outage, and gating of debug-only
 * code.
 */
package com.amazon.weblab.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

private const val TAG = "GenUtils"

internal fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

/**
 * Opens the file read-only and returns the first column of the first row as an Int, or null if
 * opening or querying throws; the finally block closes the database even after a failure and only
 * logs errors from closing.
 */
fun executeSQLiteCommand(
    databasePath: String,
    command: String
): Int? {
    var database: SQLiteDatabase? = null

    return try {
        database = SQLiteDatabase.openDatabase(
            databasePath,
            null,
            SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
        )

        // Execute the SQL query and directly handle the cursor.
        database.rawQuery(command, null).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                // A query with no rows yields 0, which callers can tell apart from the null that
                // means failure.
                0
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, "Error executing SQLite command: ${e.message}")
        null
    } finally {
        try {
            database?.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error closing database: ${e.message}")
        }
    }
}

/**
 * Copies the .db file together with its -shm and -wal companions, so that changes still held in
 * SQLite's write-ahead log come along with the copy; returns the absolute path of the copied .db
 * file, or null.
 */
fun createDatabaseCopy(dbName: String = "triggers"): String? {
    val sourceDir = File(getTriggerFolderPath())
    val testDir = File(getTestFolderPath())
    val dbExtensions = listOf(".db", ".db-shm", ".db-wal")

    try {
        // Ensure test directory exists
        if (!testDir.exists() && !testDir.mkdirs()) {
            Log.e(TAG, "Failed to create test directory")
            return null
        }

        // Check for source files
        val sourceFiles = dbExtensions
            .map { File(sourceDir, "$dbName$it") }
            .filter { it.exists() }

        // The -shm or -wal files alone are not enough; the main .db file must be among the
        // existing files.
        if (sourceFiles.isEmpty() || !sourceFiles.any { it.name.endsWith(".db") }) {
            Log.e(TAG, "Main database file not found")
            return null
        }

        // Clean existing copies
        dbExtensions.forEach { ext ->
            File(testDir, "$dbName$ext").apply {
                if (exists()) delete()
            }
        }

        // Copy files
        sourceFiles.forEach { sourceFile ->
            val destFile = File(testDir, sourceFile.name)
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(destFile).use { output ->
                    input.channel.transferTo(0, input.channel.size(), output.channel)
                }
            }
            Log.d(TAG, "Copied ${sourceFile.name} to ${destFile.absolutePath}")
        }

        // Verify main DB file
        val mainDbFile = File(testDir, "$dbName.db")
        // An empty main file is treated as a failed copy, the same as a missing one.
        if (!mainDbFile.exists() || mainDbFile.length() == 0L) {
            Log.e(TAG, "Database copy verification failed")
            return null
        }

        return mainDbFile.absolutePath
    } catch (e: Exception) {
        Log.e(TAG, "Error copying database files", e)
        // Clean up partial copies
        dbExtensions.forEach { ext ->
            File(testDir, "$dbName$ext").apply {
                if (exists()) delete()
            }
        }
        return null
    }
}

internal fun getTriggerFolderPath(): String {
    return File(getClientDirectory("NetworkDelegate"), "weblab/triggers").absolutePath
}

fun getTestFolderPath(): String {
    return File(getClientDirectory("NetworkDelegate"), "weblab/test").absolutePath
}

/**
 * The identifier is used only in the log message; the directory is weblab_client under the app's
 * files directory.
 */
fun getClientDirectory(
    identifier: String,
    context: Context? = null
): String {
    val appContext = context ?: ContextHolder.context
    val homeDir = File(appContext.filesDir, "weblab_client")

    if (!homeDir.exists()) {
        try {
            homeDir.mkdirs()
        } catch (e: IOException) {
            Log.e(TAG, "Failed to create client directory for $identifier", e)
            // On an IOException the function returns the relative path "./" in place of the home
            // directory.
            return "./"
        }
    }

    return homeDir.absolutePath
}

internal fun getTriggerCount(): Int {
    val dbPath = File(getTriggerFolderPath(), "triggers.db")

    if (!dbPath.exists() || !dbPath.canRead()) {
        Log.e(TAG, "Database file does not exist or is not readable")
        // -1 marks a missing or unreadable file, the same value that later marks a failed query.
        return -1
    }

    return executeSQLiteCommand(
        dbPath.absolutePath,
        "SELECT COUNT(*) FROM triggers;"
    ) ?: -1
}

internal fun getTriggerCountFromCopy(): Int {
    val threadName = Thread.currentThread().name
    val threadId = Thread.currentThread().id
    Log.d(TAG, "getTriggerCountFromCopy called from thread: $threadName ($threadId)")
    // Each call makes a fresh copy, overwriting the previous one, before counting rows.
    val copy = createDatabaseCopy() ?: return -1
    return executeSQLiteCommand(
        copy,
        "SELECT COUNT(*) FROM triggers;"
    ) ?: -1
}

/**
 * Gets current memory usage of the app in bytes
 */
fun getAppMemoryUsage(): Long {
    val runtime = Runtime.getRuntime()
    // Used heap is allocated memory minus its free part, for example 64 MB total with 20 MB free
    // gives 44 MB.
    return runtime.totalMemory() - runtime.freeMemory()
}

/**
 * Returns whether the flag file that simulates a failing network call exists.
 */
fun networkOutageHappening(): Boolean {
    val networkOutageFlagFile =
        File(getClientDirectory("NetworkDelegate"), "weblab/test/fail_network_call.flag")

    Log.d(
        "NetworkDelegate",
        "File ${networkOutageFlagFile} exists: ${networkOutageFlagFile.exists()}"
    )
    return networkOutageFlagFile.exists()
}

/**
 * Whether this is a debug build; always false in this build.
 */
fun getDebugFromBuildConfig(): Boolean = false

/**
 * Helper function to execute debug-only code blocks.
 * The block is skipped while running under instrumentation tests.
 */
fun debugOnly(block: () -> Unit) {
    // Both conditions must hold, and the test-mode check is computed once and cached by
    // TestModeDetector.
    if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode()) {
        block()
    }
}
