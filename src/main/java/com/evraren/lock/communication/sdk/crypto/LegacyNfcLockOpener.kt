/*
 * Runs one NFC lock-opening exchange through a LockTransceiver, taking keys, trusted time, tasks
 * and logging callbacks from a KeyDataProvider. openLock fixes the order of the run. It loads lock
 * groups and the lock token, builds a LockSession and exchanges mutual data. It then resolves the
 * key for the group the lock reports, checks time, sends programming packets and the key packet,
 * reads the open status and logs it. The LockSession carries state between the steps, and each
 * LockOpenError exception becomes its matching LockOpenResult.
 */
package com.evraren.lock.communication.sdk.crypto

import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.KeyProgrammingPacketValidity
import com.evraren.lock.communication.sdk.api.data.LocationInfo
import com.evraren.lock.communication.sdk.api.data.LocationResult
import com.evraren.lock.communication.sdk.api.data.LogType
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError.KeyExpiredException
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError.KeyNotFoundException
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError.LockGroupChangedException
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError.NoLockGroupsException
import com.evraren.lock.communication.sdk.internal.nfc.LockOpenError.TimeChangedException
import com.evraren.lock.communication.sdk.a.e.LockOpenResult
import com.evraren.lock.communication.sdk.internal.nfc.OpenResult as OpenStatus
import com.evraren.lock.communication.sdk.internal.nfc.PacketParser
import com.evraren.lock.communication.sdk.internal.model.PacketType
import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoModel as DeviceInfo
import com.evraren.lock.communication.sdk.internal.nfc.lock.LockTransceiver
import com.evraren.lock.communication.sdk.internal.nfc.lock.data.KeyIdentity
import com.evraren.lock.communication.sdk.a.e.HexCodec
import com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.manager.NfcManager
import com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.session.LockSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

