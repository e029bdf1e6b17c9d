/*
 * Provides the service variant of the feedback view model, built on the no-reason-code base class,
 * and passes its services up unchanged. It has no progress repository. Marking a job complete only
 * reports success, and the reason-required LiveData holds a fixed service-rating title.
 */
package com.amazon.kfb.install.activityflows.feedback.pictor.service

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackNoReasonCodeAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

import io.reactivex.Completable

class PictorServiceFeedbackViewModel(
    handle: SavedStateHandle,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    application: Application
) : InstallationFeedbackNoReasonCodeAbstractViewModel(
    lamsRepository,
    preferenceService,
    leoPinpointManager,
    localeService,
    handle,
    application
) {
    override val tag: String = PictorServiceFeedbackViewModel::class.java.simpleName

    /**
     * Completes immediately with no side effect, so whatever follows job completion proceeds at
     * once.
     */
    override fun markJobComplete(jobId: String): Completable {
        return Completable.complete()
    }
    /**
     * Resolved once at construction. Only this initializer sets the value, so the title does not
     * change later.
     */
    private val titleLiveData = MutableLiveData(getStringById(R.string.rate_service_title))
    override fun getReasonRequired(): LiveData<String> = titleLiveData
}
