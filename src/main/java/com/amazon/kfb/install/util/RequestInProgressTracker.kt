package com.amazon.kfb.install.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.logging.LogUtils
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.schedulers.Schedulers

/**
 * This class tracks the in progress status and loading text of an arbitrary number of requests.
 */

private const val TAG = "RequestInProgressTracker"

/**
 * Tracks requests as +1/-1 deltas. Progress is shown while the running sum is above zero.
 */
class RequestInProgressTracker {

    data class MergedDataOutput(
        val requestInProgress: Boolean,
        val loadingTextResourceId: Int?
    )

    /**
     * Holds deltas, not totals. Subscribe before any request begins, because a late subscriber
     * only receives the latest delta and its running sum would be wrong.
     */
    private val requestCountProcessor: BehaviorProcessor<Int> = BehaviorProcessor.create()

    // The live data to observe for the current overall request in progress state
    private val requestInProgressData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val requestInProgressLiveData: LiveData<Boolean> = requestInProgressData

    // The LiveData to observe for the loading text
    private val loadingTextResourceIdData =
        MutableLiveData<Int?>(defaultLoadingTextResId)
    private val loadingTextResourceIdLiveData: LiveData<Int?> = loadingTextResourceIdData

    // Combines the in progress state and the loading text
    val mergedData = MediatorLiveData<MergedDataOutput>().apply {
        addSource(requestInProgressLiveData) { requestInProgress ->
            mergeRequestInProgress(requestInProgress)
        }
        addSource(loadingTextResourceIdLiveData) { loadingTextResourceId ->
            mergeLoadingTextResourceId(loadingTextResourceId)
        }
    }
    private fun MediatorLiveData<MergedDataOutput>.mergeRequestInProgress(
        requestInProgress: Boolean
    ) {
        // Publishes only when the flag changes, and keeps the current text, so observers do not
        // see repeated values.
        if (requestInProgress != value?.requestInProgress) {
            value = MergedDataOutput(
                requestInProgress,
                value?.loadingTextResourceId
            )
        }
    }

    private fun MediatorLiveData<MergedDataOutput>.mergeLoadingTextResourceId(
        loadingTextResourceId: Int?
    ) {
        // 0 is not a valid resource id, so it is published as null, meaning no text.
        val loadingTextResourceIdWithDefault =
            if (loadingTextResourceId != 0) {
                loadingTextResourceId
            } else {
                null
            }
        if (loadingTextResourceIdWithDefault != value?.loadingTextResourceId) {
            // Before any progress flag has arrived, the flag defaults to false.
            value = MergedDataOutput(
                value?.requestInProgress ?: false,
                loadingTextResourceIdWithDefault
            )
        }
    }

    companion object {

        private val defaultLoadingTextResId = R.string.loading
    }

    /**
     * Called when a request starts.
     *
     * @param loadingTextResourceId Optional - will default to the default loading text if null
     */
    private fun startRequest(loadingTextResourceId: Int?) {
        // postValue lets this run from whatever thread subscribes the upstream. The text reaches
        // observers on the main thread later.
        postLoadingText(loadingTextResourceId)
        synchronized(requestCountProcessor) {
            requestCountProcessor.onNext(1)
        }
    }

    private fun endRequest() {
        synchronized(requestCountProcessor) {
            requestCountProcessor.onNext(-1)
        }
    }

    private fun postLoadingText(loadingTextResourceId: Int?) {
        loadingTextResourceIdData.postValue(loadingTextResourceId ?: defaultLoadingTextResId)
    }

    /**
     * Creates a SingleTransformer to allow reactive chains to track their in progress status
     * automatically.
     *
     * @param loadingTextResourceId Optional - will default to the default loading text if null
     */
    fun <T : Any> createSingleTransformer(loadingTextResourceId: Int? = null): SingleTransformer<T, T> {
        // doFinally runs on success, error and dispose, so each subscription adds exactly one +1
        // and one -1. Subscribing twice counts as two requests.
        return SingleTransformer { upstream ->
            upstream.doOnSubscribe { disposable ->
                startRequest(loadingTextResourceId)
            }.doFinally {
                endRequest()
            }
        }
    }

