/*
 * Supplies the PictorPlus variant of the no-reason-code installation feedback view model. The base
 * class receives the shared services and saved state, while this subclass provides only the screen
 * title and the job-completion step. The title is resolved from resources once, at construction,
 * and is held in a LiveData that never changes. Completing a job removes that job id's entry from
 * the PictorPlus install progress repository.
 */
package com.amazon.kfb.install.activityflows.feedback.pictorplus.install

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackNoReasonCodeAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import io.reactivex.Completable

class PictorPlusInstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    application: Application,
) : InstallationFeedbackNoReasonCodeAbstractViewModel(
    lamsRepository,
    preferenceService,
    leoPinpointManager,
    localeService,
    handle,
    application,
) {
    override val tag = "PictorPlusInstallationFeedbackViewModel"
    /**
     * Exposed as read-only LiveData, so callers cannot post new values, and it is filled with the
     * rating title string once, during construction.
     */
    private val titleLiveData: LiveData<String> = MutableLiveData(getStringById(R.string.rate_installation_title))

    /**
     * Hands the base class the same title LiveData instance on every call.
     */
    override fun getReasonRequired() = titleLiveData;

    /**
     * Passes the repository's Completable straight through, so the base class sees any removal
     * error as this step's failure.
     */
    override fun markJobComplete(jobId: String): Completable =
        pictorPlusInstallProgressRepository.remove(jobId)
}