internal class LegacyNfcLockOpener(
    private val keyDataProvider: KeyDataProvider,
    private val transceiver: LockTransceiver,
    private val revision: Int,
    private val deviceInfo: DeviceInfo
) : LockOpenError() {

    /**
     * Read once, when the opener is constructed, and passed into each LockSession it builds.
     */
    private val mobileClientId = keyDataProvider.getMobileClientId()
    /**
     * Stays at the location-timeout result unless the location job finishes before the audit trail
     * is logged.
     */
    private var locationResult: LocationResult = LocationResult.create(LocationInfo.LOCATION_TIMEOUT)
    /**
     * Trusted time in milliseconds; it is also returned in SuccessfulRequiresConfirmation.
     */
    private var lockTime = 0L
    // Seconds since 2007-01-01 00:00:00 UTC
    private var deltaTime = 0L
    /**
     * The background location fetch, if one was started; it is cancelled on both the success and
     * the failure paths.
     */
    private var job: Job? = null
    /**
     * Assigned at the start of openLock; the group lookups below must run only after that
     * assignment.
     */
    private lateinit var lockGroupIds: List<String>
    /**
     * Null until a lock group is matched; every failure result carries its current value.
     */
    private var lockGroupId: String? = null

    /**
     * Opens the lock over NFC.
     *
     * Exchanges mutual data with the lock, resolves the key, sends the programming
     * tasks and the key packet, reads the open status and logs the audit trail.
     *
     * @return Open result
     */
    suspend fun openLock(): LockOpenResult = coroutineScope {
        lockTime = keyDataProvider.getTrustedTime()
        // Converts milliseconds to whole seconds and then subtracts the offset; for example,
        // 1167609605000 ms gives 1167609605 s and a deltaTime of 5.
        deltaTime = lockTime.milliseconds.inWholeSeconds - 1167609600L

        try {
            lockGroupIds = keyDataProvider.getIdList()
            checkLockGroups()

            // readLockToken runs while the session is built, so a missing token fails before any
            // NFC traffic starts.
            val lockSession = LockSession(
                deviceInfo,
                lockGroupIds,
                mobileClientId,
                revision,
                readLockToken()
            )

            transceiver.startSession()

            transceiver.prepareSession()

            // A null result aborts the run and, as a plain Exception, ends as ConnectionFailed.
            val mutualData = LegacyPacketBuilder.createMutualData(lockSession, deltaTime)
                ?: throw Exception("Mutual data creation failed.")

            val response = transceiver.transceive(mutualData.mutualData)

            // Stored after the exchange because the key and programming packets are built with
            // mutualData.iLoqTimeHex.
            lockSession.mutualData = mutualData

            // A null identity ends the run as NoAccess.
            val keyIdentity = LegacyPacketBuilder.parseKeyIdentity(response, mutualData, lockSession)
                ?: throw KeyNotFoundException("No key found for a lock.")

            // The lock's serial number serves as the lock id; only the KeyData half of the pair is
            // new, because the session half is the object passed in.
            val resolved = resolveLockGroup(keyIdentity, lockSession, deviceInfo.serialNumber.toString())
            lockSession.keyData = resolved.second
            lockSession.keyId = resolved.second.keyId

            verifyTime(lockSession.keyId!!)

            if (lockSession.keyData!!.isLocationEnabled) {
                // Runs as a child coroutine, so the NFC steps below continue meanwhile; an
                // unfinished fetch leaves the timeout default for logging.
                job = launch {
                    locationResult = keyDataProvider.getLocationResult()
                }
            }

            // Programming packets go out before the key packet, and the open status is read only
            // after both.
            sendProgrammingTasks(lockSession)

            sendKeyPacket(lockSession)

            readOpenStatus(lockSession)

            // logData comes from readOpenStatus and is lowercased only for this audit entry; the
            // result built below keeps the original case.
            logEvent(
                lockSession.logData!!.lowercase(Locale.ROOT),
                lockSession.keyId!!,
                LogType.SINGLE_AUDIT_TRAIL,
                locationResult,
                deviceInfo.serialNumber.toString()
            )

            // Cancels a still-running location fetch so that coroutineScope does not wait for it
            // before returning.
            job?.cancel()

            resolveOpenResult(lockSession, lockSession.keyId!!)
        } catch (e: Exception) {
            // Cancelled here as well, so a failing run does not wait on the location fetch.
            job?.cancel()
            // Any exception not listed, including IllegalArgumentException from the status checks,
            // is reported as ConnectionFailed.
            when (e) {
                is TimeChangedException -> LockOpenResult.TimeChanged(lockGroupId)
                is NoLockGroupsException -> LockOpenResult.NoKeys(lockGroupId)
                is KeyNotFoundException -> LockOpenResult.NoAccess(lockGroupId)
                is KeyExpiredException -> LockOpenResult.KeyExpired(lockGroupId)
                is LockGroupChangedException -> LockOpenResult.LockGroupChanged(lockGroupId)
                else -> LockOpenResult.ConnectionFailed(lockGroupId)
            }
        }
    }

    private fun checkLockGroups() {
        if (lockGroupIds.isEmpty()) {
            throw NoLockGroupsException("No lock groups.")
        }
    }

    private suspend fun readLockToken(): String {
        val lockToken = keyDataProvider.getLockToken()
        // A null token and an empty one both raise KeyNotFoundException, which openLock maps to
        // NoAccess.
        if (lockToken.isNullOrEmpty()) {
            // possibility current lock token not found
            throw KeyNotFoundException("No lock token found for a lock group.")
        }
        return lockToken
    }

    private suspend fun resolveOpenResult(lockSession: LockSession, keyId: String): LockOpenResult {
        // Only OpenOk can succeed; every other status maps to exactly one failure result carrying
        // the key id.
        return when (lockSession.status) {
            OpenStatus.OpenOk -> {
                // Looked up per lock serial and key id; when confirmation is required, the result
                // also carries the raw log data, the serial number and the trusted time.
                val confirmationRequired = keyDataProvider.isLockOpenConfirmationRequired(
                    lockSession.deviceInfo.serialNumber.toString(),
                    keyId
                )
                if (confirmationRequired) {
                    LockOpenResult.SuccessfulRequiresConfirmation(
                        keyId,
                        lockSession.logData!!,
                        lockSession.deviceInfo.serialNumber,
                        lockTime
                    )
                } else {
                    LockOpenResult.Successful(keyId)
                }
            }
            OpenStatus.OpenFailed -> LockOpenResult.GeneralFailure(keyId)
            OpenStatus.OpenFailedTimeRestrictionsExceeded -> LockOpenResult.TimeRestrictionsExceeded(keyId)
            OpenStatus.OnlineCheckFailedInvalidKeyPacket -> LockOpenResult.InvalidKeyPacket(keyId)
            OpenStatus.OnlineCheckFailedConnectionFailure -> LockOpenResult.OnlineCheckFailed(keyId)
            OpenStatus.OpenFailedWeekCalendarNotYetValid -> LockOpenResult.WeekCalendarNotYetValid(keyId)
            OpenStatus.OpenFailedWeekCalendarNotAnymoreValid -> LockOpenResult.WeekCalendarNoLongerValid(keyId)
            OpenStatus.OpenFailedKeyInBlockList -> LockOpenResult.KeyInBlockList(keyId)
            OpenStatus.OpenFailedKeyGroupNotAllowed -> LockOpenResult.KeyGroupNotAllowed(keyId)
            OpenStatus.OpenFailedKeyNotValid -> LockOpenResult.KeyNotValid(keyId)
            OpenStatus.OpenFailedEmptyLock -> LockOpenResult.EmptyLock(keyId)
            OpenStatus.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid ->
                LockOpenResult.TimeRestrictionsStartOrEndTimeNotValid(keyId)
            OpenStatus.OpenFailedNoValidAccessRights -> LockOpenResult.NoValidAccessRights(keyId)
        }
    }

    private suspend fun logEvent(
        data: String,
        keyId: String,
        type: LogType,
        location: LocationResult?,
        lockId: String
    ) {
        keyDataProvider.onSingleLog(data, keyId, type, lockId, location)
    }

    private suspend fun verifyTime(keyId: String) {
        if (!keyDataProvider.isTimeDiffOk(keyId)) {
            throw TimeChangedException("Wipe keys, time changed.")
        }
    }

    private suspend fun resolveLockGroup(
        keyIdentity: KeyIdentity,
        lockSession: LockSession,
        lockId: String
    ): Pair<LockSession, KeyData> {
        // The lock names a group but no key: the code searches for a group id whose hyphen-free
        // form matches case-insensitively, so "ab-cd" matches "ABCD", and forEach keeps the last
        // match.
        if (!keyIdentity.isKeyFound) {
            var matchingLockGroupId = ""
            lockGroupIds.forEach {
                if (it.replace("-", "").equals(keyIdentity.lockGroupId, ignoreCase = true)) {
                    matchingLockGroupId = it
                }
            }
            // A search with no match leaves the id empty, so this lookup fails and the run ends as
            // NoAccess.
            if (lockGroupIds.firstOrNull { matchingLockGroupId == it } == null) {
                throw KeyNotFoundException("No key found for a lock.")
            }
            // A match is recorded and passed to the provider, and the run then stops with
            // LockGroupChanged.
            lockGroupId = matchingLockGroupId
            keyDataProvider.onKeyIdNotFoundInPrimaryList(matchingLockGroupId)
            throw LockGroupChangedException("Lock group has changed. Please open lock again.")
        }
        lockSession.keyIdentity = keyIdentity
        return Pair(lockSession, findKeyData(keyIdentity.lockGroupId, lockId))
    }

    private suspend fun findKeyData(lockGroupIdHex: String, lockId: String): KeyData {
        var keyData: KeyData? = null
        // Takes the first group whose hyphen-free id matches and asks only that group for key
        // data, passing the hyphenated id, 0 and the lock id.
        for (id in lockGroupIds) {
            val plainId = id.replace("-", "")
            if (plainId.equals(lockGroupIdHex, ignoreCase = true)) {
                keyData = keyDataProvider.onKeyIdIdentified(id, 0, lockId)
                if (keyData != null) {
                    // lockGroupId takes the key's keyId, which sendProgrammingTasks then passes to
                    // the provider for each task lookup.
                    lockGroupId = keyData.keyId
                }
                break
            }
        }
        if (keyData == null) {
            throw KeyNotFoundException("No key found for lock group id: $lockGroupIdHex")
        }
        if (keyData.isKeyExpired) {
            throw KeyExpiredException("Key is expired, refresh keys!")
        }
        return keyData
    }

    private suspend fun sendKeyPacket(lockSession: LockSession) {
        val keyData = lockSession.keyData!!
        // Decodes the stored key packet, encrypts it with the session, then frames it with the
        // mutual data time hex; this needs mutualData and keyData already set.
        val keyPacket = LegacyPacketBuilder.encryptKeyPacket(
            LegacyPacketBuilder.decodeKeyPacket(keyData.keyPacket),
            lockSession
        )
        val packet = LegacyPacketBuilder.buildPacket(
            keyPacket,
            PacketType.KeyPacket.id,
            lockSession.mutualData!!.iLoqTimeHex
        )
        transceiver.send(packet!!)
    }

    private suspend fun sendProgrammingTasks(lockSession: LockSession) {
        val programmingTask = keyDataProvider.getLockProgrammingTask(
            deviceInfo.serialNumber.toString(),
            lockGroupId!!
        )
        val fetchAuditTrail = keyDataProvider.shouldFetchAuditTrail(
            deviceInfo.serialNumber.toString(),
            lockGroupId!!
        )
        val blockListTasks = keyDataProvider.getBlockListProgrammingTasks(
            lockGroupId!!,
            lockSession.keyIdentity!!.keyNumber,
            lockSession.keyIdentity!!.blockListVersion,
            lockSession.deviceInfo.lockType.code
        )
        val logReadTask = keyDataProvider.getLogReadProgrammingTask(lockGroupId!!)

        // The queue order is the lock task, then the block list tasks, then the log read task; the
        // log read task is added only when the audit trail is wanted and the task is non-empty.
        val packets = ArrayList<String>()
        if (programmingTask != null) {
            packets.add(programmingTask.packetData)
        }
        if (blockListTasks.isNotEmpty()) {
            packets.addAll(blockListTasks)
        }
        if (fetchAuditTrail && !logReadTask.isNullOrEmpty()) {
            packets.add(logReadTask)
        }

        supervisorScope {
            packets.forEach { sendProgrammingPacket(lockSession, HexUtils.fromHex(it)) }
        }
    }

    private suspend fun sendProgrammingPacket(lockSession: LockSession, data: ByteArray) {
        // Packets of ten bytes or less carry no programming data
        if (data.size <= 10) {
            // For example, a 10-byte task is skipped with nothing sent, while an 11-byte task is
            // framed and sent.
            return
        }
        val packet: ByteArray = LegacyPacketBuilder.buildPacket(
            data,
            PacketType.ProgrammingPacket.id,
            lockSession.mutualData!!.iLoqTimeHex
        )
        transceiver.send(packet)

        // Reads until a programming packet with a payload arrives; packets of other types, or with
        // no payload, are dropped.
        var done = false
        while (!done) {
            val response = transceiver.receive()
            if (PacketParser.packetType(response) == PacketType.ProgrammingPacket.id) {
                val payload = PacketParser.payload(response)
                if (payload != null) {
                    val logData = HexUtils.toHex(payload)
                    // Hex doubles the length, so a payload of three or more bytes is logged and
                    // one of one or two bytes is not.
                    if (logData.length > 5) {
                        logEvent(
                            logData,
                            lockSession.keyId!!,
                            LogType.LOCK_PROGRAMMING_PACKET,
                            null,
                            deviceInfo.serialNumber.toString()
                        )
                    }
                    done = true
                }
            }
        }
    }

    private suspend fun readOpenStatus(lockSession: LockSession) {
        // The status assumes failure until an open packet is parsed; the online check counts as
        // passed unless the lock asks for one.
        var status = OpenStatus.OpenFailed
        var checkStatus = OpenStatus.OpenOk
        var done = false
        var logData = ""
        while (!done) {
            val response = transceiver.receive()
            var payload: ByteArray? = null
            var packetType: Byte? = null
            // Byte 2 is read as the packet type; a response of two bytes or fewer leaves both type
            // and payload null.
            if (response.size > 2) {
                packetType = response[2]
                payload = PacketParser.payload(response)
            }
            if (packetType == PacketType.OnlineCheckPacket.id) {
                // The online check is answered first; only if it passes does the next packet
                // replace the type and payload.
                checkStatus = verifyOnlineState(lockSession)
                if (checkStatus == OpenStatus.OpenOk) {
                    val checkResponse = transceiver.receive()
                    if (checkResponse.size > 2) {
                        packetType = checkResponse[2]
                        payload = PacketParser.payload(checkResponse)
                    }
                }
            }
            if (checkStatus == OpenStatus.OpenOk) {
                val openData = payload
                // The status sits at byte 47, so at least 48 bytes are needed; otherwise openLock
                // reports ConnectionFailed.
                require(openData != null && openData.size > 47) {
                    "Lock open failed unexpectedly. Data size from lock ${openData?.size ?: "0"} "
                }
                status = PacketParser.openStatus(openData[47])
                logData = HexUtils.toHex(openData)
                // Keep reading until the lock sends its single log packet
                if (packetType != PacketType.SingleLog.id) {
                    continue
                }
            } else {
                // A failed online check ends reading at once; logData keeps whatever an earlier
                // packet left, or stays empty if there was none.
                status = checkStatus
            }
            done = true
        }
        lockSession.status = status
        lockSession.logData = logData
    }

    private suspend fun verifyOnlineState(lockSession: LockSession): OpenStatus {
        // All three values must already be on the session; a missing one throws
        // IllegalArgumentException.
        val logicalKeyId = lockSession.keyData?.logicalKeyId
            ?: throw IllegalArgumentException("Online state verify failed. lnKeyId is null")
        val keyId = lockSession.keyId
            ?: throw IllegalArgumentException("Online state verify failed. keyId is null")
        val timeHex = lockSession.mutualData?.iLoqTimeHex
            ?: throw IllegalArgumentException("Online state verify failed. iLoqTimeHex is null")

        // Failed or invalid results return their status without sending anything; only a Valid
        // result is framed from its response data and sent.
        val packet = when (val validity = keyDataProvider.isKeyProgrammingPacketValid(logicalKeyId, keyId)) {
            KeyProgrammingPacketValidity.InvalidOnlineCheckFailed ->
                return OpenStatus.OnlineCheckFailedConnectionFailure
            is KeyProgrammingPacketValidity.InvalidKeyPacket ->
                return OpenStatus.OnlineCheckFailedInvalidKeyPacket
            is KeyProgrammingPacketValidity.Valid -> LegacyPacketBuilder.buildPacket(
                HexUtils.fromHex(validity.responseData),
                PacketType.OnlineCheckPacket.id,
                timeHex
            )
        }
        transceiver.send(packet!!)

        val response = transceiver.receive()
        if (response.size < 2) {
            return OpenStatus.OnlineCheckFailedInvalidKeyPacket
        }
        val payload = PacketParser.payload(response)
        // The status is read from byte 14, so at least 15 bytes are needed; a short or missing
        // payload, or any status other than OpenOk, counts as an invalid key packet.
        if (payload != null && payload.size > 14) {
            val status = PacketParser.openStatus(payload[14])
            if (status == OpenStatus.OpenOk) {
                return OpenStatus.OpenOk
            }
            return OpenStatus.OnlineCheckFailedInvalidKeyPacket
        }
        return OpenStatus.OnlineCheckFailedInvalidKeyPacket
    }

    private suspend fun sendLockProgrammingPackets(
        programmingPackets: List<String>,
        nfcManager: NfcManager
    ) = coroutineScope {

        // Stops the loop between packets once the scope is cancelled, because errors inside each
        // job are caught and would not stop it.
        programmingPackets.forEach { packet ->
            ensureActive()
            // Packets go out one at a time; a failing packet does not stop the rest
            val job = launch {
                try {
                    val bytes = HexCodec.decode(packet)
                    sendPackets(nfcManager, bytes)
                } catch (e: Exception) {
                }
            }
            job.join()
        }
    }

    private suspend fun fetchLocation() {
        handleLocation(getKeyDataProvider().getLocationResult())
    }

    private suspend fun sendPackets(nfcManager: NfcManager, bytes: ByteArray) {
        nfcManager.send(bytes)
    }

    private fun getKeyDataProvider(): KeyDataProvider = keyDataProvider

    private fun handleLocation(result: LocationResult) {
        locationResult = result
    }
}