    /**
     * Creates a CompletableTransformer to allow reactive chains to track their in progress status
     * automatically.
     *
     * @param loadingTextResourceId Optional - will default to the default loading text if null
     */
    fun createCompletableTransformer(loadingTextResourceId: Int? = null): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream.doOnSubscribe { disposable ->
                startRequest(loadingTextResourceId)
            }.doFinally {
                endRequest()
            }
        }
    }

    /**
     * Make this subscription from any thread that observes the in progress state of all requests.
     */
    fun subscribeToProgress(): Disposable {
        // Buffering keeps every delta, since dropping one would corrupt the sum. For example,
        // deltas +1, +1, -1 give sums 0, 1, 2, 1, which map to false, true, true, true, and
        // distinctUntilChanged passes only false, then true.
        return requestCountProcessor.onBackpressureBuffer()
            .scan(0) { sum, item ->
                LogUtils.logInfoWithTag(TAG, "sum: $sum item: $item")
                sum + item
            }
            .map { count ->
                LogUtils.logInfoWithTag(TAG, "Current request count: $count")
                count > 0
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { areRequestsInProgress ->
                    requestInProgressData.value = areRequestsInProgress
                },
                {
                    // An error terminates the stream, so the flag stops updating until
                    // subscribeToProgress is called again.
                    LogUtils.logSevere(TAG, "There was a problem with the request in progress tracking")
                }
            )
    }

    /**
     * Provide a manual way of tracking a request in progress. Don't forget to call end() or cancel()!
     */
    inner class ManualTrackingItem(private val progressSubject: FlowableProcessor<Int>) {

        /**
         * Together these flags ensure each item emits +1 at most once and -1 at most once, keeping
         * the shared count balanced.
         */
        private var started = false
        private var ended = false

        /**
         * Call start() to let the RequestInProgressTracker know that the tracked item has started.
         * This indicates to the UI that a progress indicator should be shown.
         */
        fun start() {
            // Locking on the item stops concurrent start/end/cancel calls from both passing the
            // checks and emitting twice.
            synchronized(this) {
                if (!started) {
                    started = true
                    LogUtils.logInfoWithTag(TAG, "$this started")
                    progressSubject.onNext(1)
                } else {
                    LogUtils.logSevere(
                        TAG,
                        "Called requestStarted() on $this even though it already started."
                    )
                }
            }
        }

        /**
         * Call end() to let the RequestInProgessTracker know that the tracked item has finished.
         * This indicates to the UI that a progress indicator shouldn't be shown.
         */
        fun end() {
            synchronized(this) {
                // An end() before start() emits nothing, so it cannot remove a +1 that was never
                // added.
                if (started && !ended) {
                    ended = true
                    LogUtils.logInfoWithTag(TAG, "$this ended")
                    progressSubject.onNext(-1)
                } else {
                    LogUtils.logSevere(
                        TAG,
                        "Called requestEndedOrCanceled() on $this even though it hadn't started or already ended."
                    )
                }
            }
        }

        /**
         * Call cancel() to let the RequestInProgressTracker know that the tracked item no longer needs
         * to be tracked - as if it had finished. This indicates to the UI that a progress indicator
         * shouldn't be shown.
         */
        fun cancel() {
            // Emits -1 only when start() added a +1 that has not been undone. A cancel() before
            // start() marks the item finished, so a later start() is logged and ignored.
            synchronized(this) {
                if (started && !ended) {
                    progressSubject.onNext(-1)
                }
                if (started && ended) {
                    LogUtils.logInfoWithTag(TAG, "$this not started or already ended/canceled")
                } else {
                    started = true
                    ended = true
                    LogUtils.logInfoWithTag(TAG, "$this canceled")
                }
            }
        }
    }

    /**
     *  Calling this function without calling start will not mark the subject active.
     */
    fun createManualTrackingItem() = ManualTrackingItem(requestCountProcessor)

    /**
     * Calls start on the created item, thus registering the subject as active.
     */
    fun startManualTrackingItem() = createManualTrackingItem().also(ManualTrackingItem::start)
}
