/*
 * Drives the key-recording sequence for one access point port. startRecording asks LamsRepository
 * to put the device into record mode. After a fixed wait that shows a scan prompt, it asks the
 * device to leave record mode and posts RECORD_KEY_PROCESS_FINISHED on events. If entering record
 * mode fails, a failure metric is recorded and the error is posted, unless the debug bypass
 * setting is on, in which case the flow carries on as if it had succeeded. Every subscription is
 * registered through addDisposable.
 */
package com.amazon.kfb.install.activityflows.accesspoint.record

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.Transformers

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class RecordKeyViewModel(
    handle: SavedStateHandle,
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    application: Application
) :
    LeoAbstractObservableAndroidViewModel(application) {

    companion object {
        /**
         * Evaluates to 10 000 ms, the time the user has to scan the key while the device is in
         * record mode.
         */
        private val SCAN_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * These three values throw if their keys are missing from the handle. The keys match the
     * extras set by RecordKeyActivity.createIntent.
     */
    private val job: Job = handle["job"]!!
    private val acuId: String = handle["acu_id"]!!
    private val portId: String = handle["access_point_port_id"]!!

    /**
     * Kept private and mutable here, and exposed read-only as events.
     */
    private val eventLiveData: MutableLiveData<Event<RecordKeyEventType>> = MutableLiveData()
    val events: LiveData<Event<RecordKeyEventType>> = eventLiveData

    /**
     * Each call starts a new chain, and nothing stops a second chain from running alongside an
     * earlier one.
     */
    fun startRecording() {
        // Enters the device into record mode and schedule key scanning after
        val disposable = lamsRepository.startRecordingCompletable(job.id, job.type, acuId)
            .compose(getProgressTracker().createCompletableTransformer(R.string.entering_recording_mode))
            .compose(Transformers.completableTransformer())
            .subscribe(
                { scheduleScanKey() },
                { startError ->
                    if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassRecordKeyFailure)) {
                        // With the bypass on, the start error is only logged, and the scan wait
                        // begins as though record mode had been entered.
                        LogUtils.logInfoWithTag("RecordKeyViewModel",
                            "Record Key failed, but record key failure bypass was enabled." +
                                    " Error: ${startError.message}")
                        scheduleScanKey()
                    } else {
                        // Without the bypass, the flow stops here, and the scan wait and stop call
                        // never happen.
                        handleRecordError(startError)
                    }
                })
        addDisposable(disposable)
    }

    private fun scheduleScanKey() {
        // Waits for the key scan, then exits record mode and reports completion
        val disposable = Single.timer(SCAN_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .compose(getProgressTracker().createSingleTransformer(R.string.scan_key_now))
            .compose(Transformers.singleTransformer())
            .flatMapCompletable { stopRecording().onErrorComplete() }
            .subscribe({
                // stopRecording errors are turned into completion above, so this event is posted
                // whether or not leaving record mode succeeded. The error branch handles failures
                // earlier in the chain.
                eventLiveData.postValue(Event(RecordKeyEventType.RECORD_KEY_PROCESS_FINISHED))
            }, { scanError ->
                postError(scanError)
            })
        // Registering the subscription means the timer is disposed along with the view model's
        // other subscriptions.
        addDisposable(disposable)
    }

    /**
     * The metric is recorded before the error is posted, so the failure is tracked even if the UI
     * never shows it.
     */
    private fun handleRecordError(error: Throwable) {
        recordFailureMetric(error)
        postError(error)
    }

    /**
     * Returns the chain without subscribing to it. The stop call runs only when scheduleScanKey
     * subscribes through flatMapCompletable.
     */
    private fun stopRecording(): Completable {
        val stopRecording = lamsRepository.stopRecordingCompletable(job.id, job.type, acuId)
            .compose(getProgressTracker().createCompletableTransformer(R.string.exiting_recording_mode))
            .compose(Transformers.completableTransformer())
            .doOnComplete {
                LogUtils.logInfoWithTag("RecordKeyViewModel", "stop record call success")
            }


        // doOnError only logs the failure, and the error still propagates to the caller's
        // onErrorComplete.
        return stopRecording.doOnError { err ->
            LogUtils.logSevere("RecordKeyViewModel","failed to call stop record", err)
        }
        // No need to handle success separately, same behavior as success or fail
    }

    private fun recordFailureMetric(error: Throwable) {
        // Tags the failure with the job id, the job type, the port, the device id, the error
        // message and network details taken from the throwable.
        val metric = BusinessMetricsEvent(Operation.DEVICE_WIEGAND_RECORD_FAIL, job.id,
            job.type)
            .withPortIdAttribute(portId)
            .withDeviceIdAttribute(acuId)
            .withDetailAttribute(error.message)
            .withNetworkErrorAttributes(error)

        leoPinpointManager.recordEvent(metric)
    }
}
