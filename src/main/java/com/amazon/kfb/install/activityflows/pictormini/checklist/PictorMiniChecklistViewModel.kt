/*
 * Turns a job's stored install progress into checklist state for a screen and sends one-shot
 * navigation events. loadProgress reads progress from the repository, buildState flattens three
 * fixed steps into items with completion and enablement flags, and the result is published on
 * uiState. The same progress is cached so that onProceedClicked can log the mount type; that only
 * works after loadProgress has delivered a non-empty checklist.
 */
package com.amazon.kfb.install.activityflows.pictormini.checklist

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.util.Transformers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PictorMiniChecklistViewModel(
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * Construction throws if the saved state has no "job" entry, because of the non-null
     * assertion.
     */
    private val job = handle.get<Job>("job")!!

    data class State(
        val itemStates: List<ChecklistItemState> = emptyList(),
        val proceedEnabled: Boolean = false
    )

    data class ChecklistItemState(
        val step: PictorMiniInstallationStep,
        val item: PictorMiniChecklistItem,
        val completed: Boolean,
        val progress: PictorMiniInstallProgress,
        var enabled: Boolean = false
    ) {
        /**
         * Completed items and the first item are always enabled. Otherwise the step's mode
         * decides: with items A1 (not done), A2 (done) and B1, previous-item mode enables B1
         * because A2 is done, while previous-step mode disables it because A1 is not.
         */
        fun computeEnabled(
            states: List<ChecklistItemState>,
            index: Int
        ): Boolean {
            if (completed || index == 0) return true
            return when (step.enablementMode) {
                InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE -> states[index - 1].completed
                InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE -> {
                    // Nearest earlier item that belongs to a different step, i.e. the preceding step
                    val items = states.take(index + 1).reversed().firstOrNull { it.step != states[index].step }
                    val previousItems = states.filter { it.step == items?.step }
                    // With no earlier step, items is null, so no item matches and the filter is
                    // empty; later items of the first step are then enabled in this mode.
                    if (previousItems.isEmpty()) return true
                    previousItems.all { it.completed }
                }
            }
        }
    }

    private val _uiState = MutableStateFlow(State())
    val uiState = _uiState.asStateFlow()
    private val _events = MutableLiveData<Event<PictorMiniChecklistEvent>>()
    val events: LiveData<Event<PictorMiniChecklistEvent>> = _events
    /**
     * Filled only by a successful loadProgress; logMountType reads it.
     */
    private val progress = MutableLiveData<PictorMiniInstallProgress>()

    fun getJob() = job

    private fun logMountType() {
        // Null when progress was never loaded, or when setupProgress or the mount type is missing.
        val mount = progress.value?.setupProgress?.deviceMountType
        if (mount != null) {
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(Operation.PICTOR_MINI_MOUNT_TYPE, job.id, job.type).withPictorMiniMountType(mount)
            )
        } else {
            LogUtils.logWarning("PictorMiniChecklistViewModel", "Mount Type is null. Cannot log metric")
        }
    }

    private fun buildState(it: PictorMiniInstallProgress): State {
        val items = buildChecklist(it)
        return State(
            items,
            items.all { it.completed || it.item.isOptional }
        )
    }

    private fun buildChecklist(progress: PictorMiniInstallProgress): List<ChecklistItemState> {
        return listOf(
            PictorMiniInstallationStep.PICTOR_MINI_SETUP,
            PictorMiniInstallationStep.PICTOR_MINI_TEST,
            PictorMiniInstallationStep.ADD_PHOTOS
        ).flatMap { step ->
            step.items.map {
                // Every item holds the same progress object, which loadProgress later reads back
                // from the first item.
                ChecklistItemState(step, it, it.isComplete(progress), progress)
            }
        }.apply {
            // Runs after the whole list exists, because computeEnabled reads the completed flags
            // of earlier entries.
            forEachIndexed { index, it ->
                it.enabled = it.computeEnabled(this, index)
            }
        }
    }

    fun navigateToStep(item: PictorMiniChecklistItem) {
        _events.value = Event(PictorMiniChecklistEvent.GoToStepScreen(item))
    }

    fun onProceedClicked() {
        // The metric is recorded before the proceed event is sent.
        logMountType()
        _events.value = Event(PictorMiniChecklistEvent.GoToProceedScreen)
    }

    fun navigateToUnableToComplete() {
        _events.value = Event(PictorMiniChecklistEvent.GoToUnableToCompleteScreen)
    }

    fun loadProgress() {
        // A failure goes to postError, and uiState keeps its previous value.
        addDisposable(pictorMiniInstallProgressRepository.getPictorMiniInstallProgress(job.id)
            .map(this::buildState)
            .compose(Transformers.singleTransformer())
            .subscribe(
                {
                    // An empty checklist sets the cached progress to null, so the mount type
                    // metric is skipped with a warning.
                    progress.value = it.itemStates.firstOrNull()?.progress
                    _uiState.value = it
                },
                ::postError,
            )
        )
    }

    companion object
}
