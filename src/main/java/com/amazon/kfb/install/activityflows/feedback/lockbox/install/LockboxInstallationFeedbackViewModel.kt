package com.amazon.kfb.install.activityflows.feedback.lockbox.install

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxInstallProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

import io.reactivex.Completable

@StabilityInferred(parameters = 0)
class LockboxInstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val progressRepository: LockboxInstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    application: Application
): InstallationFeedbackAbstractViewModel(lamsRepository, preferenceService, leoPinpointManager, localeService, handle, application) {

    override val TAG: String = "LockboxInstallationFeedbackViewModel"

    /**
     * Starts false and is never set again in this class, so loadingState always reports false.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * The !! throws if currentStep holds null when observed, so a step must be set before anything
     * observes progressLabel.
     */
    private val _progressLabel = currentStep.map { it!!.evaluateStep() }
    /**
     * The string is resolved once, when the view model is constructed.
     */
    private val _title = MutableLiveData(getStringById(R.string.installation_feedback_title))

    /**
     * Declared Boolean, so evaluateStep must return Boolean for the map result to fit.
     */
    override val progressLabel: LiveData<Boolean>
        get() = _progressLabel

    override val title: LiveData<String>
        get() = _title

    override val loadingState: LiveData<Boolean>
        get() = _isLoading

    /**
     * Removes only this job's progress row; the Completable does nothing until subscribed.
     */
    override fun clearProgress(jobId: String): Completable {
        return progressRepository.deleteProgress(jobId)
    }
}
