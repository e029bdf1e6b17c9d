/*
 * Turns scan actions into one-shot NfcScanEvent values on LiveData for the NFC check activity to
 * observe. Each public method posts one event, wrapped in Event. startScan also starts a 30-second
 * timer that posts ScanTimedOut unless stopScan, notifyNfcNotEnabled, another startScan or
 * onCleared disposes it first.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class AbstractNfcCheckViewModel(handle: SavedStateHandle, app: Application) :
    LeoAbstractObservableAndroidViewModel(app) {

    companion object

    private var timeoutDisposable: Disposable? = null
    abstract val logTag: String
    /**
     * Read from saved state under the key "job"; if it is absent, the !! throws while the view
     * model is being built.
     */
    val job: Job = handle.get<Job>("job")!!

    private val _events = MutableLiveData<Event<NfcScanEvent>>()
    val events: LiveData<Event<NfcScanEvent>> = _events

    fun startScan() {
        postEvent(NfcScanEvent.StartNfcAdapterScan)
        // Disposing the previous timer makes a repeated startScan restart the window. For example,
        // calls at 0s and 20s give a single timeout at 50s.
        timeoutDisposable?.dispose()
        timeoutDisposable = Completable.timer(30, TimeUnit.SECONDS)
            .compose(Transformers.completableTransformer())
            .subscribe(::onTimeoutTimer, ::postError)
    }

    fun stopScan() {
        timeoutDisposable?.dispose()
        postEvent(NfcScanEvent.StopNfcAdapterScan)
    }

    override fun onCleared() {
        timeoutDisposable?.dispose()
        super.onCleared()
    }

    private fun onTimeoutTimer() {
        LogUtils.logDebug(logTag, "Scanning timed out")
        postEvent(NfcScanEvent.ScanTimedOut)
    }

    protected fun postEvent(event: NfcScanEvent) {
        // Setting value directly is only allowed on the main thread, and it replaces any event
        // that has not yet been observed.
        _events.value = Event(event)
    }

    fun notifyNfcNotEnabled() {
        // Cancelling the timer here keeps a ScanTimedOut from following the not-enabled screen.
        timeoutDisposable?.dispose()
        postEvent(NfcScanEvent.NfcNotEnabled)
    }

    fun notifyScanSuccess() {
        postEvent(NfcScanEvent.ScanSuccess)
    }

    fun notifyContinueClicked() {
        postEvent(NfcScanEvent.ContinueClicked)
    }

    fun notifyTryAgainClicked() {
        postEvent(NfcScanEvent.TryAgainClicked)
    }

    fun notifyNotEnabledGotIt() {
        postEvent(NfcScanEvent.NfcNotEnabledGotItClicked)
    }

    fun notifyInvalidTag() {
        postEvent(NfcScanEvent.InvalidTagScan)
    }

    open fun onAlternateButtonClicked() {
        postEvent(NfcScanEvent.NfcFailedAlternateButtonClicked)
    }

    fun onLinkButtonClicked() {
        postEvent(NfcScanEvent.LinkButtonClicked)
    }
}
