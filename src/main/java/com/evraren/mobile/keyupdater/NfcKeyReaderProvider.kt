/*
 * Opens an I2C-capable command channel to a tag and wraps it in KeyUpdaterCommandsImpl.
 */
package com.evraren.mobile.keyupdater

import android.nfc.Tag

import com.evraren.mobile.keyupdater.command.I2C_Enabled_Commands
import com.evraren.mobile.keyupdater.command.KeyUpdaterCommandsImpl

import java.io.IOException

class NfcKeyReaderProvider(private val tag: Tag) {

    fun createNFCReaderForKey(): KeyUpdaterCommandsImpl {
        return try {
            val i2c = I2C_Enabled_Commands.get(tag)
                ?: throw IllegalStateException("Nfc reader cannot be created.")

            // A failed first connect is retried once
            try {
                i2c.connect()
            } catch (ex: IOException) {
                i2c.connect()
            }

            return KeyUpdaterCommandsImpl(i2c)
        } catch (ex: Exception) {
            throw IllegalStateException("Nfc reader cannot be created.")
        }
    }
}
