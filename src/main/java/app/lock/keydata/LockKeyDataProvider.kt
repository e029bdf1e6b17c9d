package app.lock.keydata

import app.access.AccessToken
import app.access.AuditType
import app.lantazo.AuditTrailEntity
import app.lantazo.LockProgrammingAckDataEntity
import app.datecache.TrustedTimeService
import app.keypackage.isExpired
import app.keypackage.selectKeyPackage
import app.keys.BlocklistService
import app.keys.KeysService
import app.keys.LockProgrammingService
import com.evraren.lock.communication.sdk.api.data.KeyData
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.KeyProgrammingPacketValidity
import com.evraren.lock.communication.sdk.api.data.LocationInfo
import com.evraren.lock.communication.sdk.api.data.LocationResult
import com.evraren.lock.communication.sdk.api.data.LockProgrammingTask
import com.evraren.lock.communication.sdk.api.data.LogType
import crypto.SessionStore as CryptographyProvider
import crypto.KeyStoreWrapper
import javax.crypto.SecretKey
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.LockRepositoryImpl

/**
 * Supplies key, lock programming, log and trusted time data to the lock communication SDK.
 */
internal class LockKeyDataProvider(
    private val lockService: LockRepositoryImpl,
    private val keysService: KeysService,
    private val blocklistService: BlocklistService,
    private val lockProgrammingService: LockProgrammingService,
    private val androidCryptographyProvider: CryptographyProvider,
    private val trustedTimeService: TrustedTimeService,
    private val mobileClientId: String,
    private val fnKeyId: String?,
    private val externalScope: CoroutineScope,
) : KeyDataProvider {

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Assigned only in onKeyIdIdentified, and only once a key package was selected.
     * getLockProgrammingTask and onSingleLog read it, so calling them before any successful
     * identification throws UninitializedPropertyAccessException. A failed selection leaves the
     * value from the previous key.
     */
    private lateinit var lantaZoId: String
    /**
     * Holds the device address from the last onKeyIdIdentified call. onSingleLog stores audit
     * trails and acks under this value, not under the logical lock id.
     */
    private lateinit var lockSerialNumber: String

    /**
     * Retrieves the ID list from the keys service and maps it to a list of strings.
     *
     * @return List of IDs.
     */
    override suspend fun getIdList(): List<String> {
        // Takes one snapshot: suspends until the key flow emits once and ignores later updates.
        return keysService.observeKeys().first().map { it.keyId }
    }

    /**
     *  Retrieves blocklist programming tasks for a specified lock.
     *
     *  @param logicalLockId The logical identifier of the lock.
     *  @param limit The maximum number of tasks to retrieve.
     *  @param offset The offset for paginated retrieval.
     *  @param version The version identifier.
     *  @return The blocklist packets (hex).
     */
    override suspend fun getBlockListProgrammingTasks(
        logicalLockId: String,
        limit: Int,
        offset: Int,
        version: Int
    ): List<String> {
        // offset is forwarded as the lastUpdate marker and limit as the packet cap.
        return blocklistService.filterPacketsSince(logicalLockId, sinceVersion = offset, keyBlockingGroupId = limit)
    }

    /**
     * Retrieves a lock programming task for a specified lock and user code.
     *
     * @param logicalLockId The logical identifier of the lock.
     * @param userCode The user code of the lock.
     * @return A LockProgrammingTask object or null if no task is found.
     */
    override suspend fun getLockProgrammingTask(
        logicalLockId: String,
        userCode: String
    ): LockProgrammingTask? {
        // The lookup is scoped to the customer system of the last identified key; userCode plays
        // no part.
        val lockProgrammingTask =
            lockProgrammingService.findLantaZoIds(logicalLockId, lantaZoId)
        if (lockProgrammingTask == null) {
            logger.i { "Lock programming task can't be found" }
            return null
        }
        return LockProgrammingTask(
            logicalLockId = lockProgrammingTask.logicalLockId,
            packetData = lockProgrammingTask.packetData,
        )
    }

    /**
     * Returns a location result with location disabled.
     *
     * @return LocationResult with LOCATION_DISABLED.
     */
    override suspend fun getLocationResult(): LocationResult {
        return LocationResult
            .create(LocationInfo.LOCATION_DISABLED)
    }

    /**
     * Retrieves the client CMAC secret for the given key ID.
     *
     * @return The client CMAC secret, or null if the key is not found.
     */
    override suspend fun getClientCMACSecret(logicalLockId: String): SecretKey? {
        // Returns null when the flow completes without emitting or emits null. The secret is
        // looked up by the packet's customer system, not by the lock id.
        val keyPacket = keysService.observeKey(logicalLockId).firstOrNull() ?: return null
        // Throws ClassCastException unless the provider is a KeyStoreWrapper; after this line the
        // private val is smart-cast for the call below.
        androidCryptographyProvider as KeyStoreWrapper
        return androidCryptographyProvider.retrieveClientCmacSecretKey(keyPacket.lantaZoId)
    }

    /**
     * Retrieves the client derive secret for the given key ID.
     *
     * @return The client derive secret, or null if the key is not found.
     */
    override suspend fun getClientDeriveSecret(logicalLockId: String): SecretKey? {
        val keyPacket = keysService.observeKey(logicalLockId).firstOrNull() ?: return null
        androidCryptographyProvider as KeyStoreWrapper
        return androidCryptographyProvider.retrieveClientDeriveSecretKey(keyPacket.lantaZoId)
    }

    override suspend fun getFnKeyId(logicalLockId: String): String? {
        return null
    }

    /**
     * Retrieves the trusted time in milliseconds.
     * This method fetches the current trusted time from the time sync service.
     *
     * @return The current trusted time in milliseconds.
     */
    override suspend fun getTrustedTime(): Long {
        return trustedTimeService.fetchTrustedTime()
    }

    override suspend fun getLockToken(): String? {
        return null
    }

    override suspend fun getLogReadProgrammingTask(lockId: String): String? {
        return lockProgrammingService.getLantaZoName(lockId)
    }

    override suspend fun isKeyProgrammingPacketValid(lockId: String, keyId: String): KeyProgrammingPacketValidity {
        TODO("Not yet implemented")
    }

    override suspend fun isLockOpenConfirmationRequired(lockId: String, keyId: String): Boolean {
        return false
    }

    /**
     * Checks if the system time difference is within an acceptable range.
     *
     * @return True if the time difference is within tolerance, otherwise false.
     */
    override suspend fun isTimeDiffOk(keyId: String): Boolean {
        // first() throws NoSuchElementException if the flow completes without emitting. A null
        // packet passes a null timeDiff to the tolerance check.
        val keyPacket = keysService.observeKey(keyId).first()
        return trustedTimeService.isWithinTolerance(timeDiff = keyPacket?.timeDiff)
    }

    /**
     * Called when a key packet with a given ID is identified.
     *
     * @param keyId The ID of the identified key packet.
     * @param fixedUTCOffset The fixed UTC offset for the device.
     * @param deviceAddress The address of the device.
     */
    override suspend fun onKeyIdIdentified(
        keyId: String,
        fixedUTCOffset: Int,
        deviceAddress: String
    ): KeyData? {
        // Set before package selection, so it changes even when selection returns null and
        // lantaZoId does not.
        lockSerialNumber = deviceAddress
        // An access token is passed only when fnKeyId is non-null.
        val keyPackages =  keysService.loadKeys(accessToken = fnKeyId?.let { AccessToken(it) }, keyId = keyId)
        // Trusted time is in milliseconds and selection works in seconds, e.g. 1_700_000_000_123
        // ms becomes 1_700_000_000 s.
        val currentTrustedTime = trustedTimeService.fetchTrustedTime()/1000

        val keyPackage =
            keyPackages.selectKeyPackage(currentTrustedTime, fixedUTCOffset, deviceAddress)
                ?: return null
        val keyPackets = keysService.observeKeys()
        val keyPacket = keyPackets.firstOrNull()?.find { it.keyId == keyId }
        // An empty id is stored when the key list has no packet with this keyId, so later log
        // entries still get a non-null lantaZoId.
        lantaZoId = keyPacket?.lantaZoId ?: ""

        val packageData = keyPackage.keyPacketContent
        // With no matching packet the key is reported as not expired.
        val isExpired = keyPacket?.isExpired(trustedTimeService.refreshLocalTimestamp()) ?: false
        return KeyData(
            keyPacket = packageData,
            keyId = keyId,
            logicalKeyId = keyId,
            isKeyExpired = isExpired,
            isLocationEnabled = false
        )
    }


    override suspend fun onKeyIdNotFoundInPrimaryList(keyId: String) = Unit

    override fun getMobileClientId(): String = mobileClientId

    override fun onLockProgrammingStarted(logicalLockId: String, serialNumber: String) {
        externalScope.launch(defaultDispatcher) {
        }
    }

    override suspend fun onSingleLog(
        logId: String,
        fileExtension: String,
        logType: LogType,
        logicalLockId: String,
        decryptingPacketId: LocationResult?
    ) {
        // Both audit-trail branches return early, so the refresh below runs only after a lock
        // programming ack.
        when (logType) {
            LogType.SINGLE_AUDIT_TRAIL -> {
                lockService.localDataSource
                .insertSetting(
                    AuditTrailEntity(
                        serialNumber = lockSerialNumber,
                        packet = logId,
                        lantaZoId = lantaZoId,
                        type = AuditType.SINGLE_AUDIT_TRAIL
                    )
                )
                return
            }
            LogType.FULL_AUDIT_TRAIL -> {
                lockService.localDataSource
                .insertSetting(
                    AuditTrailEntity(
                        serialNumber = lockSerialNumber,
                        packet = logId,
                        lantaZoId = lantaZoId,
                        type = AuditType.FULL_AUDIT_TRAIL
                    )
                )
                return
            }
            LogType.LOCK_PROGRAMMING_PACKET -> {
                lockService.localDataSource
                .insertProfile(
                    LockProgrammingAckDataEntity(
                        serialNumber = lockSerialNumber,
                        packet = logId,
                        lantaZoId = lantaZoId
                    )
                )
            }
        }
        // The refresh is keyed by logicalLockId, while the entries above are stored under
        // lockSerialNumber.
        val lockProgrammingRepository = lockProgrammingService.lockProgrammingRepository
        lockProgrammingRepository.refreshAuditTrail(deviceAddress = logicalLockId)
    }

    override suspend fun shouldFetchAuditTrail(logicalLockId: String, serialNumber: String): Boolean {
        return lockProgrammingService.shouldFetchAuditTrail(logicalLockId, serialNumber)
    }

    companion object {
        private val logger = Logger.withTag("KeyDataProvider")
    }
}
