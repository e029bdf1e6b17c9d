/*
 * View model behind the Wiegand details screen, tracking whether the record key step is visible
 * and done. The status starts false and is refreshed from the saved access point progress each
 * time job progress updates. It flips to true when the screen reports a successful recording and
 * returns to false on reset.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsViewModel
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.persistence.install.JobProgress

class WiegandAccessPointDetailsViewModel constructor(
    handle: SavedStateHandle,
    progressRepo: InstallProgressRepository,
    laemsRepository: LaemsRepository,
    leoPinpointManager: LeoPinpointManager,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    app: Application,
    isContractor: Boolean = false
): AccessPointDetailsViewModel(
    handle,
    progressRepo,
    laemsRepository,
    leoPinpointManager,
    debugMenuSharedPrefsHelper,
    app,
    isContractor
) {

    companion object {
        private const val TAG = "WiegandAPViewModel"
    }

    init {
        _recordKeyVisible.value = true
        _recordKeyStatus.value = false
    }

    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        super.onJobProgressUpdated(jobProgress)
        // This runs after the base update and then replaces the status with the saved progress
        // flag, overwriting anything onRecordKeySuccess set.
        _recordKeyStatus.value = accessPointProgress.recordKeySuccessful
    }

    /**
     * Emits a [AccessPointDetailsEventType.RecordKey] event for the current access point.
     */
    override fun onRecordKeyClicked() {
        // The job, acuId and portId carried here are what the screen passes to RecordKeyActivity.
        _event.value = Event(
            AccessPointDetailsEventType.RecordKey(
                job,
                accessPointProgress.acuId,
                accessPointProgress.portId
            )
        )
    }

    fun onRecordKeySuccess() {
        // This changes only the in-memory status; nothing here writes it to the saved job
        // progress.
        _recordKeyStatus.value = true
    }

    override fun resetAccessPointRecordKeyStatus() {
        _recordKeyStatus.value = false
    }
}
