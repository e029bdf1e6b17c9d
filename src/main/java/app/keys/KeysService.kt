package app.keys

import app.access.AccessToken
import app.access.IloqToken
import ui.CsDataRepository
import ui.AuthTokenRepository as IloqAuthTokenRepository
import ui.KeysRepository
import ui.ServiceException
import app.lantazo.KeyPacketDataEntity
import app.lantazo.KeyPacketEntity
import app.lantazo.LantaZoDataEntity
import app.datecache.TrustedTimeService
import app.keyvalidity.needsRefresh
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The phone's keys: their packets and packages as stored, renewed from the server when due. */
interface KeysServiceInterface {
    suspend fun checkKeyValidity(accessToken: AccessToken, lantaZoId: String, keyId: String): Result<Boolean>

    suspend fun loadKeys(accessToken: AccessToken?, keyId: String): List<KeyPacketDataEntity>

    fun observeKeys(): Flow<List<KeyPacketEntity>>

    fun observeKey(keyId: String): Flow<KeyPacketEntity?>
}

/**
 * Keeps the stored key packets in step with the server: it deletes packets whose ids a system no
 * longer lists, renews a due key before returning its details, and asks the server about a key
 * only after the trusted-time check passes.
 */
internal class KeysService(
    val keysRepository: KeysRepository,
    private val iloqAuthTokenRepository: IloqAuthTokenRepository,
    val lantaZoDataRepository: CsDataRepository,
    private val trustedTimeService: TrustedTimeService,
    private val lockService: LockService,
    private val roleService: DeviceService
) : KeysServiceInterface {

    /**
     * Because RegistrationSyncCoroutine runs inside coroutineScope, this call returns only after
     * any coroutines launched in that scope finish. Only a ServiceException becomes a failure;
     * other exceptions propagate, and success carries back the keyId that was passed in.
     */
    suspend fun fetchKey(accessToken: AccessToken, iloqToken: IloqToken, siteId: String, keyId: String): Result<String> =
        try {
            coroutineScope {
                RegistrationSyncCoroutine(this@KeysService, accessToken, iloqToken, siteId, keyId).run(this)
            }
            Result.success(keyId)
        } catch (e: ServiceException) {
            Result.failure(e)
        }

    /**
     * Takes one snapshot of the packets stored for this system and deletes those whose ids are
     * absent from the system's key list. For example, stored {A, B, C} with listed {B, C, D}
     * deletes A. D is not added here, and if the flow emits nothing, nothing is deleted.
     */
    suspend fun refreshKeys(lantaZo: LantaZoDataEntity) {
        val activeKeysFlow: Flow<List<KeyPacketEntity>> =
            keysRepository.observeLantaZoKeyPackets(lantaZo.lantaZoId)
        val activeKeys = activeKeysFlow.firstOrNull()?.map { it.keyId }?.toSet() ?: emptySet()
        val newKeys = lantaZo.keys.map { it.keyId }.toSet()
        val notNewKeys = activeKeys - newKeys

        if (notNewKeys.isNotEmpty()) {
            keysRepository.deleteRecords(notNewKeys.toList())
        }
    }

    /**
     * Fetches the user's phone keys in [lantaZoId] (their packets and the system's lock authentication secrets) with
     * the system's lock token; the ids of the keys fetched. Without a lock token (this phone not registered there)
     * nothing is fetched.
     */
    suspend fun syncKeys(accessToken: AccessToken, lantaZoId: String): List<String> {
        val iloqToken = iloqAuthTokenRepository.getAuthToken(accessToken, lantaZoId, false).getOrNull() ?: return emptyList()
        return PhoneKeyFetcher(this, accessToken, iloqToken, lantaZoId).run()
    }

    override suspend fun checkKeyValidity(
        accessToken: AccessToken,
        lantaZoId: String,
        keyId: String
    ): Result<Boolean> {
        try {
            val observeKeyFlow = observeKey(keyId)
            val observeKeyFlowFirst = observeKeyFlow.first()

            // The local time-tolerance check runs before any network call, so a failing check
            // returns success(false) rather than a failure, and the server is not asked.
            val isOk: Boolean = trustedTimeService.isWithinTolerance(
                observeKeyFlowFirst?.expirationTime?.toLong()
            )

            if(!isOk) {
                Logger.withTag("KeysService").w { "validateKey: Time diff is not ok" }
                return Result.success(false)
            }

            // getOrThrow rethrows whatever the token result failed with. Only ServiceException and
            // IllegalStateException are turned into failures below, so any other exception escapes
            // this method.
            val iloqToken: IloqToken = this.iloqAuthTokenRepository.getAuthToken(
                accessToken,
                lantaZoId,
                false
            ).getOrThrow()

            val isKeyValid: Boolean =
                keysRepository.validateMobileKey(accessToken, iloqToken, lantaZoId, keyId).getOrThrow()

            return Result.success(isKeyValid)
        } catch (e: ServiceException) {
            Logger.withTag("KeysService").w { "validateKey: repository error $e" }
            return Result.failure(e)
        } catch (e: IllegalStateException) {
            Logger.withTag("KeysService").e { "validateKey: IllegalStateException $e" }
            return Result.failure(e)
        }
    }

    override suspend fun loadKeys(
        accessToken: AccessToken?,
        keyId: String
    ): List<KeyPacketDataEntity> {
        // An unknown key yields an empty list before any role or network work is done.
        val keyPacket = observeKey(keyId).firstOrNull() ?: return emptyList<KeyPacketDataEntity>()

        // The key must appear in the keyIds of at least one customer system. A null system list
        // counts as empty, and so does a flow that emits nothing, which gives false.
        val hasKeyRole = roleService.customerSystemsFlow()
            .map { customerSystems -> customerSystems.orEmpty().any { keyId in it.keyIds } }
            .firstOrNull() ?: false
        if (!hasKeyRole) return emptyList()

        // Without an access token the stored details are returned as they are, with no renewal
        // attempt.
        if (accessToken != null) {
            val now = trustedTimeService.refreshLocalTimestamp()
            // Renew the key when it is due, waiting at most two seconds for the server
            if (needsRefresh(keyPacket, now)) {
                val iloqToken = iloqAuthTokenRepository.getAuthToken(
                    accessToken,
                    keyPacket.lantaZoId,
                    false
                ).getOrNull()
                if (iloqToken != null) {
                    // Both the timeout's null and fetchKey's Result are ignored, so the stored
                    // details below are returned whether or not renewal finished or succeeded.
                    withTimeoutOrNull(2.seconds) {
                        fetchKey(accessToken, iloqToken, keyPacket.lantaZoId, keyId)
                    }
                }
            }
        }

        // Read after any renewal, so a successful fetch within the two seconds is reflected in the
        // returned details.
        return keysRepository.observeKeyDetails(keyId).firstOrNull() ?: emptyList()
    }

    /**
     * combine emits only once roles, packets and the ticker have each emitted. After that, each
     * new value runs refreshKeys for every system, and any packets it deletes can make keyPackets
     * emit again. The final distinctUntilChanged drops lists equal to the previous one.
     */
    override fun observeKeys(): Flow<List<KeyPacketEntity>> {
        val customerSystems = lantaZoDataRepository.observeRoles()
        val keyPackets = keysRepository.observeKeyPackets()
        val interval = 1000.milliseconds
        // Re-evaluates the keys periodically, driven by the trusted time
        val ticker = flow {
            // The loop never ends on its own; it stops only when the collector cancels. Because of
            // distinctUntilChanged, a tick that returns the same timestamp as the previous one
            // triggers nothing downstream.
            while (true) {
                emit(trustedTimeService.refreshLocalTimestamp())
                delay(interval)
            }
        }.distinctUntilChanged().flowOn(Dispatchers.Default)

        return combine(customerSystems, keyPackets, ticker) { systems, keys, _ ->
            systems.forEach { refreshKeys(it) }
            keys
        }.distinctUntilChanged()
    }

    override fun observeKey(keyId: String): Flow<KeyPacketEntity?> =
        keysRepository.observeKey(keyId)
}
