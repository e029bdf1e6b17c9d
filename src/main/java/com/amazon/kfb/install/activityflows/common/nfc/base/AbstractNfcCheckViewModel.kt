/*
 * Turns NFC screen actions into one-shot NfcScanEvent values on events, and guards each scan with
 * a 30-second timeout. Fragments call startNfcScan and stopNfcScan around a scan. The only mutable
 * state besides the events is timeoutDisposable: startNfcScan replaces it, and stopNfcScan,
 * onNfcNotEnabled and onCleared dispose it so a stale timer cannot post ScanTimedOut. Every other
 * handler just wraps its event through postEvent.
 */
package com.amazon.kfb.install.activityflows.common.nfc.base

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.Transformers

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

abstract class AbstractNfcCheckViewModel(
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * Throws when the saved state has no entry under "job", so the host must supply one before
     * this model is created.
     */
    val job: Job = handle.get<Job>("job")!!
    private val mutableEvents = MutableLiveData<Event<NfcScanEvent>>()
    /**
     * Read-only view for observers; only postEvent writes the backing MutableLiveData.
     */
    val events: LiveData<Event<NfcScanEvent>> = mutableEvents
    /**
     * Pending timeout of the current scan, or null before the first scan starts.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * Used only as the tag of the timeout log line.
     */
    abstract val logTag: String

    fun onContinueClicked() {
        postEvent(NfcScanEvent.ContinueClicked)
    }

    fun onNfcNotEnabledGotItClicked() {
        postEvent(NfcScanEvent.NfcNotEnabledGotItClicked)
    }

    fun onTryAgainClicked() {
        postEvent(NfcScanEvent.TryAgainClicked)
    }

    fun onInvalidTagScan() {
        postEvent(NfcScanEvent.InvalidTagScan)
    }

    /**
     * Cancels the running timeout first, so a scan started earlier cannot later post ScanTimedOut
     * after NfcNotEnabled.
     */
    fun onNfcNotEnabled() {
        timeoutDisposable?.dispose()
        postEvent(NfcScanEvent.NfcNotEnabled)
    }

    open fun onNfcFailedAlternateClicked() {
        postEvent(NfcScanEvent.NfcFailedAlternateButtonClicked)
    }

    fun onLinkButtonClicked() {
        postEvent(NfcScanEvent.LinkButtonClicked)
    }

    /**
     * Disposing any previous timer means a second call, such as a resume after a pause, restarts
     * the 30-second count rather than leaving two timers running.
     */
    fun startNfcScan() {
        postEvent(NfcScanEvent.StartNfcAdapterScan)

        // Reports a timeout if the scan has not finished within 30 seconds
        timeoutDisposable?.dispose()
        // On completion onScanTimedOut posts ScanTimedOut; an error from the timer chain goes to
        // postError instead.
        timeoutDisposable = Completable.timer(30, TimeUnit.SECONDS)
            .compose(Transformers.completableTransformer())
            .subscribe(
                { onScanTimedOut() },
                { this.postError(it) }
            )
    }

    /**
     * A scan stopped at 29 seconds posts no ScanTimedOut, because the timer is disposed before
     * StopNfcAdapterScan.
     */
    fun stopNfcScan() {
        timeoutDisposable?.dispose()
        postEvent(NfcScanEvent.StopNfcAdapterScan)
    }

    private fun onScanTimedOut() {
        LogUtils.debugWithTag(logTag, "Scanning timed out")
        postEvent(NfcScanEvent.ScanTimedOut)
    }

    fun onScanSuccess() {
        postEvent(NfcScanEvent.ScanSuccess)
    }

    override fun onCleared() {
        timeoutDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Each call replaces the current value with a new Event; LiveData.setValue must run on the
     * main thread.
     */
    protected fun postEvent(event: NfcScanEvent) {
        mutableEvents.value = Event(event)
    }

    companion object
}
