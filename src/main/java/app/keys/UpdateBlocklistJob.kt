/*
 * Refreshes customer system blocklists through the service's repository, which must be a
 * BlocklistRepositoryImpl or the cast throws. The reason is passed through unchanged.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import j3.Logger2
import ui.BlocklistRepositoryImpl
import ui.ServiceException

internal class UpdateBlocklistJob(
    private val service: LantaZoService,
    private val request: AccessToken,
    private val systemData: IloqToken,
    private val reason: String,
) {
    suspend fun run() {
        // A ServiceException is logged under TAG and is not rethrown.
        try {
            (service.blocklistRepository as BlocklistRepositoryImpl)
                .updateBlocklists(request, systemData, reason)
                .getOrThrow()
        } catch (exception: ServiceException) {
            Logger2.logFailure(TAG, exception) { "Updating customer system blocklist failed." }
        }
    }

    private companion object {
        const val TAG = "LantaZoServiceImpl"
    }
}
