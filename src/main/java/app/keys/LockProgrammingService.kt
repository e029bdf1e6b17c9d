package app.keys

import app.access.AccessToken
import app.access.IloqToken
import app.access.LockProgrammingTaskModel
import app.access.RoleDataModel
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.first
import ui.AuthFailedInput
import ui.AuthTokenRepository
import ui.CsDataRepository
import ui.DeviceRepository
import ui.ErrorInput

class LockProgrammingServiceImpl(
    private val roleService: DeviceService,
    private val csDataRepository: CsDataRepository,
    private val lockProgrammingRepository: DeviceRepository,
    private val iloqAuthTokenRepository: AuthTokenRepository,
) : LockProgrammingService {
    suspend fun canProgramLock(serialNumber: String, keyId: String): Boolean {
        val lantaZoId: String? = findLantaZoId(keyId)

        // The permission check runs first, so without permission the repository is never read; a
        // null task or null readAuditTrail counts as false.
        return hasProgrammingPermission() && lantaZoId != null &&
            lockProgrammingRepository.getData(lantaZoId, serialNumber).first()?.readAuditTrail == true
    }

    // Returns the programming task of the lock only when the user may program locks and lock id and packet data are present.
    suspend fun findLantaZoIds(serialNumber: String, lantaZoId: String): LockProgrammingTaskModel? {
        if (!hasProgrammingPermission()) {
            return null
        }
        return lockProgrammingRepository.getData(lantaZoId, serialNumber).first()?.run {
            // Each `return null` here leaves the whole function because `run` is inline, so a
            // missing lockId or packetData yields null rather than a partial task.
            LockProgrammingTaskModel(lockId ?: return null, packetData ?: return null)
        }
    }

    suspend fun getLantaZoName(keyId: String): String? {
        val lantaZoId = findLantaZoId(keyId) ?: return null
        return lockProgrammingRepository.getData(lantaZoId).first()?.access
    }

    suspend fun findLantaZoId(keyId: String): String? {
        val customerSystemsFlow = csDataRepository.findCustomerSystems()

        val customerSystems = customerSystemsFlow.first()
        // If several customer systems hold the key, the first one in the list wins; a null list or
        // no match gives null.
        return customerSystems?.firstOrNull {
            it.keys.any { key -> key.keyId == keyId }
        }?.id
    }

    suspend fun hasProgrammingPermission(): Boolean {
        val roleTaskModel: List<RoleDataModel>? = roleService.customerSystemsFlow().first()
        // A null role list is logged and denied, while an empty list returns false without
        // logging.
        if (roleTaskModel == null) {
            logger.i { "No permission to program locks" }
            return false
        }

        return roleTaskModel.any { it.permissions.canProgramLocks }
    }

    suspend fun programLock(accessToken: AccessToken, iloqToken: IloqToken, lockDeviceId: String): Result<Unit> {
        // Fails with AuthFailedInput before any task refresh is attempted.
        if (!hasProgrammingPermission()) {
            return Result.failure(AuthFailedInput)
        }
        return lockProgrammingRepository.refreshLockProgrammingTasks(accessToken, iloqToken, lockDeviceId)
    }

    suspend fun sendLockProgrammingStarted(accessToken: String?, lantaZoId: String, serialNumber: String, lockId: String) {
        if (accessToken != null) {
            // Only ErrorInput is caught and logged; any other exception thrown by either
            // getOrThrow reaches the caller.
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
        private val logger = Logger.withTag("LockProgrammingService")
    }
}
