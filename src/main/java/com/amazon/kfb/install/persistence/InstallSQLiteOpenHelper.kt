/*
 * Hands Room SQLCipher-backed open helpers, fetching the database password on every create call
 * and passing it as the encryption key.
 */
package com.amazon.kfb.install.persistence

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class InstallSQLiteOpenHelper(private val databasePasswordProvider: DatabasePasswordProvider) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val key = databasePasswordProvider.getDatabasePassword()
        return SupportOpenHelperFactory(key).create(configuration)
    }
}
