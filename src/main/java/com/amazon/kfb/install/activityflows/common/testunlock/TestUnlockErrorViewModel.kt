/*
 * Runs a test unlock of one access point's port for the current Job and reports success to the
 * activity through the result LiveData. unlock builds a Completable from LamsRepository and
 * composes it with the shared transformers plus a progress tracker that shows the loading text.
 * The subscription is handed to addDisposable. Both success and a debug-bypassed failure emit
 * ConfirmTestUnlockResult, while other failures go to postError.
 */
package com.amazon.kfb.install.activityflows.common.testunlock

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
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.Transformers

class TestUnlockErrorViewModel(
    private val lamsRepository: LamsRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * Read from the "job" key, matching the activity's extra; the cast throws when the key is
     * absent.
     */
    val job: Job = handle.get<Job>("job") as Job

    /**
     * Exposed read-only as result, so only this class assigns values.
     */
    private val mutableResult = MutableLiveData<Event<TestUnlockErrorEvent>>()

    val result: LiveData<Event<TestUnlockErrorEvent>> = mutableResult

    private fun onUnlockSuccess() {
        LogUtils.logInfoWithTag(TAG, "Successfully sent test unlock")
        // Assigning value directly, unlike postValue, must happen on the main thread.
        mutableResult.value = Event(TestUnlockErrorEvent.ConfirmTestUnlockResult)
    }

    private fun onUnlockFailure(accessPoint: AccessPoint, e: Throwable) {
        LogUtils.logError(TAG, "Test unlock failure: ${e.message}")

        // With the debug bypass setting on, a failure is reported exactly like a success, so the
        // activity still shows the success dialog.
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            LogUtils.debugWithTag(
                TAG,
                "DebugFlag to Bypassing test unlock failure for ${accessPoint.accessPointName} enabled"
            )
            mutableResult.value = Event(TestUnlockErrorEvent.ConfirmTestUnlockResult)
        } else {
            postError(e)
        }
    }

    fun unlock(accessPoint: AccessPoint) {
        LogUtils.debugWithTag(TAG, "Unlocking ${accessPoint.accessPointName}...")

        // Passes the job id and type plus the access point's acuId and portId; the final argument
        // is always false here.
        val unlocking = lamsRepository.unlockPortCompletable(
            job.id,
            job.type,
            accessPoint.acuId,
            accessPoint.portId,
            false
        )
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer(R.string.cm_test_unlock_loading_text))

        val subscriber = unlocking.subscribe(
            {
                onUnlockSuccess()
            },
            {
                onUnlockFailure(accessPoint, it)
            }
        )
        // Handing the subscription to addDisposable ties it to this ViewModel instead of leaving
        // it unreferenced.
        addDisposable(subscriber)
    }

    companion object {
        private val TAG: String = TestUnlockErrorViewModel::class.java.simpleName
    }
}
