package app.keys

import app.access.AccessToken
import app.lantazo.AuditTrailEntity
import j3.Logger2
import ui.ServiceException

internal class PostAuditTrailJob(
    private val owner: LockSyncUseCase,
    private val request: AccessToken,
    private val auditEntry: AuditTrailEntity,
) {
    suspend fun run() {
        try {
            // The token comes from the audit entry's own customer system for each post.
            val systemData = owner.iloqAuthTokenRepository.getAuthToken(
                request,
                auditEntry.lantaZoId,
                false,
            ).getOrThrow()
            owner.loadLocks.postAuditTrail(request, systemData, auditEntry).getOrThrow()
        } catch (exception: ServiceException) {
            Logger2.e(exception) { "Posting of Audit trail failed." }
        }
    }
}
