/*
 * Posts one audit trail entry. It first fetches an auth token for the entry's lantaZoId, then uses
 * that token to post the entry through the lock repository.
 */
package app.keys

import app.access.AccessToken
import app.lantazo.AuditTrailEntity
import co.touchlab.kermit.Logger
import ui.LockRepositoryImpl
import ui.ServiceException

internal class PostAuditTrailJob(
    private val owner: LockSyncUseCase,
    private val request: AccessToken,
    private val auditEntry: AuditTrailEntity,
) {
    suspend fun run() {
        // Only a ServiceException from either call is caught and logged, and any other exception
        // escapes run.
        try {
            val systemData = owner.iloqAuthTokenRepository.getAuthToken(
                request,
                auditEntry.lantaZoId,
                false,
            ).getOrThrow()
            (owner.lockRepository as LockRepositoryImpl).postAuditTrail(request, systemData, auditEntry).getOrThrow()
        } catch (exception: ServiceException) {
            Logger.e(exception) { "Posting of Audit trail failed." }
        }
    }
}
