/*
 * Loads the technician-reported issue list for the job held in saved state, tracks which issues
 * and sub-issues the user picks and any free text they enter, then sends the selection back to the
 * repository. Loading replaces the whole model with unselected entries. onIssueSelected turns a
 * new selection into a UI event and records the issue it concerns in currentIssue or activeIssue.
 * The UI's answer then comes back through updateCustomText or selectSecondaryIssues, so each of
 * those needs its matching onIssueSelected call first. Failures from either repository call are
 * passed to postError.
 */
package com.amazon.kfb.install.activityflows.vcservice.technicianissues

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableItem
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobTechnicianReportedIssue
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.TechnicianReportedIssue
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.indicesWhere
import com.amazon.kfb.install.util.replaceFirstMatch
import kotlinx.coroutines.flow.MutableStateFlow

class VcServiceSelectTechnicianIssuesViewModel(
    private val repository: LamsRepository,
    private val localeService: ILocaleService,
    savedStateHandle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * Updates change the SnapshotStateList inside the current Model in place, then assign a Model
     * copy that holds that same list instance.
     */
    val state = MutableStateFlow(Model())
    /**
     * The job must be stored under the key "job"; if it is absent, the !! throws while the view
     * model is being constructed.
     */
    val job: Job = savedStateHandle.get<Job>("job")!!

    /**
     * Observers first receive a NoActionNeeded event before any real event is emitted.
     */
    private val mutableEvents = MutableLiveData<Event<VcServiceSelectTechnicianIssuesEvent>>(Event(VcServiceSelectTechnicianIssuesEvent.NoActionNeeded))
    val events: LiveData<Event<VcServiceSelectTechnicianIssuesEvent>> = mutableEvents

    /**
     * Entered text is keyed by issue and is never removed, so it outlives unchecking. Reselecting
     * the issue pre-fills the dialog with it, and submitIssues reads it back.
     */
    private val customTexts = mutableMapOf<TechnicianReportedIssue, String>()
    /**
     * Set only when a text-input issue is selected, and never cleared afterwards.
     */
    private var currentIssue: TechnicianReportedIssue? = null
    /**
     * Set by buildSubIssueItems; selectSecondaryIssues applies the user's choices to this issue.
     */
    private var activeIssue: TechnicianReportedIssue? = null

    /**
     * An emitted UI model for use on the user interface of this app.
     */
    data class TechnicianReportedIssueUiModel(
        val technicianReportedIssue: TechnicianReportedIssue,
        val isSelected: Boolean = false,
        val selectedSecondaryIssues: SnapshotStateList<TechnicianReportedIssue> = mutableStateListOf()
    )

    data class Model(
        val technicianIssues: SnapshotStateList<TechnicianReportedIssueUiModel> = mutableStateListOf()
    )

    /**
     * Returns null for issues that do not require text, even if text was stored for them, and also
     * when none was entered.
     */
    private fun getCustomText(selectedIssue: TechnicianReportedIssue): String? {
        return if (selectedIssue.isTextInputRequired == true)
            customTexts[selectedIssue]
        else null
    }

    /**
     * Update the selection (checking, or unchecking) of an issue or subissue.
     */
    fun updateSelection(selectedIssue: TechnicianReportedIssue, isSelected: Boolean) {
        val technicianIssues = state.value.technicianIssues
        technicianIssues.replaceFirstMatch(
            condition = { it.technicianReportedIssue == selectedIssue },
            oldToNewValueMapper = { it.copy(isSelected = isSelected) }
        )
        state.value = state.value.copy(technicianIssues = technicianIssues)
    }

    /**
     * If an issue is being selected by the user, send it for processing (set input text, or select subissues)
     */
    fun onIssueSelected(technicianReportedIssue: TechnicianReportedIssue, isBeingSelected: Boolean) {
        // Unchecking emits nothing. An issue that needs text takes precedence over its sub-issues,
        // and an issue with neither emits no event.
        if (isBeingSelected) {
            when {
                technicianReportedIssue.isTextInputRequired == true -> {
                    currentIssue = technicianReportedIssue
                    val customText = customTexts[technicianReportedIssue]
                    // With no earlier text, the dialog starts from an empty string.
                    emitEvent(VcServiceSelectTechnicianIssuesEvent.InputCustomText(customText ?: ""))
                }

                technicianReportedIssue.subIssues != null -> {
                    val items = buildSubIssueItems(technicianReportedIssue)
                    emitEvent(VcServiceSelectTechnicianIssuesEvent.SelectSecondaryIssues(technicianReportedIssue, items))
                }
            }
        }
    }

    /**
     * Besides building the list, this records activeIssue as a side effect. Item ids are list
     * positions, and each box is checked if that sub-issue is already stored for the parent.
     */
    private fun buildSubIssueItems(activeIssue: TechnicianReportedIssue): List<CheckableItem> {
        this.activeIssue = activeIssue

        // Only reachable through onIssueSelected after a non-null check, so the empty fallback
        // there is defensive.
        val subIssues = activeIssue.subIssues ?: return emptyList()

        return subIssues.mapIndexed { index, issue ->
            val item = CheckableItem(
                id = index,
                text = issue.label,
                checked = isSubIssueSelected(activeIssue, issue)
            )

            item
        }
    }

    private fun isSubIssueSelected(primaryIssue: TechnicianReportedIssue, subIssue: TechnicianReportedIssue): Boolean {
        // Returns false when the primary issue is not in the loaded list.
        val parent = state.value.technicianIssues.firstOrNull { it.technicianReportedIssue == primaryIssue }
        return parent?.selectedSecondaryIssues?.contains(subIssue) == true
    }

    /**
     * Update the user's selected subissues for this issue
     */
    fun selectSecondaryIssues(selectedCheckableItems: List<CheckableItem>) {
        // The property is copied to a local because it is a var and cannot be smart-cast.
        val activeIssue = activeIssue
        if (activeIssue == null) {
            postError(IllegalStateException("No active issue set"))
            return
        }

        // Uses positions in the returned list, not id. The caller must keep the order
        // it was given. Indices beyond subIssues are dropped by getOrNull.
        val selectedIndices = selectedCheckableItems.indicesWhere { it.checked }
        // Example: subIssues [A, B, C] with items checked [false, true, true] gives indices [1, 2]
        // and selects [B, C].
        val selectedSubIssues = selectedIndices.mapNotNull { index ->
            activeIssue.subIssues
                ?.getOrNull(index)
        }

        val technicianIssues = state.value.technicianIssues
        // The previous sub-issue list is replaced outright. The parent is selected only while at
        // least one sub-issue is checked, so unchecking every sub-issue unselects the parent.
        technicianIssues.replaceFirstMatch(
            condition = { it.technicianReportedIssue == activeIssue },
            oldToNewValueMapper = { it.copy(isSelected = selectedSubIssues.isNotEmpty(), selectedSecondaryIssues = selectedSubIssues.toMutableStateList()) }
        )

        state.value = state.value.copy(technicianIssues = technicianIssues)
    }

    /**
     * Update the custom text associated with an issue
     */
    fun updateCustomText(customText: String) {
        val currentIssue = currentIssue
        if (currentIssue == null) {
            postError(IllegalStateException("No current issue set"))
            return
        }
        // Overwrites any earlier text for this issue and leaves its selection state unchanged.
        customTexts[currentIssue] = customText
    }

    /**
     * Unselect the issue that is currently awaiting custom text, if any.
     */
    fun clearCurrentIssue() {
        // currentIssue stays set after this, so a later updateCustomText still writes to the same
        // issue.
        val currentIssue = currentIssue
        if (currentIssue != null) {
            updateSelection(currentIssue, false)
        }
    }

    /**
     * Load technician reported issues from the repository
     */
    fun loadTechnicianIssues() {
        // Both locales are read from localeService once per load and passed as country and
        // language pairs.
        val currentLocale = currentLocale
        val defaultLocale = defaultLocale
        val disposable = repository
            .getTechnicianReportedIssuesList(
                jobId = job.id,
                jobType = job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language,
                false
            )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::onLoadSuccess, ::onLoadError)

        // The subscription is handed to the base class through addDisposable.
        addDisposable(disposable)
    }

    /**
     * Handle the success of loading technician reported issues.
     */
    private fun onLoadSuccess(response: GetTechnicianReportedIssuesResponse) {
        // Every loaded issue starts unselected with no sub-issues. Earlier selections are dropped,
        // but stored custom texts are kept.
        val issues = response.technicianReportedIssueList
            .map { TechnicianReportedIssueUiModel(technicianReportedIssue = it) }
            .toMutableStateList()
        state.value = Model(technicianIssues = issues)
    }

    /**
     * Handle the failure of loading technician reported issues
     */
    private fun onLoadError(e: Throwable) {
        postError(e)
    }

    // provides access to the current locale
    private val currentLocale
        get() = localeService.getCurrentLocale()

    // provides access to the default locale
    private val defaultLocale
        get() = localeService.getDefaultLocale()

    private fun emitEvent(event: VcServiceSelectTechnicianIssuesEvent) {
        // Assigning value requires the main thread.
        mutableEvents.value = Event(event)
    }

    /**
     * Submit the selected technician issues for the job
     */
    fun submitIssues() {
        val issues = state.value.technicianIssues.filter { it.isSelected }
        // Nothing is sent when no issue is selected. This is reported through postError instead.
        if (issues.isEmpty()) {
            postError(IllegalStateException("Continue clicked, but no issues selected"))
            return
        }

        val submitIssues: MutableList<JobTechnicianReportedIssue> = mutableListOf()
        for (issue in issues) {
            // Aggregate all of the issues as primary issue + subissues
            val allIssues = listOf(issue.technicianReportedIssue.code) +
                issue.selectedSecondaryIssues.map { it.code }
            // Example: primary code P with sub-issues S1 and S2 yields codes [P, S1, S2], plus
            // text only if P requires text input.
            val customText = getCustomText(issue.technicianReportedIssue)
            submitIssues += JobTechnicianReportedIssue(allIssues, customText)
        }

        val disposable = repository
            .updateJobTechnicianReportedIssues(job.id, job.type, submitIssues)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({ emitEvent(VcServiceSelectTechnicianIssuesEvent.JobUpdateComplete) }, ::onUpdateError)

        addDisposable(disposable)
    }

    private fun onUpdateError(e: Throwable) {
        postError(e)
    }
}
