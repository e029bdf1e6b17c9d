/*
 * Runs one opening round with a wall reader through NfcReaderCommand: openSession connects, waits
 * for the ready mode, sends the mutual request, identifies the key from the reader's response,
 * derives the session keys, sends the programming packets and then the key packet, and turns the
 * reader's status byte into a LockOpenResult. deviceIds and timeHex are set early in openSession
 * and read later by handleKeyNotFound and sendProgrammingPacket, so those depend on a round having
 * started. The finally block closes the command on every exit, whether the round succeeds, fails
 * or throws.
 */
package com.evraren.lock.communication.sdk.internal.nfc.reader

import com.evraren.lock.communication.sdk.a.e.LockOpenResult
import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.LogType
import com.evraren.lock.communication.sdk.internal.model.PacketType
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.NfcReaderException
import com.evraren.lock.communication.sdk.internal.nfc.PacketParser
import com.evraren.lock.communication.sdk.internal.nfc.lock.PacketCodec
import com.evraren.lock.communication.sdk.internal.nfc.message.response.MutualDataResponse
import com.evraren.lock.communication.sdk.internal.nfc.reader.command.NfcReaderCommand
import com.evraren.lock.communication.sdk.internal.utils.symmetricencryption.SymmetricEncryptionUtils
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.SecretKey
import kotlinx.coroutines.coroutineScope

/**
 * One opening round with an NFC reader (a wall reader that opens its door): the mutual request
 * (0xD1, lock time, phone nonce), the key found by the reader's CMAC, the session keys from the
 * key's derive secret, the reader's serial number and nonce, then the programming packets and the
 * key packet, and the reader's opening status.
 */
