/*
 * View model for a relay access point's details that reuses the shared base logic but switches off
 * the record key step: the record key control starts hidden and its status starts as done.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsViewModel
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.install.InstallProgressRepository

/**
 * The constructor takes debugMenuSharedPrefsHelper before leoPinpointManager, the reverse of the
 * Wiegand view model, though both pass them to the base in the same order.
 */
class RelayAccessPointDetailsViewModel constructor(
    handle: SavedStateHandle,
    progressRepo: InstallProgressRepository,
    laemsRepository: LaemsRepository,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    leoPinpointManager: LeoPinpointManager,
    app: Application,
    isContractor: Boolean = false
): AccessPointDetailsViewModel(handle, progressRepo, laemsRepository, leoPinpointManager, debugMenuSharedPrefsHelper, app, isContractor) {

    companion object {
        private const val TAG: String = "RelayAPDetailsViewModel"
    }

    init {
        _recordKeyVisible.value = false
        _recordKeyStatus.value = true
    }

    /**
     * This is left empty so a reset never clears the status set in init, and record key stays
     * marked as done.
     */
    override fun resetAccessPointRecordKeyStatus() {}
}
