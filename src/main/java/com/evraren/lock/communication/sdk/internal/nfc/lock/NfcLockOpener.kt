/*
 * Runs one NFC lock-opening session. It converts the provider's trusted time into lock seconds and
 * exchanges a challenge for lock info. It then resolves the key for the reported lock group,
 * derives AES session keys from a client secret and the lock's random bytes, sends queued
 * programming packets and then the key packet, and finally reads the open status. openLock sets
 * the mutable fields keyIdValue, trustedTime, lockTimeSeconds and locationResult, and the private
 * helpers read them, so the helpers only work in the order openLock calls them. Exceptions raised
 * inside openLock's try block are turned into a LockOpenResult by errorResult rather than
 * propagated.
 */
package com.evraren.lock.communication.sdk.internal.nfc.lock

import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.KeyProgrammingPacketValidity
import com.evraren.lock.communication.sdk.api.data.LocationInfo
import com.evraren.lock.communication.sdk.api.data.LocationResult
import com.evraren.lock.communication.sdk.api.data.LockProgrammingTask
import com.evraren.lock.communication.sdk.api.data.LogType
import com.evraren.lock.communication.sdk.internal.crypto.keys.KeyDerivation
import com.evraren.lock.communication.sdk.internal.crypto.keys.SessionKeys
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.a.e.LockOpenResult
import com.evraren.lock.communication.sdk.internal.nfc.OpenResult
import com.evraren.lock.communication.sdk.internal.nfc.LockOpener
import com.evraren.lock.communication.sdk.internal.model.PacketType
import com.evraren.lock.communication.sdk.internal.nfc.ResponseParser
import com.evraren.lock.communication.sdk.internal.nfc.device.NfcDeviceInfoProvider
import com.evraren.lock.communication.sdk.internal.nfc.lock.model.LockInfo
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * The provider supplies time, keys, secrets and programming tasks, and it receives logs and
 * callbacks. lockConnection carries every packet exchanged with the lock, and openTime is passed
 * unchanged into the challenge.
 */
