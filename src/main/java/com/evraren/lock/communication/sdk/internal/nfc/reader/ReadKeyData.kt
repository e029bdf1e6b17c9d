package com.evraren.lock.communication.sdk.internal.nfc.reader

import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.internal.crypto.mac.Cmac
import com.evraren.lock.communication.sdk.a.e.HexCodec
import com.evraren.lock.communication.sdk.internal.nfc.NfcReaderException
import com.evraren.lock.communication.sdk.internal.nfc.message.response.MutualDataResponse

/**
 * Finds the key whose client CMAC secret matches the MAC of the mutual data response
 * and returns its key data.
 *
 * @param lock reader that holds the device ids and the key data provider.
 * @param lockInfo mutual data response of the lock.
 *
 * @return key data of the matching key.
 * @throws NfcReaderException.KeyNotFound if no key matches.
 */
suspend fun readKeyData(
    lock: NfcReaderOpener,
    lockInfo: MutualDataResponse,
): KeyData {
    val deviceIds = lock.deviceIds
    // The first device id whose secret matches wins; an id without a secret never matches.
    val validDeviceId = deviceIds.firstOrNull {
        lock.keyDataProvider.getClientCMACSecret(it)
            ?.let {
                // The MAC is computed over the hex-decoded prefix and suffix joined together, then
                // hex-encoded and compared to mac() as exact strings.
                HexCodec.encode(
                    Cmac.calculate(
                        HexCodec.decode(lockInfo.macDataPrefix() + lockInfo.macDataSuffix()),
                        it,
                    )
                ) == lockInfo.mac()
            } ?: false
    }
    return if (validDeviceId != null) {
        lock.fetchKeyData(validDeviceId, lockInfo.lockId().toString(), deviceType = lockInfo.deviceType())
    } else {
        // Runs before the throw, so KeyNotFound follows it.
        lock.handleKeyNotFound(
            lockInfo.deviceType()
        )

        throw NfcReaderException.KeyNotFound("No key found for a lock.")
    }
}
