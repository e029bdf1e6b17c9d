/*
 * Updates lock authentication keys for one key through the repository, and getOrThrow makes a
 * failed result throw out of run.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken

internal class SyncLantaZoJob(
    private val request: AccessToken,
    private val systemData: IloqToken,
    private val owner: KeysService,
    private val key: String,
) {
    suspend fun run() {
        owner.keysRepository.updateLockAuthenticationKeys(request, systemData, key).getOrThrow()
    }
}