internal class NfcLockOpener(
    private val provider: KeyDataProvider,
    private val lockConnection: NfcLockConnection,
    private val openTime: Int,
    private val deviceInfoProvider: NfcDeviceInfoProvider,
) : LockOpener() {
    /**
     * Holds the location coroutine, which is launched only for location-enabled keys and is
     * cancelled on both the success and the failure path.
     */
    private var job: Job? = null
    /**
     * Set by findKeyData; errorResult checks isInitialized so that failures before key lookup
     * report a null key id.
     */
    private lateinit var keyIdValue: String
    /**
     * Milliseconds from the provider, also returned in SuccessfulRequiresConfirmation.
     */
    private var trustedTime: Long = 0L
    private lateinit var keyList: List<String>
    /**
     * Example: a trusted time of 1167609700000 ms gives 1167609700 s, and subtracting the offset
     * leaves 100, which the packet builders send as hex "64".
     */
    private var lockTimeSeconds: Long = 0L
    /**
     * Read once at construction, so a later change in the provider is not seen by this opener.
     */
    private val mobileClientId: String = provider.getMobileClientId()
    /**
     * Starts as a timeout result, so the audit log carries this value if the location fetch was
     * not started or has not finished.
     */
    private var locationResult: LocationResult =
        LocationResult.create(LocationInfo.LOCATION_TIMEOUT)

    /**
     * Looks up the key by lock group id, key index and device id; a null answer becomes
     * KeyNotFoundException, which errorResult maps to NoAccess.
     */
    private suspend fun findKeyData(
        lockGroupId: String, keyIndex: Int,
        deviceId: String,
    ): KeyData {
        val key = provider.onKeyIdIdentified(lockGroupId, keyIndex, deviceId)
            ?: throw LockOpener.KeyNotFoundException("No key found for lock group id: $lockGroupId")
        // Stored before the expiry check so that a KeyExpired result still carries the key id.
        this.keyIdValue = key.keyId

        if (key.isKeyExpired) {
            throw LockOpener.KeyExpiredException("Key is expired, refresh keys!")
        }
        return key
    }

    /**
     * trustedTime is read outside the try block, so an exception from getTrustedTime leaves
     * openLock instead of becoming a result.
     */
    suspend fun openLock(): LockOpenResult = coroutineScope {
        trustedTime = provider.getTrustedTime()
        // Lock time counts seconds from 2007-01-01 00:00:00 UTC.
        lockTimeSeconds = trustedTime.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds - 1167609600L

        try {
            keyList = provider.getIdList()
            // Checked before connecting, so an empty id list yields NoKeys without opening the NFC
            // link.
            checkLockGroups()
            lockConnection.connect()
            lockConnection.initialize()
            // A null challenge or null lock info fails the !! check, and the resulting exception
            // is mapped to ConnectionFailed.
            val challenge = PacketCodec.createChallenge(lockTimeSeconds, mobileClientId, openTime)!!
            val response = lockConnection.exchange(challenge)
            val lockInfo = PacketCodec.parseLockInfo(response, challenge)!!
            val deviceId = deviceInfoProvider.readDeviceId().toString()
            val keyData = withContext(Dispatchers.Default) {
                findKeyData(lockInfo.lockId, lockInfo.blockListIndex, deviceId)
            }
            // Runs after keyIdValue is set, so a TimeChanged result carries the key id.
            checkTimeDiff(keyData.keyId)
            if (keyData.isLocationEnabled) {
                // Launched as a child of coroutineScope, which waits for its children before
                // returning; the cancel calls below keep openLock from waiting on a slow location
                // fetch.
                job = launch {
                    locationResult = provider.getLocationResult()
                }
            }
            val lockData = HexUtils.hexToBytes(lockInfo.lockDataHex)
            // Must follow findKeyData, because deriveSessionKeys reads keyIdValue for the client
            // secret.
            val sessionKeys = deriveSessionKeys(lockData, lockInfo.lockId)
            val encryptionKey = withContext(Dispatchers.Default) {
                SecretKeySpec(HexUtils.hexToBytes(sessionKeys.encryptionKey), "AES")
            }
            val authenticationKey = withContext(Dispatchers.Default) {
                SecretKeySpec(HexUtils.hexToBytes(sessionKeys.authenticationKey), "AES")
            }
            // Programming tasks go to the lock before the key packet, and both precede reading the
            // open status.
            sendProgrammingTasks(lockInfo, authenticationKey, encryptionKey)
            sendKeyPacket(keyData, authenticationKey, encryptionKey)
            val (status, logData) = readOpenStatus(keyData)
            // The audit trail is reported only when readOpenStatus captured a payload;
            // locationResult may still hold its default.
            if (logData.length > 0) {
                provider.onSingleLog(
                    logData,
                    keyIdValue,
                    LogType.SINGLE_AUDIT_TRAIL,
                    deviceInfoProvider.readDeviceId().toString(),
                    locationResult,
                )
            }
            job?.cancel()
            toResult(status, keyData.keyId, logData)
        } catch (e: Exception) {
            e.message
            job?.cancel()
            errorResult(e)
        }
    }

    /**
     * Queues tasks in a fixed order: the provider's lock programming task when it has a
     * logicalLockId, then the block list packets, then a full audit trail read when the provider
     * requests one and the read packet is non-empty.
     */
    private suspend fun sendProgrammingTasks(
        lockInfo: LockInfo,
        authenticationKey: SecretKey,
        encryptionKey: SecretKey,
    ) {
        val task = provider.getLockProgrammingTask(deviceInfoProvider.readDeviceId().toString(), keyIdValue)
        val fetchAuditTrail = provider.shouldFetchAuditTrail(deviceInfoProvider.readDeviceId().toString(), keyIdValue)
        val blockListPackets = provider.getBlockListProgrammingTasks(
            keyIdValue,
            lockInfo.blockListVersion,
            lockInfo.blockListIndex,
            deviceInfoProvider.readDeviceInfo().deviceType,
        )
        val logReadPacket = provider.getLogReadProgrammingTask(keyIdValue)

        val tasks = ArrayList<LockProgrammingTask>()
        if (task?.logicalLockId != null) {
            // The copy sets logType, so sendProgrammingTask does not reject the task for a missing
            // ack type.
            tasks.add(task.copy(logType = LogType.LOCK_PROGRAMMING_PACKET))
            // Called when the task is queued, before any packet has been sent.
            provider.onLockProgrammingStarted(task.logicalLockId, deviceInfoProvider.readDeviceId().toString())
        }
        if (blockListPackets.isNotEmpty()) {
            tasks.addAll(blockListPackets.map {
                LockProgrammingTask(packetData = it, logType = LogType.LOCK_PROGRAMMING_PACKET)
            })
        }
        if (fetchAuditTrail && !logReadPacket.isNullOrEmpty()) {
            tasks.add(LockProgrammingTask(packetData = logReadPacket, logType = LogType.FULL_AUDIT_TRAIL))
        }
        // The tasks run one after another in the scope's own block, so an exception from one task
        // skips the rest and is rethrown to openLock.
        supervisorScope {
            for (programmingTask in tasks) {
                sendProgrammingTask(programmingTask, authenticationKey, encryptionKey)
            }
        }
    }

    /**
     * Only OpenOk falls through the when; every other status returns its matching failure result
     * straight away, and the provider decides whether a successful open needs confirmation.
     */
    private suspend fun toResult(status: OpenResult, keyDataId: String, logData: String): LockOpenResult {
        val confirmationRequired = when (status) {
            OpenResult.OpenOk ->
                provider.isLockOpenConfirmationRequired(deviceInfoProvider.readDeviceId().toString(), keyDataId)
            OpenResult.OpenFailed -> return LockOpenResult.GeneralFailure(keyDataId)
            OpenResult.OpenFailedTimeRestrictionsExceeded ->
                return LockOpenResult.TimeRestrictionsExceeded(keyDataId)
            OpenResult.OnlineCheckFailedInvalidKeyPacket ->
                return LockOpenResult.InvalidKeyPacket(keyDataId)
            OpenResult.OnlineCheckFailedConnectionFailure ->
                return LockOpenResult.OnlineCheckFailed(keyDataId)
            OpenResult.OpenFailedWeekCalendarNotYetValid ->
                return LockOpenResult.WeekCalendarNotYetValid(keyDataId)
            OpenResult.OpenFailedWeekCalendarNotAnymoreValid ->
                return LockOpenResult.WeekCalendarNoLongerValid(keyDataId)
            OpenResult.OpenFailedKeyInBlockList -> return LockOpenResult.KeyInBlockList(keyDataId)
            OpenResult.OpenFailedKeyGroupNotAllowed ->
                return LockOpenResult.KeyGroupNotAllowed(keyDataId)
            OpenResult.OpenFailedKeyNotValid -> return LockOpenResult.KeyNotValid(keyDataId)
            OpenResult.OpenFailedEmptyLock -> return LockOpenResult.EmptyLock(keyDataId)
            OpenResult.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid ->
                return LockOpenResult.TimeRestrictionsStartOrEndTimeNotValid(keyDataId)
            OpenResult.OpenFailedNoValidAccessRights ->
                return LockOpenResult.NoValidAccessRights(keyDataId)
        }
        if (confirmationRequired) {
            // A confirmation result carries the raw log hex, the device id and the trusted time in
            // milliseconds.
            return LockOpenResult.SuccessfulRequiresConfirmation(
                keyDataId,
                logData,
                deviceInfoProvider.readDeviceId(),
                trustedTime,
            )
        }
        return LockOpenResult.Successful(keyDataId)
    }

    private suspend fun deriveSessionKeys(lockData: ByteArray, lockId: String): SessionKeys {
        // Keyed by keyIdValue, so findKeyData must have run first.
        val clientSecret = provider.getClientDeriveSecret(keyIdValue)
        val lockRandom = ByteArray(16)
        // Copies bytes 11 to 26 of the lock data as the 16-byte lock random. Lock data shorter
        // than 27 bytes makes arraycopy throw, and openLock turns that into ConnectionFailed.
        System.arraycopy(lockData, 11, lockRandom, 0, 16)
        // The 16 random bytes are passed on as hex, together with the client secret and lock id.
        return KeyDerivation.deriveSessionKeys(clientSecret, lockId, HexUtils.bytesToHex(lockRandom))
    }

    private fun checkLockGroups() {
        // Only the emptiness of keyList is checked here.
        if (keyList.isEmpty()) {
            throw LockOpener.NoLockGroupsException("No lock groups.")
        }
    }

    private suspend fun sendKeyPacket(
        keyData: KeyData,
        authenticationKey: SecretKey,
        encryptionKey: SecretKey,
    ) {
        // Decrypts the stored key packet with the session keys, then re-wraps it as a KeyPacket
        // stamped with the current lock time.
        val decrypted = PacketCodec.decryptPacket(keyData.keyPacket, authenticationKey, encryptionKey)
        val timeHex = Integer.toHexString(lockTimeSeconds.toInt())
        val packet = PacketCodec.buildPacket(decrypted, PacketType.KeyPacket.code, timeHex)
        // A null packet from buildPacket fails the !! check, and openLock maps that to
        // ConnectionFailed.
        lockConnection.send(packet!!)
    }

    private suspend fun checkKeyPacketOnline(keyData: KeyData): OpenResult {
        // An online-check failure or an invalid packet returns at once without sending anything;
        // only a Valid answer forwards its response data to the lock.
        val validity = provider.isKeyProgrammingPacketValid(keyData.logicalKeyId, keyData.keyId)
        when (validity) {
            KeyProgrammingPacketValidity.InvalidOnlineCheckFailed ->
                return OpenResult.OnlineCheckFailedConnectionFailure
            is KeyProgrammingPacketValidity.InvalidKeyPacket ->
                return OpenResult.OnlineCheckFailedInvalidKeyPacket
            is KeyProgrammingPacketValidity.Valid -> {
                val timeHex = Integer.toHexString(lockTimeSeconds.toInt())
                val packet = PacketCodec.buildPacket(
                    HexUtils.hexToBytes(validity.responseData),
                    PacketType.OnlineCheckPacket.code,
                    timeHex,
                )
                lockConnection.send(packet!!)
            }
        }
        // The first reply after sending is discarded, and only the second reply is examined.
        lockConnection.receive()
        val response = lockConnection.receive()
        // Replies shorter than 2 bytes count as an invalid key packet.
        if (response.size < 2) {
            return OpenResult.OnlineCheckFailedInvalidKeyPacket
        }
        // The online check result is in payload byte 14. A payload of 14 bytes or fewer throws,
        // and openLock maps that to ConnectionFailed.
        val payload = ResponseParser.extractPayload(response)
        // A missing payload, or any status other than OpenOk, is reported as an invalid key
        // packet.
        if (payload != null) {
            return if (ResponseParser.parseStatus(payload[14]) == OpenResult.OpenOk) {
                OpenResult.OpenOk
            } else {
                OpenResult.OnlineCheckFailedInvalidKeyPacket
            }
        }
        return OpenResult.OnlineCheckFailedInvalidKeyPacket
    }

    private suspend fun checkTimeDiff(keyDataId: String) {
        // A false answer from the provider becomes TimeChangedException, which errorResult maps to
        // TimeChanged.
        if (!provider.isTimeDiffOk(keyDataId)) {
            throw LockOpener.TimeChangedException("Wipe keys, time changed.")
        }
    }

    private suspend fun sendProgrammingTask(
        task: LockProgrammingTask,
        authenticationKey: SecretKey,
        encryptionKey: SecretKey,
    ) {
        // A missing log type throws here, before anything is sent; in openLock this ends as
        // ConnectionFailed.
        if (task.logType == null) {
            throw IllegalArgumentException("Ack type not set for lockTask")
        }
        val timeHex = Integer.toHexString(lockTimeSeconds.toInt())
        val decrypted = PacketCodec.decryptPacket(task.packetData, authenticationKey, encryptionKey)
        // Decrypted data of 10 bytes or fewer is skipped without sending and without waiting for
        // an acknowledgement.
        if (decrypted.size <= 10) {
            return
        }
        val packet = PacketCodec.buildPacket(decrypted, PacketType.ProgrammingPacket.code, timeHex)
        lockConnection.send(packet)
        // Waits for the lock's acknowledgement of the programming packet.
        var acknowledged = false
        // Responses of any other packet type, or ProgrammingPacket responses without a payload,
        // are discarded, and the loop reads again.
        while (!acknowledged) {
            val response = lockConnection.receive()
            if (ResponseParser.parsePacketType(response) == PacketType.ProgrammingPacket.code) {
                val payload = ResponseParser.extractPayload(response)
                if (payload != null) {
                    val log = HexUtils.bytesToHex(payload)
                    // A payload whose hex is 5 characters or shorter still acknowledges the packet
                    // but is not logged; logs from this path carry no location.
                    if (log.length > 5) {
                        provider.onSingleLog(
                            log,
                            keyIdValue,
                            task.logType,
                            deviceInfoProvider.readDeviceId().toString(),
                            null,
                        )
                    }
                    acknowledged = true
                }
            }
        }
    }

    // Reads lock responses until the final open status is known.
    private suspend fun readOpenStatus(keyData: KeyData): Pair<OpenResult, String> {
        // The status starts as OpenFailed and is replaced only by a parsed payload or by a failed
        // online check.
        var status = OpenResult.OpenFailed
        var currentStatus = OpenResult.OpenOk
        var finished = false
        var logData = ""
        while (!finished) {
            var response = lockConnection.receive()
            var packetType: Byte? = null
            var payload: ByteArray? = null
            // The packet type comes from response byte 2; shorter responses leave the payload
            // null, which fails the require below while currentStatus is OpenOk.
            if (response.size > 2) {
                packetType = response[2]
                payload = ResponseParser.extractPayload(response)
            }
            if (packetType != null && packetType == PacketType.OnlineCheckPacket.code) {
                // Once an online check has failed, currentStatus keeps that value, so the else
                // branch ends the loop.
                currentStatus = checkKeyPacketOnline(keyData)
                if (currentStatus == OpenResult.OpenOk) {
                    // After a successful online check, the next response carries the open result.
                    // A reply of three bytes or more is read as a packet at byte 2.
                    response = lockConnection.receive()
                    if (response.size > 2) {
                        packetType = response[2]
                        payload = ResponseParser.extractPayload(response)
                    }
                }
            }
            // While the status is OK, every response of 48 or more payload bytes overwrites status
            // and logData, and the loop ends only on a SingleLog packet, so the last such packet
            // decides the result.
            if (currentStatus == OpenResult.OpenOk) {
                require(payload != null && payload.size > 47) {
                    "Lock open failed unexpectedly. Data size from lock ${payload?.size ?: "0"} "
                }
                // The open status is in payload byte 47. The require above guarantees at least 48
                // bytes, and an IllegalArgumentException from it ends as ConnectionFailed.
                status = ResponseParser.parseStatus(payload[47])
                logData = HexUtils.bytesToHex(payload)
                if (packetType != null && packetType == PacketType.SingleLog.code) {
                    finished = true
                }
            } else {
                // logData keeps whatever an earlier pass stored, or stays empty if no pass stored
                // any.
                status = currentStatus
                finished = true
            }
        }
        return Pair(status, logData)
    }

    /**
     * Maps the four lock-opener exceptions to their results and every other exception to
     * ConnectionFailed.
     */
    private fun errorResult(e: Exception): LockOpenResult {
        // keyIdValue is unset when the failure happened before findKeyData stored it, for example
        // with NoKeys or KeyNotFound.
        val keyDataId = if (this::keyIdValue.isInitialized) keyIdValue else null
        return when (e) {
            is LockOpener.TimeChangedException -> LockOpenResult.TimeChanged(keyDataId)
            is LockOpener.NoLockGroupsException -> LockOpenResult.NoKeys(keyDataId)
            is LockOpener.KeyNotFoundException -> LockOpenResult.NoAccess(keyDataId)
            is LockOpener.KeyExpiredException -> LockOpenResult.KeyExpired(keyDataId)
            else -> LockOpenResult.ConnectionFailed(keyDataId)
        }
    }
}
