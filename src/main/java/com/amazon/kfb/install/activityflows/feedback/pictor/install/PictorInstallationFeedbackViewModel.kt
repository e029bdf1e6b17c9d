/*
 * Provides the installation variant of the feedback view model. It hands all shared services to
 * InstallationFeedbackAbstractViewModel and adds only two behaviours. Completing a job removes
 * that job's entry from the virtual callbox sign install progress repository. The reason-required
 * text is a fixed installation-rating title, resolved once.
 */
package com.amazon.kfb.install.activityflows.feedback.pictor.install

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

import io.reactivex.Completable

class PictorInstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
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
    override val tag: String = PictorInstallationFeedbackViewModel::class.java.simpleName

    /**
     * Completing a job here means deleting its stored install progress. The repository's
     * Completable is returned unchanged, so its success or error reaches the caller.
     */
    override fun markJobComplete(jobId: String): Completable {
        return virtualCallboxSignInstallProgressRepository.remove(jobId = jobId)
    }
    /**
     * Runs once during construction, after the superclass initializers. Only this line sets the
     * value, so the title does not change later.
     */
    private val titleLiveData = MutableLiveData(getStringById(R.string.rate_installation_title))
    /**
     * Returned as read-only LiveData, so observers cannot replace the title.
     */
    override fun getReasonRequired(): LiveData<String> = titleLiveData
}
