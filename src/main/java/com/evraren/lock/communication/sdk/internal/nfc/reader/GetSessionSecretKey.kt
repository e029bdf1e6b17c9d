package com.evraren.lock.communication.sdk.internal.nfc.reader

import com.evraren.lock.communication.sdk.a.e.HexCodec
import javax.crypto.spec.SecretKeySpec

/**
 * Returns the session key built from the provided secret.
 *
 * @param secret hexadecimal string of the secret.
 *
 * @return AES secret key of the session.
 */
suspend fun getSessionSecretKey(secret: String): SecretKeySpec =
    SecretKeySpec(HexCodec.decode(secret), "AES")
