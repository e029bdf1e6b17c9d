/*
 * Programs a lock with the given packet key through the service's lock programming service, and
 * logs a ServiceException instead of throwing it.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import j3.Logger2
import ui.ServiceException

internal class UpdateLockPacketsJob(
    private val service: LantaZoService,
    private val request: AccessToken,
    private val systemData: IloqToken,
    private val packetKey: String,
) {
    suspend fun run() {
        // Exceptions of any other type still reach the caller of run.
        try {
            service.lockProgrammingService.programLock(
                request,
                systemData,
                packetKey,
            ).getOrThrow()
        } catch (exception: ServiceException) {
            Logger2.logFailure(TAG, exception) { "Updating lock programming packets failed." }
        }
    }

    private companion object {
        const val TAG = "LantaZoServiceImpl"
    }
}
