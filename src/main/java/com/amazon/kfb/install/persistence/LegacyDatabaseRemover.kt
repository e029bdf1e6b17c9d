package com.amazon.kfb.install.persistence

import android.content.Context

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Deletes the legacy leo_app_database databases when the database is created.
 */
class LegacyDatabaseRemover(
    private val context: Context
) : RoomDatabase.Callback() {
    /**
     * Runs only when this Room database is first created; deleting an absent database just returns
     * false.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        context.deleteDatabase("leo_app_database")
        context.deleteDatabase("leo_app_database_encrypted")
    }
}
