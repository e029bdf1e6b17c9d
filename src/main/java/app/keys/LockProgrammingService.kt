/*
 * Opens locks over NFC and decides what lock-programming work applies to the current user.
 * openLock first turns the lock's eligibility into an early failure. An eligible lock is handed to
 * the lock communication SDK with a LockKeyDataProvider, and the SDK's status flow is reduced to
 * its final result. The programming methods share one permission check over the role data. They
 * find a lock's zone id by locating the customer system that holds a given key. Every repository
 * read takes only the first value its flow emits.
 */
package app.keys

import android.content.Intent
import android.nfc.Tag
import app.access.AccessToken
import app.access.IloqToken
import app.access.LockProgrammingTaskModel
import app.access.RoleDataModel
import app.datecache.AppConfig
import app.datecache.TrustedTimeService
import app.flow.LockData
import app.keypackage.LockEligibility
import app.lock.keydata.LockKeyDataProvider
import co.touchlab.kermit.Logger
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.data.LockOpenStatus
import com.evraren.sdk.plus.api.data.LockOpenFailureReason
import com.evraren.sdk.plus.api.data.LockOpenResult
import crypto.KeyStoreWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import ui.AuthFailedInput
import ui.AuthTokenRepository
import ui.CsDataRepository
import ui.DeviceRepository
import ui.ErrorInput
import ui.LockRepositoryImpl

/** Lock programming and opening: the programming tasks and audit-trail reads of a lock, and opening it over NFC. */
interface LockProgrammingService {
    val lockProgrammingRepository: DeviceRepository

    /** Opens the lock of [tag] ([keyId] is the open time in seconds; a key due for renewal is renewed with [accessToken]); the last result of the opening. */
    suspend fun openLock(tag: Tag, intent: Intent, keyId: Int, lockData: LockData, accessToken: String?): LockOpenResult

    suspend fun findLantaZoIds(serialNumber: String, lantaZoId: String): LockProgrammingTaskModel?

    suspend fun getLantaZoName(keyId: String): String?

    suspend fun shouldFetchAuditTrail(serialNumber: String, keyId: String): Boolean
}

/**
 * Passes itself, its repositories and externalScope into each LockKeyDataProvider it builds, so
 * one instance serves both the opening path and the programming queries.
 */
