/*
 * Finds which of the opener's keyIds produced the lock's CMAC over the mutual-data response, then
 * requests key data for that key id, the lock id and the client CMAC. Key ids are tried in keyIds
 * order, and the first match stops the search.
 */
package com.evraren.lock.communication.sdk.a.e.b

import com.evraren.lock.communication.sdk.a.e.b.KeyData
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.NfcException
import com.evraren.lock.communication.sdk.internal.nfc.lock.model.MutualDataResponse
import com.evraren.lock.communication.sdk.internal.security.mac.CmacCalculator

internal suspend fun NfcLockOpener.mutualDataResponse(
    response: MutualDataResponse,
    clientCmac: String
): KeyData {
    var clientKeyId: String? = null

    // The lock's key is the one whose CMAC over the response data matches the lock's CMAC.
    for (keyId in keyIds) {
        val clientCmacSecret = dataProvider.getClientCMACSecret(keyId)
        // Key ids with no client CMAC secret are skipped, so they can never match.
        if (clientCmacSecret != null) {
            // The CMAC input is the first and second parts joined as one hex string before
            // conversion to bytes.
            val data = HexUtils.hexToBytes(response.firstPart + response.secondPart)

            val calculatedCmac: String =
                HexUtils.bytesToHex(CmacCalculator.calculate(data, clientCmacSecret))
            if (response.cmac == calculatedCmac) {
                clientKeyId = keyId
                break
            }
        }
    }

    // Empty keyIds, missing secrets or no matching CMAC all end here with NoKeyFound.
    if (clientKeyId == null) {
        throw NfcException.NoKeyFound("No key found for a lock.")
    }

    return requestKeyData(clientKeyId, response.lockId, clientCmac)
}
