/*
 * Sends a test unlock request for one access point port of a job and reports the outcome to the
 * view as one-shot events. The job and access point come from the saved state. performTestUnlock
 * hands the repository call's success and failure to sendTestUnlockSuccess and handleUnlockResult,
 * which post on events. When a debug setting is on, a failure is reported as success.
 * unlockResults is a separate value that starts as null and changes only when the view calls
 * setUnlockResult.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.testunlock

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.Transformers

class SiteSurveyTestUnlockViewModel(
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * The !! throws if the "job" key is absent, so this screen cannot be built without a job.
     */
    val job = handle.get<Job>("job")!!
    /**
     * May be null; performTestUnlock and getAccessPointName both allow for that.
     */
    val accessPoint = handle.get<AccessPoint>("access_point")
    /**
     * Uses the common toolbar title string when the job has no property name.
     */
    val toolbarTitle = job.getPropertyName() ?: getStringById(R.string.virtual_callbox_common_toolbar_title)

    /**
     * Null means no result has been set yet.
     */
    private val unlockResult = MutableLiveData<Boolean?>(null)
    val unlockResults: LiveData<Boolean?> = unlockResult

    private val mutableEvents = MutableLiveData<Event<SiteSurveyTestUnlockEvent>>()
    val events: LiveData<Event<SiteSurveyTestUnlockEvent>> = mutableEvents

    fun performTestUnlock() {
        val acuId: String? = accessPoint?.acuId
        val portId: String? = accessPoint?.portId
        // If either id is missing, the request is only logged and no event is posted, so the view
        // gets no feedback.
        if (null == acuId || null == portId) {
            LogUtils.log("SiteSurveyTestUnlockViewModel", "Unable to performTestUnlock, acuId or portId is null")
        } else {
            // The subscription is held through addDisposable. The in-progress tracker is composed
            // before the shared transformer.
            addDisposable(
                lamsRepository.unlockPortCompletable(
                    this.job.id,
                    this.job.type,
                    acuId,
                    portId
                )
                    .compose(getProgressTracker().createCompletableTransformer())
                    .compose(Transformers.completableTransformer())
                    .subscribe({
                        // portId and acuId are captured from the else branch, so they are known to
                        // be non-null here.
                        sendTestUnlockSuccess(portId, acuId)
                    }, { e: Throwable ->
                        this.handleUnlockResult(portId, acuId, e)
                    })
            )
        }
    }

    // Records the successful test unlock metric and notifies the view.
    private fun sendTestUnlockSuccess(portId: String, acuId: String) {
        AccessPointUtils.logUnlockSuccess(leoPinpointManager, portId, acuId, this.job.id, this.job.type)
        // Setting value on a MutableLiveData must happen on the main thread.
        mutableEvents.value = Event(SiteSurveyTestUnlockEvent.TestUnlockSentSuccessfully)
    }

    private fun handleUnlockResult(portId: String, acuId: String, e: Throwable) {
        // With the bypass debug setting on, a failed unlock logs the same success metric and posts
        // the success event, and the error is dropped.
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            AccessPointUtils.logUnlockSuccess(leoPinpointManager, portId, acuId, this.job.id, this.job.type)
            mutableEvents.value = Event(SiteSurveyTestUnlockEvent.TestUnlockSentSuccessfully)
        } else {
            // The failure event carries the throwable so the view can inspect it.
            mutableEvents.value = Event(SiteSurveyTestUnlockEvent.TestUnlockFailed(e))
        }
    }
    fun getAccessPointName(): String {
        // Returns an empty string when there is no access point or it has no name.
        return accessPoint?.accessPointName ?: ""
    }

    fun setUnlockResult(value: Boolean) {
        unlockResult.value = value
    }

    companion object

}
