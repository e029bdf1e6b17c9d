package app.residential

import app.database.schema.DatabaseSchema
import androidx.sqlite.db.SupportSQLiteDatabase
import driver.SqliteDriver

/**
 * Enables foreign key constraints when the database is opened.
 */
class ForeignKeyCallback : SqliteDriver.Callback(DatabaseSchema) {
    override fun onOpen(db: SupportSQLiteDatabase) {
        // SQLite leaves foreign keys unenforced unless they are enabled per connection, so this
        // runs on every open.
        db.setForeignKeyConstraintsEnabled(true)
    }
}
