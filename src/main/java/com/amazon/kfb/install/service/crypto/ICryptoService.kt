/*
 * Contract for turning encrypted bytes into plaintext; CryptoService implements it.
 */
package com.amazon.kfb.install.service.crypto

interface ICryptoService {
    fun decrypt(dataToDecrypt: ByteArray): ByteArray
}
