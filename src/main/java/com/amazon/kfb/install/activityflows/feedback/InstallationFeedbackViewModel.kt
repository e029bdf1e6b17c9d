package com.amazon.kfb.install.activityflows.feedback

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import io.reactivex.Completable

/**
 * Feedback for a Leo installation job: the rating, reason and note flow of
 * [InstallationFeedbackAbstractViewModel], which sends the feedback and marks the job complete in
 * one call; completing the job then deletes its install progress.
 */
class InstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val installProgressRepository: InstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    application: Application
) : InstallationFeedbackAbstractViewModel(
    lamsRepository,
    preferenceService,
    leoPinpointManager,
    localeService,
    handle,
    application
) {
    override val tag: String = "InstallationFeedbackViewModel"

    override fun markJobComplete(jobId: String): Completable = installProgressRepository.deleteJob(jobId)

    private val titleLiveData = MutableLiveData(getStringById(R.string.rate_installation_title))

    override fun getReasonRequired(): LiveData<String> = titleLiveData
}
