/*
 * For each ack item, gets an auth token for its lantaZoId and posts its packet as a programming
 * ack, in one coroutine per item.
 */
package app.keys

import app.access.AccessToken
import app.lantazo.LockProgrammingAckDataEntity
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.AuthTokenRepositoryImpl
import ui.ErrorInput
import ui.LockRepositoryImpl

fun CoroutineScope.launchPerItem(
    items: List<LockProgrammingAckDataEntity>,
    context: LockSyncUseCase,
    target: AccessToken
) {
    // launch does not suspend, so this returns before any post completes.
    items.forEach { item ->
        launch {
            // getOrThrow stops at a failed token fetch, so that item's ack is not posted.
            try {
                val authToken = (context.authTokenRepository as AuthTokenRepositoryImpl).getAuthToken(
                    target,
                    item.lantaZoId,
                    false
                ).getOrThrow()
                (context.loadLocks as LockRepositoryImpl).postLockProgrammingAck(
                    target,
                    authToken,
                    item.lantaZoId,
                    item.packet
                ).getOrThrow()
            } catch (e: ErrorInput) {
                Logger.e(e, message = { "Posting of programming ack failed." })
            }
        }
    }
}
