/*
 * Performs a single open of a lock through a LockConnection and turns the outcome into a
 * LockOpenResult. execute drives every step in order: it reads times, lock group ids and the lock
 * token from the KeyDataProvider, connects, builds mutual authentication data and exchanges it
 * with the lock, then picks the matching key. It then sends pending programming packets, sends the
 * key packet, reads the open status and saves the lock's response as an audit trail ack. The
 * helpers read and fill in one shared LockOperationData object, while the lockGroupId field
 * records the group used for error results. Failures are raised as exceptions and mapped to result
 * types in one place at the end.
 */
package com.evraren.mobile.sdk.data.lock.session.operation

import android.content.Context
import com.evraren.mobile.sdk.data.AckType
import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.KeyData
import com.evraren.mobile.sdk.data.KeyDataProvider
import com.evraren.mobile.sdk.data.KeyProgrammingPacketValidity
import com.evraren.mobile.sdk.data.location.LocationError
import com.evraren.mobile.sdk.data.location.LocationProvider
import com.evraren.mobile.sdk.data.location.LocationResult
import com.evraren.mobile.sdk.data.lock.LockOpenResult
import com.evraren.mobile.sdk.data.lock.LockOpenStatus
import com.evraren.mobile.sdk.data.lock.LockOperation
import com.evraren.mobile.sdk.data.lock.PacketType
import com.evraren.mobile.sdk.data.lock.PacketUtils
import com.evraren.mobile.sdk.data.lock.session.LockConnection
import com.evraren.mobile.sdk.data.lock.session.model.LockData
import com.evraren.mobile.sdk.data.lock.session.model.MutualData
import com.evraren.mobile.sdk.data.lock.session.operation.model.LockOperationData
import com.evraren.mobile.sdk.util.HexUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.util.ArrayList

/**
 * Meant for one execute call: lockGroupIds is lateinit and only assigned inside execute, so the
 * helpers that read it work only after execute has started. context is used only to build the
 * default locationProvider.
 */
