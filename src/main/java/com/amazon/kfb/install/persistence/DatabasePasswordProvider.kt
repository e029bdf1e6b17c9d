/*
 * Supplies the database encryption password, a 32-byte random key stored in a file encrypted with
 * androidx EncryptedFile. Each call first removes a legacy password file and clears its keyset
 * preferences. It then reads the stored key, or creates and stores a new one on first use, so
 * later calls return the same bytes.
 */
package com.amazon.kfb.install.persistence

import android.content.Context

import androidx.security.crypto.EncryptedFile

import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.MasterKeyFactory

import java.io.File
import java.security.SecureRandom

/**
 * Needs a Context for the files directory and preferences, and a MasterKeyFactory for the key that
 * protects the password file.
 */
class DatabasePasswordProvider(
    private val context: Context,
    private val masterKeyFactory: MasterKeyFactory
) {

    /**
     * Runs only when the legacy file exists; commit() writes synchronously before the file is
     * deleted, and any exception is logged rather than thrown.
     */
    private fun deleteLegacyPasswordFile() {
        val legacyFile = File(context.filesDir, "storage_pass.bin")
        if (legacyFile.exists()) {
            try {
                // Clear the legacy SharedPreferences keyset
                context.getSharedPreferences("__androidx_security_crypto_encrypted_file_pref__", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit()

                // Delete the physical legacy file
                legacyFile.delete()
            } catch (e: Exception) {
                LogUtils.logSevere("DatabasePasswordProvider", "Failed to cleanup legacy password file", e)
            }
        }
    }

    /**
     * Generate a cryptographically secure random key for database encryption.
     * @return A cryptographically secure random key
     */
    private fun generateRandomKey(): ByteArray {
        // getInstanceStrong may block while it gathers entropy.
        val secureRandom = SecureRandom.getInstanceStrong()
        val randomKey = ByteArray(32) // 256 bits
        secureRandom.nextBytes(randomKey)
        // The whole array is redrawn until it contains no zero byte, so the returned key never
        // includes 0.
        while (randomKey.contains(0)) {
            secureRandom.nextBytes(randomKey)
        }
        return randomKey
    }

    /**
     * Cleanup runs before the new file is opened, so the legacy keyset is cleared on every call
     * until that file is gone.
     */
    fun getDatabasePassword(): ByteArray {
        deleteLegacyPasswordFile()

        // The existence of this file decides whether the key is read or generated.
        val file = File(context.filesDir, "storage_pass_v2.bin")

        // The keyset name and alias differ from the ones cleared in deleteLegacyPasswordFile.
        val encryptedFile = EncryptedFile.Builder(
            context,
            file,
            masterKeyFactory.createMasterKey("SecureInstallerStorage"),
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        )
            .setKeysetPrefName("installer_encrypted_file_pref")
            .setKeysetAlias("installer_encrypted_file_alias")
            .build()

        // The key is written only on the branch where the file did not exist.
        return if (file.exists()) encryptedFile.openFileInput().use { it.readBytes() }
        else generateRandomKey().also { key ->
            encryptedFile.openFileOutput().use { it.write(key) }
        }
    }
}
