/*
 * Builds an AES key spec from a hex-encoded session key string.
 */
package com.evraren.lock.communication.sdk.a.e.b

import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import javax.crypto.spec.SecretKeySpec

internal suspend fun sessionSecretKey(sessionKey: String): SecretKeySpec {
    return SecretKeySpec(HexUtils.hexToBytes(sessionKey), "AES")
}
