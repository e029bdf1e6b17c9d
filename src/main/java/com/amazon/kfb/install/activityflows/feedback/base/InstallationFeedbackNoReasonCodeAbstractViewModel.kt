package com.amazon.kfb.install.activityflows.feedback.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService

/**
 * No reason is ever asked for. ratingIsValid stays false, so canSubmit needs only a rating, plus
 * non-blank comments when the rating is 1 to 3.
 */
abstract class InstallationFeedbackNoReasonCodeAbstractViewModel(
    lamsRepository: LamsRepository,
    preferenceService: IPreferenceService,
    leoPinpointManager: LeoPinpointManager,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : InstallationFeedbackAbstractViewModel(
    lamsRepository,
    preferenceService,
    leoPinpointManager,
    localeService,
    handle,
    application
) {
    /**
     * No reason code is needed by this implementation.
     * However, store a MutableLiveData to complete the override
     */
    override val ratingIsValid: LiveData<Boolean> =
        MutableLiveData(false)

    private val enterCommentsLabelText = getStringById(R.string.enter_comments)
    override val additionalNotesLabel: String get() = enterCommentsLabelText
    override val additionalNotesPlaceholder: String = ""

    override fun ensureReasons() {
        // No-op, reasons is not needed by this implementation
    }

    // Overrides InstallationFeedbackAbstractViewModel.reasonIsOther to always be true if the rating is valid (between 1 and 3).
    override val reasonIsOther: LiveData<Boolean> =
        rating.map(::isValidRatingWithoutAdditionalValidate)
    /**
     * Lazy so it maps this class's reasonIsOther only after that property has been assigned.
     */
    override val notesEnabled: LiveData<Boolean> by lazy { reasonIsOther.map { it } }
}
