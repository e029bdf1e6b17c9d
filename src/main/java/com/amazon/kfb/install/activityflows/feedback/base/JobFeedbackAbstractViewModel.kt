package com.amazon.kfb.install.activityflows.feedback.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.FeedbackReason
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers

/**
 * Base of the feedback view models: holds the job and loads the job's feedback reason codes from
 * LAMS in the app's locale (with the default locale as fallback), both as the flat code list and as
 * a tree of primary reasons with their sub-reasons and resolutions.
 */
abstract class JobFeedbackAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    protected abstract val tag: String

    val job: Job = handle.get<Job>("job") as Job

    private val reasonCodes = MutableLiveData<List<JobFeedbackReasonCode>>()
    val availableReasonCodes: LiveData<List<JobFeedbackReasonCode>> = reasonCodes

    private val reasonTree = MutableLiveData<List<FeedbackReason>>()
    val availableReasons: LiveData<List<FeedbackReason>> = reasonTree

    fun loadReasons() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        lamsRepository.getJobFeedbackReasonCodeListSingle(
            job.id, job.type, currentLocale.country, currentLocale.language,
            defaultLocale.country, defaultLocale.language
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ onReasonCodesFetched(it) }, { postError(it) })
            .let { addDisposable(it) }
    }

    private fun onReasonCodesFetched(fetched: List<JobFeedbackReasonCode>) {
        val codes = filterFeedbackCodes(fetched.filter { it.hasValidFields() })
        reasonCodes.value = codes
        reasonTree.value = buildReasonTree(codes)
        onReasonsRetrieved()
    }

    /** Which of the fetched codes are offered; all of them unless a subclass narrows them. */
    protected open fun filterFeedbackCodes(fetchedFeedbackReasonCodeList: List<JobFeedbackReasonCode>): List<JobFeedbackReasonCode> =
        fetchedFeedbackReasonCodeList

    protected open fun onReasonsRetrieved() {}


    /**
     * One node per primary reason code, in the order the codes came; a code's resolutions hang on
     * its deepest reason level.
     */
    private fun buildReasonTree(codes: List<JobFeedbackReasonCode>): List<FeedbackReason> {
        val primaries = LinkedHashMap<String, FeedbackReason>()
        codes.forEach { code ->
            val tertiary = code.tertiaryReasonCode?.let {
                FeedbackReason(code.tertiaryReason ?: it, it, code.resolutions)
            }
            val secondary = code.secondaryReasonCode?.let {
                FeedbackReason(code.secondaryReason ?: it, it, if (tertiary == null) code.resolutions else null)
                    .apply { tertiary?.let(::addSubReasonNode) }
            }
            val existing = primaries[code.primaryReasonCode]
            if (existing == null) {
                primaries[code.primaryReasonCode] = FeedbackReason(
                    code.primaryReason, code.primaryReasonCode, if (secondary == null) code.resolutions else null
                ).apply { secondary?.let(::addSubReasonNode) }
            } else {
                secondary?.let(existing::addSubReasonNode)
            }
        }
        return primaries.values.toList()
    }
}
