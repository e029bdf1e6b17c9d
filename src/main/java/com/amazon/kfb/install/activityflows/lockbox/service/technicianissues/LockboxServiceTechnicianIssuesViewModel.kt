/*
 * Loads the technician-reportable issues for the job in saved state, using the current and default
 * locales, and shows each issue as an unchecked checkbox item in a StateFlow. Toggling items
 * rebuilds the list and enables continue while any item is checked. Checking an item that needs
 * text records it as the selected issue and emits an event carrying any text already stored for
 * it. Text passed to updateCustomText is then kept for that issue. On continue, the checked issues
 * are sent with their stored text, and success emits a navigation event; load and submit failures
 * go to postError.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.technicianissues

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobTechnicianReportedIssue
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.TechnicianReportedIssue
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * This is the viewModel for Lockbox Service Technician Issues
 */
class LockboxServiceTechnicianIssuesViewModel(
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * When the issue leaves isTextInputRequired null, the flag defaults to false.
     */
    data class CheckboxItem(
        val issue: TechnicianReportedIssue,
        val isChecked: Boolean = false,
        val isTextInputRequired: Boolean = issue.isTextInputRequired ?: false
    )

    data class State(
        val checkboxItems: List<CheckboxItem> = emptyList(),
        val isContinueButtonEnabled: Boolean = false,
    )

    private val logTag = "LockboxServiceTechnicianIssuesViewModel"
    /**
     * This is set only when an item that needs text goes from unchecked to checked.
     * updateCustomText and resetSelectedIssue act on it, and nothing shown clears it.
     */
    private var selectedIssue: TechnicianReportedIssue? = null
    /**
     * The force unwrap makes construction throw if the saved state has no job.
     */
    val job: Job = handle.get<Job>("job")!!

    // Event data
    private val eventData = MutableLiveData<Event<LockboxServiceTechnicianIssuesEvent>>()
    val events: LiveData<Event<LockboxServiceTechnicianIssuesEvent>> = eventData

    // State observable
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    // Custom text entered by the technician for issues that require it
    private val customTextByIssue = mutableMapOf<TechnicianReportedIssue, String>()

    init {
        // Runs during construction, so the fetch starts as soon as the view model exists.
        fetchIssues()
    }

    private fun fetchIssues() {
        val locale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        val disposable = lamsRepository.getTechnicianReportedIssuesList(
            job.id,
            job.type,
            locale.country,
            locale.language,
            defaultLocale.country,
            defaultLocale.language,
            false
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ onIssuesLoaded(it) }, { postError(it) })

        addDisposable(disposable)
    }

    private fun onIssuesLoaded(response: GetTechnicianReportedIssuesResponse) {
        // Items are rebuilt unchecked from the response and the continue flag is left as it was,
        // which is false on first load.
        val checkboxItems = response.technicianReportedIssueList.map { CheckboxItem(it) }
        mutableState.update { previous -> previous.copy(checkboxItems = checkboxItems) }
    }

    private fun submitIssues(issues: List<TechnicianReportedIssue>) {
        // Each issue becomes its own entry with a single-code list and its stored text, or null if
        // no text was entered.
        val jobTechnicianReportedIssues = issues.map {
            JobTechnicianReportedIssue(
                listOf(it.code),
                customTextByIssue[it]
            )
        }

        val disposable = lamsRepository.updateJobTechnicianReportedIssues(
            job.id,
            job.type,
            jobTechnicianReportedIssues
        )
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { eventData.value = Event(LockboxServiceTechnicianIssuesEvent.NavigateToTechnicalFeedback) },
                { postError(it) }
            )

        addDisposable(disposable)
    }

    fun onContinueClicked() {
        val selectedIssues = state.value.checkboxItems
            .filter { it.isChecked }
            .map { it.issue }

        // With nothing checked, no request is made and an error is posted instead.
        if (selectedIssues.isNotEmpty()) {
            submitIssues(selectedIssues)
        } else {
            postError(IllegalStateException("Continue clicked, but no issues selected"))
        }
    }

    fun resetSelectedIssue() {
        // Unchecks only the item for selectedIssue and recomputes the continue flag; selectedIssue
        // and its stored text are kept.
        mutableState.update { previous ->
            val newItems = previous.checkboxItems.map { item ->
                if (item.issue == selectedIssue) {
                    item.copy(isChecked = false)
                } else {
                    item
                }
            }
            previous.copy(
                checkboxItems = newItems,
                isContinueButtonEnabled = newItems.any { it.isChecked },
            )
        }
    }

    fun updateCustomText(text: String) {
        // Does nothing until an issue has been selected; a later call overwrites the earlier text
        // for that issue.
        selectedIssue?.also { issue ->
            customTextByIssue[issue] = text
        }
    }

    fun toggleItem(checkedItem: CheckboxItem) {
        mutableState.update { previous ->
            val newItems = previous.checkboxItems.map { item ->
                if (item == checkedItem) {
                    // The prompt is raised only on the unchecked-to-checked transition, since
                    // unchecking needs no text.
                    if (item.isTextInputRequired && !item.isChecked) {
                        selectedIssue = item.issue
                        val customText = customTextByIssue[item.issue]
                        eventData.value = Event(LockboxServiceTechnicianIssuesEvent.InputCustomText(customText))
                    }
                    item.copy(isChecked = !item.isChecked)
                } else {
                    item
                }
            }
            previous.copy(
                checkboxItems = newItems,
                isContinueButtonEnabled = newItems.any { it.isChecked },
            )
        }
    }
}