class NfcReaderOpener internal constructor(
    val keyDataProvider: KeyDataProvider,
    private val command: NfcReaderCommand,
) {
    /**
     * The key ids from the provider at the start of the latest round; handleKeyNotFound reports
     * each of them as missing.
     */
    var deviceIds: List<String> = emptyList()
        private set
    /**
     * Lock time of the current round as lower-case hex without leading zeros; it is stamped into
     * every packet built during the round.
     */
    private var timeHex = ""

    internal suspend fun openSession(): LockOpenResult {
        // Stays null until the key is identified, so failures before that point carry a null key
        // id in their result.
        var keyId: String? = null
        return try {
            deviceIds = keyDataProvider.getIdList()
            if (deviceIds.isEmpty()) return LockOpenResult.NoKeys(null)
            // Trusted time divided by 1000, minus LOCK_EPOCH_SECONDS: for example, 1167609700000
            // gives 100, so timeHex becomes "64".
            val lockTime = keyDataProvider.getTrustedTime() / 1000 - LOCK_EPOCH_SECONDS
            timeHex = Integer.toHexString(lockTime.toInt())
            command.connect()
            command.checkAvailableCommand(MODE_READY)
            val nonce = ByteArray(16).also { SecureRandom().nextBytes(it) }
            // The request is 21 bytes: 0xD1, the lock time as 4 big-endian bytes, then the 16-byte
            // nonce.
            val request = ByteBuffer.allocate(21).put(MUTUAL_REQUEST).putInt(lockTime.toInt()).put(nonce).array()
            command.writeMutualRequestCommand(request)
            // MutualDataResponse throws on an answer shorter than 40 bytes or not starting with
            // 0xD2; the generic catch turns that into ConnectionFailed.
            val response = MutualDataResponse(request, command.readMutualResponse())
            val keyData = readKeyData(this, response)
            keyId = keyData.keyId
            // Checked only after identification, so the TimeChanged result carries the key id.
            if (!keyDataProvider.isTimeDiffOk(keyData.keyId)) throw NfcReaderException.TimeChanged("Wipe keys, time changed.")
            val serialNumber = response.lockId().toString()
            val secret = SymmetricEncryptionUtils.calculateSessionSecret(
                requireNotNull(keyDataProvider.getClientDeriveSecret(keyData.keyId)) { "No derive secret" },
                serialNumber,
                response.readerNonce(),
            )
            val encKey = getSessionSecretKey(secret.sessionAesSecret)
            val macKey = getSessionSecretKey(secret.sessionCmacSecret)
            // The lock programming packet, if there is one, goes first, followed by the block list
            // tasks from index 0 for the reader's block list version and device type.
            val packets = listOfNotNull(keyDataProvider.getLockProgrammingTask(serialNumber, keyData.keyId)?.packetData) +
                keyDataProvider.getBlockListProgrammingTasks(keyData.keyId, 0, response.blockListVersion(), response.deviceType().toInt())
            // coroutineScope returns only after every coroutine started in it has finished, so all
            // programming work completes before the key packet is written.
            coroutineScope {
                sendLockProgrammingPackets(packets, this@NfcReaderOpener, response.deviceType(), encKey, macKey, keyData.keyId, serialNumber)
            }
            command.writeMessage(PacketCodec.buildPacket(PacketCodec.decryptPacket(keyData.keyPacket, macKey, encKey), PacketType.KeyPacket.code, timeHex))
            // Any other byte, including 0x06 when the reader gives no status in time, yields
            // ReaderStatusNotAvailable.
            when (command.checkLockOpeningStatus()) {
                STATUS_OPENED -> LockOpenResult.Successful(keyData.keyId)
                STATUS_PIN_REQUIRED -> LockOpenResult.ReaderPinRequired(keyData.keyId)
                STATUS_NO_ACCESS -> LockOpenResult.NoAccess(keyData.keyId)
                STATUS_KEY_NOT_VALID -> LockOpenResult.KeyNotValid(keyData.keyId)
                STATUS_BLOCKED -> LockOpenResult.KeyInBlockList(keyData.keyId)
                else -> LockOpenResult.ReaderStatusNotAvailable(keyData.keyId)
            }
        } catch (e: NfcReaderException.KeyNotFound) {
            LockOpenResult.NoAccess(keyId)
        } catch (e: NfcReaderException.KeyExpired) {
            LockOpenResult.KeyExpired(keyId)
        } catch (e: NfcReaderException.TimeChanged) {
            LockOpenResult.TimeChanged(keyId)
        } catch (e: Exception) {
            LockOpenResult.ConnectionFailed(keyId)
        } finally {
            command.close()
        }
    }

    suspend fun fetchKeyData(deviceId: String, lockId: String, deviceType: Byte): KeyData {
        // Throws KeyNotFound when the provider has no key data for the id and KeyExpired when the
        // key is expired; in openSession these become NoAccess and KeyExpired.
        val keyData = keyDataProvider.onKeyIdIdentified(deviceId, 0, lockId)
            ?: throw NfcReaderException.KeyNotFound("No key found for key id: $deviceId")
        if (keyData.isKeyExpired) throw NfcReaderException.KeyExpired("Key is expired, refresh keys!")
        return keyData
    }

    /** The reader names no key of the phone: the keys may be out of date. */
    suspend fun handleKeyNotFound(deviceType: Byte) {
        deviceIds.forEach { keyDataProvider.onKeyIdNotFoundInPrimaryList(it) }
    }

    /** Sends one programming packet and logs the reader's acknowledgement. */
    suspend fun sendProgrammingPacket(deviceType: Byte, packet: String, encKey: SecretKey, macKey: SecretKey, keyId: String, sessionId: String) {
        command.writeMessage(PacketCodec.buildPacket(PacketCodec.decryptPacket(packet, macKey, encKey), PacketType.ProgrammingPacket.code, timeHex))
        // A reply without a valid payload returns without logging.
        val payload = PacketParser.payload(command.readMessage()) ?: return
        keyDataProvider.onSingleLog(HexUtils.bytesToHex(payload), keyId, LogType.LOCK_PROGRAMMING_PACKET, sessionId, null)
    }

    private companion object {
        const val LOCK_EPOCH_SECONDS = 1167609600L
        const val MODE_READY: Byte = 0x01
        const val MUTUAL_REQUEST = 0xD1.toByte()
        const val STATUS_OPENED: Byte = 0x03
        const val STATUS_PIN_REQUIRED: Byte = 0x04
        const val STATUS_NO_ACCESS: Byte = 0x05
        const val STATUS_KEY_NOT_VALID: Byte = 0x07
        const val STATUS_BLOCKED: Byte = 0x10
    }
}
