/*
 * Translates lock-communication open statuses into the plus API's open results and forwards them
 * downstream. Each incoming status is mapped one to one and tagged with the lock type given at
 * construction. The result is handed to the lock context's result handler on a separately launched
 * job, then emitted to the wrapped collector. The handler runs in the context's external scope, so
 * its work is not tied to the lifetime of the collecting coroutine.
 */
package app.flow

import com.evraren.lock.communication.sdk.api.data.LockOpenFailureReason
import com.evraren.lock.communication.sdk.api.data.LockOpenStatus
import com.evraren.sdk.plus.api.data.LockOpenResult
import com.evraren.sdk.plus.api.data.LockType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.evraren.sdk.plus.api.data.LockOpenFailureReason as PlusLockOpenFailureReason

/**
 * collector receives the mapped results, and repository supplies the scope, dispatcher and handler
 * for the side effect. lockType is copied into every result, and keyId is used only for the
 * handler call, never in the emitted results.
 */
internal class LockOpenStatusCollector(
    private val collector: FlowCollector<LockOpenResult>,
    private val repository: LockContext,
    private val lockType: LockType,
    private val keyId: String
) : FlowCollector<LockOpenStatus> {
    /**
     * Each call, including every progress update, launches one handler job and emits exactly one
     * result.
     */
    override suspend fun emit(value: LockOpenStatus) {
        // Both the outer when over the four status kinds and the inner when over failure reasons
        // are used as expressions, so they must be exhaustive. A new status kind or reason in the
        // communication SDK therefore fails compilation here until it is mapped.
        val result = when (value) {
            is LockOpenStatus.Failed -> when (value.reason) {
                // Every failure reason maps to the plus reason of the same name and keeps the key
                // id from the status, so no reason is merged or dropped. The plus enum also has
                // values this map never yields, such as LockSwVersionNotSupported, which
                // OpenLockCoroutine emits before any open call starts.
                LockOpenFailureReason.GeneralFailure ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.GeneralFailure
                    )
                LockOpenFailureReason.ReaderPinRequired ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.ReaderPinRequired
                    )
                LockOpenFailureReason.ReaderStatusNotAvailable ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.ReaderStatusNotAvailable
                    )
                LockOpenFailureReason.TimeRestrictionsExceeded ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.TimeRestrictionsExceeded
                    )
                LockOpenFailureReason.OnlineCheckFailedInvalidKeyPacket ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.OnlineCheckFailedInvalidKeyPacket
                    )
                LockOpenFailureReason.OnlineCheckFailedConnectionFailure ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.OnlineCheckFailedConnectionFailure
                    )
                LockOpenFailureReason.TimeChanged ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.TimeChanged
                    )
                LockOpenFailureReason.NoKeys ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.NoKeys
                    )
                LockOpenFailureReason.NoAccess ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.NoAccess
                    )
                LockOpenFailureReason.KeyExpired ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.KeyExpired
                    )
                LockOpenFailureReason.CredentialSyncRunning ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.CredentialSyncRunning
                    )
                LockOpenFailureReason.ConnectionFailure ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.ConnectionFailure
                    )
                LockOpenFailureReason.LockGroupChanged ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.LockGroupChanged
                    )
                LockOpenFailureReason.EmptyLock ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.EmptyLock
                    )
                LockOpenFailureReason.KeyGroupNotAllowed ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.KeyGroupNotAllowed
                    )
                LockOpenFailureReason.KeyInBlockList ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.KeyInBlockList
                    )
                LockOpenFailureReason.KeyNotValid ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.KeyNotValid
                    )
                LockOpenFailureReason.NoValidAccessRights ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.NoValidAccessRights
                    )
                LockOpenFailureReason.TimeRestrictionsExceedStartOrEndTimeNotValid ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.TimeRestrictionsExceedStartOrEndTimeNotValid
                    )
                LockOpenFailureReason.WeekCalendarNotAnymoreValid ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.WeekCalendarNotAnymoreValid
                    )
                LockOpenFailureReason.WeekCalendarNotYetValid ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.WeekCalendarNotYetValid
                    )
                LockOpenFailureReason.LockNotSupported ->
                    LockOpenResult.Failed(
                        lockType,
                        value.keyId,
                        PlusLockOpenFailureReason.LockNotSupported
                    )
            }
            is LockOpenStatus.InProgress ->
                LockOpenResult.InProgress(
                    lockType,
                    value.keyId,
                    value.progress
                )
            is LockOpenStatus.Successful ->
                LockOpenResult.Successful(
                    lockType,
                    value.keyId
                )
            is LockOpenStatus.SuccessfulRequiresConfirmation ->
                LockOpenResult.SuccessfulRequiresConfirmation(
                    lockType,
                    value.keyId,
                    value.openId,
                    value.serialNumber,
                    value.timeStamp
                )
        }

        // Because the handler is launched instead of called directly, emitting downstream does not
        // wait for it. The handler may finish before or after the collector sees the same result.
        // An exception thrown by the handler surfaces in the external scope, not in this flow.
        repository.externalScope.launch(repository.defaultDispatcher) {
            // The handler is keyed by the constructor's keyId, whereas the result itself carries
            // the key id reported in the status.
            repository.handleLockOpenResult(keyId, result)
        }

        // This runs after launch has only scheduled the handler job. A cancellation or exception
        // raised by the downstream collector here does not cancel that job, because the job
        // belongs to the external scope and not to this coroutine.
        collector.emit(result)
    }
}
