/*
 * Declares suspending operations that check pass-through writing and exchange byte blocks,
 * returning either raw bytes or a hex response.
 */
package com.evraren.mobile.keyupdater.command

interface KeyUpdaterCommands {
    suspend fun checkPtWritePossible()
    suspend fun writeByteArrayAndReadData(bytesToSend: ByteArray): ByteArray
    suspend fun writeByteArrayListAndReadData(bytesToSendList: List<ByteArray>): KeyUpdaterCommandsImpl.KeyResponseData
}
