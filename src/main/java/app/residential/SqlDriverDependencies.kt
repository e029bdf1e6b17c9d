package app.residential

import android.content.Context

/**
 * Bundles the Android Context and a passphrase provider for secure database access.
 * @property context Android context used for database creation.
 * @property databasePasswordProvider supplies the SQLCipher passphrase.
 */
data class SqlDriverDependencies(
    val context: Context,
    val databasePasswordProvider: PassphraseProvider,
)
