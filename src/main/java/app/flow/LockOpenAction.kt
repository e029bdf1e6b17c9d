/*
 * Runs the post-open sync for the open result only when an open id is present.
 */
package app.flow

import com.evraren.sdk.plus.api.data.LockOpenResult

class LockOpenAction(
    private val lockOpenId: String?,
    private val lockService: LockContext,
    private val openResult: LockOpenResult,
) {
    suspend operator fun invoke() {
        lockOpenId?.let { lockService.runPostLockOpenSync(openResult, it) }
    }
}
