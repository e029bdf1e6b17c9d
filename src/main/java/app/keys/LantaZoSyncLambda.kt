/*
 * Requests a lock sync for one customer system and logs a ServiceException instead of rethrowing
 * it.
 */
package app.keys

import app.access.AccessToken
import app.access.ServiceToken
import j3.j_2
import ui.ServiceException

internal suspend fun syncLantaZoLocks(
    lockService: LockService,
    accessToken: AccessToken,
    serviceToken: ServiceToken,
    lantaZoId: String,
) {
    try {
        // getOrThrow raises a failed result; exception types other than ServiceException still
        // reach the caller.
        lockService.syncLantaZo(accessToken, serviceToken, lantaZoId).getOrThrow()
    } catch (ex: ServiceException) {
        j_2.c.h("LantaZoServiceImpl", ex) { "Sync customer system locks failed." }
    }
}
