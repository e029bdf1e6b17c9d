/*
 * Reads the NFC tag from a tag-discovery intent and reads the key's device type string from the
 * intent's NDEF message. It then picks a command channel for that type and runs one update through
 * a new KeyUpdaterImpl. For NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY the channel is an I2C reader from
 * NfcKeyReaderProvider, and for NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY it wraps the tag's NfcA
 * technology. Every call builds its own ServerConnection and KeyUpdaterImpl, and only the injected
 * UrlRepository is shared between calls.
 */
package com.evraren.mobile.keyupdater

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.os.Build

import com.evraren.mobile.keyupdater.api.ServerConnection
import com.evraren.mobile.keyupdater.command.SnoopyKeyUpdaterCommandsImpl
import com.evraren.mobile.keyupdater.repository.UrlRepository

class IloqMobileKeyUpdaterImpl(private val urlRepository: UrlRepository) : IloqMobileKeyUpdater {

    /**
     * Serves both key types and relies on the updater's no-argument form to find the server and
     * credentials.
     */
    override suspend fun updateKeyPacketForKey(
        intent: Intent
    ): KeyUpdateResult {
        // API 33 and later use the typed getParcelableExtra, and older versions fall back to the
        // deprecated untyped one. A missing tag throws instead of returning a result, so callers
        // must catch it.
        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        } ?: throw IllegalStateException("The TAG cannot be null")

        // The type string must equal one of the two constants exactly; any other value ends in
        // RESULT_NFC_DEVICE_NOT_PROVIDED without touching the tag.
        val deviceNfcType = KeyUpdaterUtils.readDeviceTypeFromNdefMessage(intent)
        return when (deviceNfcType) {
            NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY -> {
                // Connecting happens here, and a connect failure surfaces as an
                // IllegalStateException from the provider, not as a KeyUpdateResult.
                val reader = NfcKeyReaderProvider(tag).createNFCReaderForKey()
                KeyUpdaterImpl(reader, ServerConnection(), urlRepository, deviceNfcType).updateKey()
            }
            NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY -> {
                val nfcA = NfcA.get(tag)
                val snoopyKeyUpdaterCommands = SnoopyKeyUpdaterCommandsImpl(nfcA)
                KeyUpdaterImpl(snoopyKeyUpdaterCommands, ServerConnection(), urlRepository, deviceNfcType).updateKey()
            }
            else -> KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED
        }
    }

    /**
     * Only the NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY type is accepted, so a K20 tag gives
     * RESULT_NFC_DEVICE_NOT_PROVIDED. The two callbacks are passed unchanged to the updater.
     */
    override suspend fun updateKeyPacketForKey(
        intent: Intent,
        getServerUrl: suspend (appId: String) -> String,
        getAuthenticationData: suspend (appId: String) -> AuthenticationData?
    ): KeyUpdateResult {
        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        } ?: throw IllegalStateException("The TAG cannot be null")

        val deviceNfcType = KeyUpdaterUtils.readDeviceTypeFromNdefMessage(intent)
        return when (deviceNfcType) {
            NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY -> {
                val nfcA = NfcA.get(tag)
                val snoopyKeyUpdaterCommands = SnoopyKeyUpdaterCommandsImpl(nfcA)
                KeyUpdaterImpl(snoopyKeyUpdaterCommands, ServerConnection(), urlRepository, deviceNfcType)
                    .updateKey(getServerUrl, getAuthenticationData)
            }
            else -> KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED
        }
    }

    /**
     * Outcomes handed to the caller. This class itself produces only
     * RESULT_NFC_DEVICE_NOT_PROVIDED, and every other value comes from KeyUpdaterImpl.updateKey.
     */
    enum class KeyUpdateResult {
        RESULT_UPDATE_OK,
        RESULT_NFC_DEVICE_NOT_PROVIDED,
        RESULT_NETWORK_NOT_AVAILABLE,
        RESULT_CONNECTION_SUSPENDED,
        RESULT_PROGRAMMED_STATUS_MEMORY_FULL,
        RESULT_PROGRAMMED_STATUS_GENERAL_FAIL,
        RESULT_FACTORY_STATE_KEY,
        RESULT_NOT_AUTHENTICATED,
    }
}
