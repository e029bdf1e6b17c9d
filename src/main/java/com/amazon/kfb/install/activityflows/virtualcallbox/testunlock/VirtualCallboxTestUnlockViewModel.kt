/*
 * Sends a test unlock request for one port and reports the outcome to its activity as events. The
 * job, ACU id, port id and optional device serial number are read once from the SavedStateHandle
 * at construction. unlockPort subscribes to the repository's Completable through a progress
 * tracker and a shared transformer, and registers the subscription with addDisposable. Both the
 * success and the error callback post to events, which the activity observes. The error path can
 * turn a failure into a success, depending on a debug setting.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.testunlock

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.Transformers

class VirtualCallboxTestUnlockViewModel(private val lamsRepository: LamsRepository,
                                        private val leoPinpointManager: LeoPinpointManager,
                                        private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
                                        handle: SavedStateHandle,
                                        app: Application): LeoAbstractObservableAndroidViewModel(app){
    /**
     * The !! makes job, ACU id and port id mandatory: construction throws a NullPointerException
     * if any of them is absent. The serial number read below may be null.
     */
    private val _job = handle.get<Job>(VirtualCallboxTestUnlockActivity.JOB)!!
    val job: Job
        get() = _job
    private val _acuId = handle.get<String>(VirtualCallboxTestUnlockActivity.ACU_ID)!!
    private val _portId = handle.get<String>(VirtualCallboxTestUnlockActivity.ACCESS_POINT_PORT_ID)!!
    val portId: String
        get() = _portId
    private val _deviceSerialNumber = handle.get<String>(VirtualCallboxTestUnlockActivity.DEVICE_SERIAL_NUMBER)
    val deviceSerialNumber: String?
        get() = _deviceSerialNumber
    /**
     * MutableLiveData stays private and is exposed read-only through liveEvents, so only this
     * ViewModel's callbacks can post events.
     */
    private val events = MutableLiveData<Event<VirtualCallboxTestUnlockEvent>>()
    val liveEvents: LiveData<Event<VirtualCallboxTestUnlockEvent>> get() = events

    fun unlockPort() {
        // The request uses the job's id and type plus the ACU and port ids. The progress-tracker
        // transformer is composed before Transformers.completableTransformer.
        val disposable = lamsRepository.unlockPortCompletable(job.id, job.type, _acuId, portId)
            .compose(getProgressTracker().createCompletableTransformer())
            .compose(Transformers.completableTransformer())
            .subscribe(::onUnlockSuccess) { onUnlockError(it) }

        addDisposable(disposable)
    }

    private fun onUnlockError(e: Throwable) {
        // The debug menu can treat a failed unlock as a successful one
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            // With the bypass on, the failure is logged as a success and the success event is
            // posted, so the activity shows the same unlock dialog as for a real success. The
            // error e is discarded.
            AccessPointUtils.logUnlockSuccess(leoPinpointManager, _portId, _acuId, job.id, job.type)
            events.setValue(Event(VirtualCallboxTestUnlockEvent.TestUnlockSentSuccessfully))
        } else {
            // The Throwable goes to the activity, which hands it to the error dialog.
            events.setValue(Event(VirtualCallboxTestUnlockEvent.TestUnlockFailed(e)))
        }
    }

    private fun onUnlockSuccess() {
        AccessPointUtils.logUnlockSuccess(leoPinpointManager, _portId, _acuId, job.id, job.type)
        // LiveData's value setter throws if called off the main thread, so this callback must be
        // delivered on the main thread.
        events.value = Event(VirtualCallboxTestUnlockEvent.TestUnlockSentSuccessfully)
    }


}
