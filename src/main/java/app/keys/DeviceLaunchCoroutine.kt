/*
 * Launches one coroutine per device into the caller's scope, each building a PostAuditTrailJob
 * with the shared service and user; run returns without waiting for them.
 */
package app.keys

import app.access.AccessToken
import app.lantazo.AuditTrailEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeviceLaunchCoroutine(private val devices: List<AuditTrailEntity>, private val registrationService: LockSyncUseCase, private val user: AccessToken) {
    suspend fun run(scope: CoroutineScope) {
        for (item in devices) {
            scope.launch {
                PostAuditTrailJob(registrationService, user, item)
            }
        }
    }
}
