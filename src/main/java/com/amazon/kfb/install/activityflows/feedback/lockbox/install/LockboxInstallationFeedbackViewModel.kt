/*
 * Supplies the lockbox-specific parts of the shared installation feedback flow: a fixed title, and
 * the step that marks a job done. Completing a job deletes its stored lockbox progress through
 * LockboxProgressRepository. The returned Completable leaves subscribing and threading to the
 * caller.
 */
package com.amazon.kfb.install.activityflows.feedback.lockbox.install

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

import io.reactivex.Completable

class LockboxInstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val progressRepository: LockboxProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    application: Application
): InstallationFeedbackAbstractViewModel(lamsRepository, preferenceService, leoPinpointManager, localeService, handle, application) {

    override val tag: String = "LockboxInstallationFeedbackViewModel"

    /**
     * Read once when the view model is built; nothing in this class posts a new value afterwards.
     */
    private val _title = MutableLiveData(getStringById(R.string.installation_feedback_title))

    override fun getReasonRequired(): LiveData<String> = _title

    /**
     * Marking a job complete here consists only of deleting the lockbox progress kept for jobId.
     */
    override fun markJobComplete(jobId: String): Completable {
        return progressRepository.deleteLockboxProgress(jobId)
    }
}
