package app.residential

import co.touchlab.kermit.Logger
import driver.SqliteDriver
import app.database.schema.DatabaseSchema

/**
 * Creates the SQLCipher-encrypted driver for the residential database.
 */
object DatabaseFactory {

    suspend fun createDatabase(dependencies: SqlDriverDependencies): SqliteDriver {
        // The SQLCipher native library must be loaded before the open helper factory is used. A load failure is
        // logged, as the app's own load is (under Robolectric the JVM has no such library, README, Lock SDK).
        try {
            System.loadLibrary("sqlcipher")
        } catch (ex: UnsatisfiedLinkError) {
            Logger.e(ex) { "Failed to load SQLCipher native library" }
        }
        val pass = dependencies.databasePasswordProvider.loadOrCreatePassphrase()
        // The key bytes are the UTF-8 encoding of the passphrase string.
        val supportFactory = net.zetetic.database.sqlcipher.SupportOpenHelperFactory(pass.toByteArray())

        return SqliteDriver(
            DatabaseSchema,
            dependencies.context,
            "ResidentialDb",
            supportFactory,
            ForeignKeyCallback(),
        )
    }
}