internal class LockProgrammingServiceImpl(
    private val roleService: DeviceService,
    private val csDataRepository: CsDataRepository,
    override val lockProgrammingRepository: DeviceRepository,
    private val iloqAuthTokenRepository: AuthTokenRepository,
    private val iloqLockCommunicationSdkApi: IloqLockCommunicationSdkApi,
    private val lockRepository: LockRepositoryImpl,
    private val keysService: KeysService,
    private val blocklistService: BlocklistService,
    private val keyStore: KeyStoreWrapper,
    private val trustedTimeService: TrustedTimeService,
    private val mobileClientIdProvider: AppConfig,
    private val externalScope: CoroutineScope,
) : LockProgrammingService {
    /**
     * A lock that is not eligible fails without an NFC exchange; any other is opened by the lock communication SDK
     * with the stored keys, and its statuses map by name to the SDK's.
     */
    override suspend fun openLock(tag: Tag, intent: Intent, keyId: Int, lockData: LockData, accessToken: String?): LockOpenResult {
        // The when is exhaustive, and only Supported yields null, so every other eligibility ends
        // the call here; for example, FactoryState becomes EmptyLock.
        val reason = when (lockData.eligibility) {
            LockEligibility.Supported -> null
            LockEligibility.UnsupportedLockSwVersion -> LockOpenFailureReason.LockSwVersionNotSupported
            LockEligibility.FactoryState -> LockOpenFailureReason.EmptyLock
            LockEligibility.NotSupported, LockEligibility.Unknown -> LockOpenFailureReason.LockNotSupported
        }
        // The failure carries a null key id because no key was tried.
        if (reason != null) return LockOpenResult.Failed(lockData.type, null, reason)
        val provider = LockKeyDataProvider(
            lockRepository, keysService, blocklistService, this, keyStore, trustedTimeService,
            mobileClientIdProvider.loadOrGenerateId()!!, accessToken, externalScope,
        )
        // InProgress statuses are mapped but dropped, since last() suspends until the SDK flow
        // completes and returns only its final status. It throws NoSuchElementException if the
        // flow emits nothing. valueOf throws IllegalArgumentException if an SDK reason name has no
        // matching LockOpenFailureReason.
        return iloqLockCommunicationSdkApi.openLock(tag, intent, keyId, provider).map { status ->
            when (status) {
                is LockOpenStatus.Failed ->
                    LockOpenResult.Failed(lockData.type, status.keyId, LockOpenFailureReason.valueOf(status.reason.name))
                is LockOpenStatus.InProgress -> LockOpenResult.InProgress(lockData.type, status.keyId, status.progress)
                is LockOpenStatus.Successful -> LockOpenResult.Successful(lockData.type, status.keyId)
                is LockOpenStatus.SuccessfulRequiresConfirmation -> LockOpenResult.SuccessfulRequiresConfirmation(
                    lockData.type, status.keyId, status.openId, status.serialNumber, status.timeStamp,
                )
            }
        }.last()
    }

    override suspend fun shouldFetchAuditTrail(serialNumber: String, keyId: String): Boolean {
        val lantaZoId: String? = findLantaZoId(keyId)

        // The && chain short-circuits, so the repository is read only when permission exists and a
        // zone was found. A null task or a null readAuditTrail gives false.
        return hasProgrammingPermission() && lantaZoId != null &&
            lockProgrammingRepository.getData(lantaZoId, serialNumber).first()?.readAuditTrail == true
    }

    // Returns the programming task of the lock only when the user may program locks and lock id and packet data are present.
    override suspend fun findLantaZoIds(serialNumber: String, lantaZoId: String): LockProgrammingTaskModel? {
        if (!hasProgrammingPermission()) {
            return null
        }
        // The return null inside run leaves the whole function, so a missing lLockId or packetData
        // yields null rather than a partial task.
        return lockProgrammingRepository.getData(lantaZoId, serialNumber).first()?.run {
            LockProgrammingTaskModel(lLockId ?: return null, packetData ?: return null)
        }
    }

    override suspend fun getLantaZoName(keyId: String): String? {
        val lantaZoId = findLantaZoId(keyId) ?: return null
        // Reads the zone's data without a serial number and returns its packetData as the name. It
        // is null when no customer system holds the key or no data exists.
        return lockProgrammingRepository.getData(lantaZoId).first()?.packetData
    }

    /**
     * Checks customer systems in list order, so if several hold keyId the first one wins. A null
     * list gives null.
     */
    suspend fun findLantaZoId(keyId: String): String? {
        val customerSystemsFlow = csDataRepository.findCustomerSystems()

        val customerSystems = customerSystemsFlow.first()
        return customerSystems?.firstOrNull {
            it.keys.any { key -> key.keyId == keyId }
        }?.lantaZoId
    }

    /**
     * A null role list is logged and denied. An empty list also denies, via any, but without a log
     * line. One role with canProgramLocks is enough.
     */
    suspend fun hasProgrammingPermission(): Boolean {
        val roleTaskModel: List<RoleDataModel>? = roleService.customerSystemsFlow().first()
        if (roleTaskModel == null) {
            logger.i { "No permission to program locks" }
            return false
        }

        return roleTaskModel.any { it.permissions.canProgramLocks }
    }

    /**
     * Without permission it returns a failure carrying AuthFailedInput and never contacts the
     * repository. Otherwise it returns the refresh result unchanged.
     */
    suspend fun programLock(accessToken: AccessToken, iloqToken: IloqToken, lockDeviceId: String): Result<Unit> {
        if (!hasProgrammingPermission()) {
            return Result.failure(AuthFailedInput)
        }
        return lockProgrammingRepository.refreshLockProgrammingTasks(accessToken, iloqToken, lockDeviceId)
    }

    /**
     * Best-effort reporting: a failed auth-token or sync Result is rethrown by getOrThrow. An
     * ErrorInput is logged and swallowed, while any other exception reaches the caller. The sync
     * runs only after the auth token succeeds.
     */
    suspend fun sendLockProgrammingStarted(accessToken: String?, lantaZoId: String, serialNumber: String, lockId: String) {
        if (accessToken != null) {
            try {
                val internalAccessToken = AccessToken(accessToken)
                val authToken = iloqAuthTokenRepository.getAuthToken(internalAccessToken, lantaZoId, false).getOrThrow()
                lockProgrammingRepository.syncLockProgramming(
                    internalAccessToken,
                    authToken,
                    lantaZoId,
                    serialNumber,
                    lockId,
                ).getOrThrow()
            } catch (e: ErrorInput) {
                logger.e(e) { "sending LockProgrammingStarted failed" }
            }
        } else {
            logger.e { "failed to send LockProgrammingStarted, no accessToken" }
        }
    }

    companion object {
        /**
         * One logger per class, tagged so that both the permission and the reporting messages are
         * grouped under the service's name.
         */
        private val logger = Logger.withTag("LockProgrammingService")
    }
}
