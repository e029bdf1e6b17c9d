package app.keys

import app.access.AccessToken
import app.access.IloqToken
import app.lantazo.KeyPacketEntity

/**
 * Carries the inputs for one key fetch so the call can be made later by invoking the instance.
 */
private class UpdateLockStateCoroutine(
    private val owner: KeysService,
    private val lock: AccessToken,
    private val user: IloqToken,
    private val request: KeyPacketEntity,
    private val lockId: String
) {
    
    /**
     * Forwards lock as the token and user as the auth token, taking lantaZoId from the packet and
     * lockId as the lock system id. The result is passed through unchanged.
     */
    suspend operator fun invoke(): Result<Any?> {
        return owner.fetchKey(
            token = lock,
            iloqAuthToken = user,
            lantaZoId = request.lantaZoId,
            lockSystemId = lockId
        )
    }
}