internal class OpenLockOperation constructor(
    private val keyDataProvider: KeyDataProvider,
    private val connection: LockConnection,
    context: Context,
    private val mode: Int,
    private val lockInfo: IloqMobileApiResult.LockInfo,
    private val locationProvider: LocationProvider = LocationProvider(context),
) : LockOperation() {

    /**
     * Read once at construction, so execute does not see a change to the provider's onion key made
     * after this object is built.
     */
    private val onionKey: String = keyDataProvider.getOnionKey()
    private lateinit var lockGroupIds: List<String>
    private var locationJob: Job? = null
    /**
     * Set only when a key is found for a group or when the lock reports another group.
     * mapException reports it, so errors raised before either point carry a null group id.
     */
    private var lockGroupId: String? = null
    /**
     * Taken from the provider at the start of execute and used both for mutual data creation and
     * for the lock programming task query.
     */
    private var iloqLocalTime: Long = 0
    /**
     * Returned only inside a ConfirmationRequired result.
     */
    private var trustedTime: Long = 0
    /**
     * Stays a timeout error unless the location job finishes before saveAck reads it.
     */
    private var location: LocationResult = LocationResult.error(LocationError.LOCATION_TIMEOUT)

    suspend fun execute(): LockOpenResult = coroutineScope {
        // Both times are read outside the try, so a failure here is not turned into a
        // LockOpenResult and propagates to the caller.
        trustedTime = keyDataProvider.getTrustedTime()
        iloqLocalTime = keyDataProvider.getIloqLocalTime()
        try {
            val operationData = LockOperationData()
            lockGroupIds = keyDataProvider.getIdList()
            // Checked before the lock token is read and before connecting, so a user with no lock
            // groups fails without any connection being made.
            checkLockGroups()
            operationData.lockInfo = lockInfo
            operationData.lockGroupIds = lockGroupIds
            operationData.onionKey = onionKey
            operationData.mode = mode
            operationData.lockToken = getLockToken()
            // Notifications are enabled right after connecting, before the first exchange with the
            // lock.
            connection.connect()
            connection.enableNotifications()

            // Mutual authentication data for the session with the lock
            val mutualData = OperationDispatcher.dispatch(
                arrayOf<Any?>(operationData, iloqLocalTime),
                214245073,
                -214245072,
                System.currentTimeMillis().toInt()
            ) as MutualData? ?: throw Exception("Mutual data creation failed.")
            // The lock's answer to the mutual data is combined with that data and operationData to
            // produce LockData. A null LockData becomes KeyNotFoundException.
            val authResponse = connection.exchange(mutualData.data)
            val lockDataArgs = arrayOf<Any?>(authResponse, mutualData, operationData)
            // Stored before any packet is built, because the key, programming and online check
            // packets all read iLoqTimeHex from it.
            operationData.mutualData = mutualData
            val lockData = OperationDispatcher.dispatch(
                lockDataArgs,
                -404965917,
                404965921,
                System.currentTimeMillis().toInt()
            ) as LockData? ?: throw LockOperation.KeyNotFoundException("No key found for a lock.")

            // Throws LockGroupChangedException when the lock reports another group, and
            // KeyNotFoundException or KeyExpiredException when no usable key exists. Only the
            // KeyData half of the pair is used here.
            val keyData = verifyLockData(lockData, operationData, lockInfo.serialNumber.toString()).second
            operationData.keyData = keyData
            operationData.lockGroupId = keyData.lockGroupId
            // Runs once the group is known, because the provider judges the time difference per
            // group.
            verifyTimeDiff(operationData.lockGroupId!!)

            // Location is fetched in parallel and stored with the audit trail ack
            locationJob = launch {
                // Launched as a child of this coroutineScope, so it runs while the packets below
                // are sent.
                location = locationProvider.getLocation()
            }
            // Order matters: pending programming packets go first, then the key packet, then the
            // status read, all on the same connection.
            sendProgrammingTasks(operationData)
            sendKeyPacket(operationData)
            readOpenStatus(operationData)
            // The location is whatever the job has stored by now, which is still the timeout error
            // if the job has not finished.
            saveAck(
                operationData.lockResponse!!.lowercase(),
                operationData.lockGroupId!!,
                AckType.SINGLE_AUDIT_TRAIL,
                location
            )
            // coroutineScope waits for its children, so cancelling here keeps a slow location
            // lookup from delaying the result.
            locationJob?.cancel()
            buildResult(operationData, operationData.lockGroupId!!)
        } catch (e: Exception) {
            e.message
            // The job is cancelled on failure for the same reason, and the exception then becomes
            // a result tagged with the lockGroupId field, which may still be null.
            locationJob?.cancel()
            mapException(e, lockGroupId)
        }
    }

    private suspend fun verifyTimeDiff(lockGroupId: String) {
        // Any false answer from the provider aborts the open with TimeChangedException, which
        // mapException turns into TimeChanged.
        if (!keyDataProvider.isTimeDiffOk(lockGroupId))
            throw LockOperation.TimeChangedException("Wipe keys, time changed.")
    }

    private suspend fun getLockToken(): String {
        val lockToken = keyDataProvider.getLockToken()
        // Null and empty tokens are both treated as missing.
        if (lockToken.isNullOrEmpty()) throw LockOperation.KeyNotFoundException("No lock token found for a lock group.")
        return lockToken
    }

    private fun checkLockGroups() {
        if (lockGroupIds.isEmpty()) throw LockOperation.NoLockGroupsException("No lock groups.")
    }

    private suspend fun findKeyData(lockGroupId: String, serialNumber: String): KeyData {
        var keyData: KeyData? = null
        // Stored ids may contain dashes, while the lock's id is compared without them and ignoring
        // case; for example, a stored "ab-12" matches "AB12".
        val groupId = lockGroupIds.firstOrNull {
            it.replace("-", "").equals(lockGroupId, ignoreCase = true)
        }
        if (groupId != null) {
            keyData = keyDataProvider.getKeyData(groupId, 0, serialNumber)
            if (keyData != null) {
                // From here on, error results report the group id taken from the key data.
                this.lockGroupId = keyData.lockGroupId
            }
        }
        if (keyData == null) throw LockOperation.KeyNotFoundException("No key found for lock group id: $lockGroupId")
        // A key that is found but expired is rejected with its own exception, so the caller can
        // tell the user to refresh keys.
        if (keyData.isKeyExpired()) throw LockOperation.KeyExpiredException("Key is expired, refresh keys!")
        return keyData
    }

    private suspend fun verifyLockData(
        lockData: LockData,
        operationData: LockOperationData,
        serialNumber: String,
    ): Pair<LockOperationData, KeyData> {
        if (!lockData.isLockGroupValid) {
            // The lock belongs to another lock group: remember it and ask for a new open
            var matchingGroupId = ""
            // If several stored ids match once dashes are removed, the loop keeps the last one.
            for (groupId in lockGroupIds) {
                if (groupId.replace("-", "").equals(lockData.lockGroupId, ignoreCase = true)) {
                    matchingGroupId = groupId
                }
            }
            // Confirms that a stored id was matched; when none was, KeyNotFoundException is raised
            // instead of LockGroupChangedException.
            lockGroupIds.firstOrNull { it == matchingGroupId }
                ?: throw LockOperation.KeyNotFoundException("No key found for a lock.")
            lockGroupId = matchingGroupId
            // Marks the group as the latest used before telling the caller to open again. The
            // field set just above makes the LockGroupChanged result carry this id.
            keyDataProvider.updateLockGroupFavouriteAtTimestamp(matchingGroupId)
            throw LockOperation.LockGroupChangedException("Lock group has changed. Please open lock again.")
        }
        // Reached only for a valid group. lockData must be in operationData before
        // sendProgrammingTasks reads its block list id and version.
        operationData.lockData = lockData
        return Pair(operationData, findKeyData(lockData.lockGroupId, serialNumber))
    }

    private suspend fun sendProgrammingTasks(operationData: LockOperationData) {
        // lockGroupId here is the field set by findKeyData, so this must run after verifyLockData.
        val programmingTask = keyDataProvider.getLockProgrammingTask(
            lockInfo.serialNumber.toString(),
            lockGroupId!!,
            operationData.keyData!!.keyRefreshTimestamp,
            iloqLocalTime
        )
        val fetchAuditTrail = keyDataProvider.shouldFetchAuditTrail(lockInfo.serialNumber.toString(), lockGroupId!!)
        val blockListTasks = keyDataProvider.getBlockListProgrammingTasks(
            lockGroupId!!,
            operationData.lockData!!.blockListId,
            operationData.lockData!!.blockListVersion,
            operationData.lockInfo!!.iLoqPacketType.toInt()
        )
        val logReadTask = keyDataProvider.getLogReadProgrammingTask(lockGroupId!!)

        // Packets are queued in a fixed order: the lock programming task, then the block list
        // tasks, then the log read task, which is added only when the audit trail is due and a
        // task exists.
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
        // Packets are handled one at a time, and each waits for its acknowledgement. A failure in
        // one stops the rest and propagates to execute's catch.
        supervisorScope {
            packets.forEach { packet ->
                handleProgrammingPacket(operationData, HexUtils.fromHex(packet))
            }
        }
    }

    private suspend fun handleProgrammingPacket(operationData: LockOperationData, packet: ByteArray) {
        // Packets of 10 bytes or fewer are skipped without being sent.
        if (packet.size <= 10) return
        // The raw packet is wrapped as a ProgrammingPacket with the session's iLoqTimeHex before
        // sending. The same call wraps the key packet and the online check packet with their own
        // type ids.
        val programmingPacket = OperationDispatcher.dispatch(
            arrayOf<Any?>(packet, PacketType.ProgrammingPacket.id, operationData.mutualData!!.iLoqTimeHex),
            -1926528367,
            1926528367,
            System.currentTimeMillis().toInt()
        ) as ByteArray
        connection.send(programmingPacket)

        // Wait until the lock acknowledges the programming packet
        var acknowledged = false
        while (!acknowledged) {
            // Responses of other types, or without extractable data, are ignored and the loop
            // reads again, so it blocks until a programming reply arrives.
            val response = connection.receive()
            if (PacketUtils.packetType(response) == PacketType.ProgrammingPacket.id) {
                val data = PacketUtils.extractData(response)
                if (data != null) {
                    val ack = HexUtils.toHex(data)
                    // Replies longer than 5 hex characters are saved as programming acks, and the
                    // cached packet for this lock and group is deleted. Shorter replies only end
                    // the wait.
                    if (ack.length > 5) {
                        keyDataProvider.saveACKToDb(
                            ack,
                            operationData.lockGroupId!!,
                            AckType.LOCK_PROGRAMMING_PACKET,
                            null
                        )
                        acknowledged = true
                        keyDataProvider.deleteCachedPrgPacket(lockInfo.serialNumber.toString(), lockGroupId!!)
                    } else {
                        acknowledged = true
                    }
                }
            }
        }
    }

    private suspend fun sendKeyPacket(operationData: LockOperationData) {
        // The key packet goes through three steps: the stored key packet is transformed, then
        // combined with operationData, then wrapped as a KeyPacket with iLoqTimeHex. No reply is
        // read here; readOpenStatus reads what follows.
        val keyPacket = OperationDispatcher.dispatch(
            arrayOf<Any?>(operationData.keyData!!.keyPacket),
            2065313268,
            -2065313265,
            System.currentTimeMillis().toInt()
        ) as ByteArray?
        val sessionKeyPacket = OperationDispatcher.dispatch(
            arrayOf<Any?>(keyPacket, operationData),
            -681160666,
            681160668,
            System.currentTimeMillis().toInt()
        ) as ByteArray?
        val packet = OperationDispatcher.dispatch(
            arrayOf<Any?>(sessionKeyPacket, PacketType.KeyPacket.id, operationData.mutualData!!.iLoqTimeHex),
            -1926528367,
            1926528367,
            System.currentTimeMillis().toInt()
        ) as ByteArray?
        connection.send(packet!!)
    }

    private suspend fun readOpenStatus(operationData: LockOperationData) {
        // Starts as OpenFailed and is replaced by the status in each data packet, or by the status
        // of a failed online check.
        var finalStatus = LockOpenStatus.OpenFailed
        var status = LockOpenStatus.OpenOk
        var done = false
        var response = ""
        // Read lock packets until a single log packet arrives or the online check fails
        while (!done) {
            var received = connection.receive()
            var packetType: Byte? = null
            var data: ByteArray? = null
            if (received.size >= 2) {
                packetType = received[2]
                data = PacketUtils.extractData(received)
            }
            // An online check request is answered first. When the check passes, the next packet is
            // read in its place and handled as usual.
            if (packetType == PacketType.OnlineCheckPacket.id) {
                status = verifyOnlineState(operationData)
                if (status == LockOpenStatus.OpenOk) {
                    received = connection.receive()
                    if (received.size >= 2) {
                        packetType = received[2]
                        data = PacketUtils.extractData(received)
                    }
                }
            }
            if (status == LockOpenStatus.OpenOk) {
                // A data packet needs at least 48 bytes so that byte 47 exists. A 47-byte packet
                // fails here with IllegalArgumentException, which mapException maps to Failure.
                require(data != null && data.size > 47) {
                    "Lock open failed unexpectedly. Data size from lock ${data?.size ?: "0"} "
                }
                finalStatus = PacketUtils.toOpenStatus(data[47])
                response = HexUtils.toHex(data)
                // Packets of other types update the status and response but keep the loop reading;
                // only a SingleLog packet ends it.
                if (packetType == PacketType.SingleLog.id) {
                    done = true
                }
            } else {
                // A failed online check ends the loop and its status becomes the final one, which
                // buildResult maps to InvalidKeyPacket or ConnectionFailure.
                done = true
                finalStatus = status
            }
        }
        // execute reads these two fields for saveAck and buildResult.
        operationData.status = finalStatus
        operationData.lockResponse = response
    }

    private suspend fun verifyOnlineState(operationData: LockOperationData): LockOpenStatus {
        val lnKeyId = operationData.keyData?.lnKeyId
            ?: throw IllegalArgumentException("Online state verify failed. lnKeyId is null")
        val lockGroupId = operationData.lockGroupId
            ?: throw IllegalArgumentException("Online state verify failed. lockGroupId is null")
        val iLoqTimeHex = operationData.mutualData?.iLoqTimeHex
            ?: throw IllegalArgumentException("Online state verify failed. iLoqTimeHex is null")

        // Only a Valid answer leads to a packet, built from its responseData. The other two
        // answers return a failure status without sending anything.
        val packet = when (val validity = keyDataProvider.isKeyProgrammingPacketValid(lnKeyId, lockGroupId)) {
            KeyProgrammingPacketValidity.ConnectionFailure -> return LockOpenStatus.OnlineCheckFailedConnectionFailure
            is KeyProgrammingPacketValidity.Invalid -> return LockOpenStatus.OnlineCheckFailedInvalidKeyPacket
            is KeyProgrammingPacketValidity.Valid -> OperationDispatcher.dispatch(
                arrayOf<Any?>(
                    HexUtils.fromHex(validity.responseData),
                    PacketType.OnlineCheckPacket.id,
                    iLoqTimeHex
                ),
                -1926528367,
                1926528367,
                System.currentTimeMillis().toInt()
            ) as ByteArray?
        }
        connection.send(packet!!)

        val response = connection.receive()
        // A reply that is too short counts as an invalid key packet.
        if (response.size < 2) return LockOpenStatus.OnlineCheckFailedInvalidKeyPacket
        val data = PacketUtils.extractData(response)
        if (data != null) {
            // Byte 14 of the reply data decides the check: OpenOk passes, and any other status is
            // reported as OnlineCheckFailedInvalidKeyPacket.
            val status = PacketUtils.toOpenStatus(data[14])
            if (status == LockOpenStatus.OpenOk) return LockOpenStatus.OpenOk
            return LockOpenStatus.OnlineCheckFailedInvalidKeyPacket
        }
        return LockOpenStatus.OnlineCheckFailedInvalidKeyPacket
    }

    private suspend fun saveAck(data: String, lockGroupId: String, ackType: AckType, location: LocationResult) {
        keyDataProvider.saveACKToDb(data, lockGroupId, ackType, location)
    }

    private suspend fun buildResult(operationData: LockOperationData, lockGroupId: String): LockOpenResult =
        when (operationData.status) {
            LockOpenStatus.OpenOk -> {
                // Only a successful open asks the provider whether confirmation is needed. If it
                // is, the result carries the raw response, the serial number and trustedTime.
                val confirmationRequired =
                    keyDataProvider.isLockOpenConfirmationRequired(operationData.lockInfo!!.serialNumber, lockGroupId)
                if (confirmationRequired) {
                    LockOpenResult.ConfirmationRequired(
                        lockGroupId,
                        operationData.lockResponse!!,
                        operationData.lockInfo!!.serialNumber,
                        trustedTime,
                    )
                } else {
                    LockOpenResult.Opened(lockGroupId)
                }
            }
            LockOpenStatus.OpenFailed -> LockOpenResult.OpenFailed(
                lockGroupId
            )
            LockOpenStatus.OpenFailedTimeRestrictionsExceeded -> LockOpenResult.TimeRestrictionsExceeded(
                lockGroupId
            )
            LockOpenStatus.OnlineCheckFailedInvalidKeyPacket -> LockOpenResult.InvalidKeyPacket(
                lockGroupId
            )
            LockOpenStatus.OnlineCheckFailedConnectionFailure -> LockOpenResult.ConnectionFailure(
                lockGroupId
            )
            LockOpenStatus.OpenFailedWeekCalendarNotYetValid -> LockOpenResult.WeekCalendarNotYetValid(
                lockGroupId
            )
            LockOpenStatus.OpenFailedWeekCalendarNotAnymoreValid -> LockOpenResult.WeekCalendarNotAnymoreValid(
                lockGroupId
            )
            LockOpenStatus.OpenFailedKeyInBlockList -> LockOpenResult.KeyInBlockList(
                lockGroupId
            )
            LockOpenStatus.OpenFailedKeyGroupNotAllowed -> LockOpenResult.KeyGroupNotAllowed(
                lockGroupId
            )
            LockOpenStatus.OpenFailedKeyNotValid -> LockOpenResult.KeyNotValid(
                lockGroupId
            )
            LockOpenStatus.OpenFailedEmptyLock -> LockOpenResult.EmptyLock(
                lockGroupId
            )
            LockOpenStatus.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid -> LockOpenResult.StartOrEndTimeNotValid(
                lockGroupId
            )
            LockOpenStatus.OpenFailedNoValidAccessRights -> LockOpenResult.NoValidAccessRights(
                lockGroupId
            )
        }

    private fun mapException(
        ex: Exception,
        lockGroupId: String?
    ): LockOpenResult {
        // Branches are tried top to bottom, so an exception matched by an earlier branch never
        // reaches the LockException branch. Anything else, including IllegalArgumentException from
        // the packet checks, becomes Failure.
        return when (ex) {
            is LockOperation.TimeChangedException      -> LockOpenResult.TimeChanged(lockGroupId)
            is LockOperation.NoLockGroupsException     -> LockOpenResult.NoLockGroups(lockGroupId)
            is LockOperation.KeyNotFoundException      -> LockOpenResult.KeyNotFound(lockGroupId)
            is LockOperation.KeyExpiredException       -> LockOpenResult.KeyExpired(lockGroupId)
            is LockOperation.LockGroupChangedException -> LockOpenResult.LockGroupChanged(lockGroupId)
            is LockOperation.LockException             -> LockOpenResult.LockFailure(lockGroupId!!, lockInfo.serialNumber)
            else                                       -> LockOpenResult.Failure(lockGroupId)
        }
    }
}
