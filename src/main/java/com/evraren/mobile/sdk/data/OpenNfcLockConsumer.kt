/*
 * Handles a lock opening result by completing the progress subject, then, for twelve listed
 * outcomes, enqueuing work through AckType for the result's lock group and watching that work's
 * state. The watch runs as a coroutine in impl.externalScope, so accept returns without waiting,
 * while OpenNfcLockProgressCollector receives each state update along with the original result.
 */
package com.evraren.mobile.sdk.data

import androidx.work.WorkManager
import com.evraren.mobile.sdk.util.toFlow
import com.evraren.mobile.sdk.data.credentials.credential.worker.AckType
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch

class OpenNfcLockConsumer(
    private val openLockProgressPublisher: PublishSubject<Int>,
    private val impl: IloqMobileApiImpl
) : Consumer<IloqMobileApiResult.LockOpeningResultData> {
    override fun accept(result: IloqMobileApiResult.LockOpeningResultData) {
        // Completed first for every result, so progress subscribers finish even when no work is
        // scheduled; a PublishSubject emits nothing further after onComplete.
        openLockProgressPublisher.onComplete()

        // Any outcome not in this list only completes progress and schedules no work.
        if (result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_OK ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_YET_VALID ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_ANYMORE_VALID ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_IN_BLOCK_LIST ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_GROUP_NOT_ALLOWED ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_NOT_VALID ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_EMPTY_LOCK ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_TIME_RESTRICTIONS_EXCEED_START_OR_END_TIME_NOT_VALID ||
            result.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_NO_VALID_ACCESS_RIGHTS
        ) {
            // Schedule work for the lock group and follow its state until it is done
            val uniqueWorkId = AckType.enqueueWork(impl.context, result.lockGroupId!!)
            // lockGroupId must be non-null for these outcomes, or the !! above throws before
            // anything is launched.
            impl.externalScope.launch {
                val workInfoByIdLiveData = WorkManager.getInstance(
                    impl.context
                ).getWorkInfoByIdLiveData(uniqueWorkId)
                // Each WorkInfo update is handed to a collector together with the result that
                // caused the work.
                workInfoByIdLiveData.toFlow().collect(
                    OpenNfcLockProgressCollector(impl, result)
                )
            }
        }
    }
}
