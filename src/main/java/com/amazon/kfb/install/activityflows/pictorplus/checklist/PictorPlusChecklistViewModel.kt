/*
 * Turns the saved install progress for one job into an ordered list of checklist item states, each
 * marked completed and enabled, and exposes that list as a StateFlow. On creation it starts the
 * job's progress record and reads it back, but the item list is built and published only when
 * refreshState runs. Button taps come back through onProceedClicked and onUtcClicked, which send a
 * navigation event through LiveData. Proceeding is refused with a posted error while any required
 * item is incomplete.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.util.Transformers

import io.reactivex.Single

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PictorPlusChecklistViewModel(
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * Required argument: the non-null assertion throws at construction if the saved state has no
     * "job" entry, and its id keys every repository call.
     */
    val job: Job = handle["job"]!!

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _events = MutableLiveData<Event<PictorPlusChecklistEvent>>()
    val events: LiveData<Event<PictorPlusChecklistEvent>> = _events

    /**
     * Runs once per view model instance, so the repository start call is not repeated across
     * configuration changes.
     */
    init {
        loadInstallProgress()
    }

    data class State(
        val itemStates: SnapshotStateList<ChecklistItemState> = mutableStateListOf()
    ) {
        /**
         * True when every item is complete or optional; an empty list, as in the default State,
         * also yields true because all on an empty list is true.
         */
        val areRequiredItemsComplete: Boolean
            get() = itemStates.all { it.completed || it.item.isOptional }
    }

    /**
     * One checklist entry within its step, plus the progress snapshot it was evaluated against;
     * enabled is a var because it can only be computed once the whole list exists.
     */
    data class ChecklistItemState(
        val step: PictorPlusInstallationStep,
        val item: PictorPlusChecklistItem,
        val completed: Boolean,
        val progress: PictorPlusInstallProgress,
        var enabled: Boolean = false
    ) {
        /**
         * Decides whether this item can be tapped, given the full ordered list and this item's
         * position in it. Completed items and the item at index 0 are always enabled; otherwise
         * the step's enablement mode picks the rule.
         */
        fun computeEnablement(states: List<ChecklistItemState>, index: Int): Boolean {
            return if (completed || index == 0) true else when (step.enablementMode) {
                // Only the immediately preceding entry in the flattened list counts, even when it
                // belongs to an earlier step.
                InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE ->
                    states[index - 1].completed

                // Example: for the list [setup A, setup B, photos C], C at index 2 walks back over
                // C, B, A and finds B, so C is enabled only when A and B are both complete. If no
                // earlier step exists, the search returns null, no item matches a null step, and
                // the item is enabled.
                InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE -> {
                    // Walk backwards from this item to the nearest item of a different step
                    val firstItemInPreviousStep = states.take(index + 1).reversed()
                        .firstOrNull { it.step != states[index].step }
                    val previousStepItems = states.filter { it.step == firstItemInPreviousStep?.step }
                    when {
                        previousStepItems.isEmpty() -> true
                        else -> previousStepItems.all { it.completed }
                    }
                }
            }

        }
    }

    /**
     * Two passes are needed: every item state is built first because computeEnablement reads other
     * items' completed flags by index, and then enabled is written into each one; the result is
     * copied into a Compose snapshot list.
     */
    private fun buildState(progress: PictorPlusInstallProgress): State {
        val newItemStates = buildItemStates(progress)
        newItemStates.forEachIndexed { index, itemState ->
            itemState.enabled = itemState.computeEnablement(newItemStates, index)
        }

        return State(newItemStates.toMutableStateList())
    }

    private fun buildItemStates(progress: PictorPlusInstallProgress): List<ChecklistItemState> {
        // This order fixes the flattened list order, which the index-based enablement rules depend
        // on; within a step, items keep the order of that step's items list.
        val orderedSteps = listOf(
            PictorPlusInstallationStep.PICTOR_PLUS_SETUP,
            PictorPlusInstallationStep.ADD_PHOTOS,
            PictorPlusInstallationStep.ADDITIONAL_NOTES
        )

        val itemStates = orderedSteps.flatMap { step ->
            step.items.map { item ->
                ChecklistItemState(
                    step = step,
                    item = item,
                    completed = item.isComplete(progress),
                    progress = progress
                )
            }
        }

        return itemStates
    }

    private fun publishState(state: State) {
        _state.value = state
    }

    /**
     * Starts the job's progress record and then reads it; the loaded value is dropped, so no state
     * is published here, and any failure goes to postError.
     */
    private fun loadInstallProgress() {
        val subscription = startOrRefresh()
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                ::ignoreProgress,
                ::reportLoadError
            )
        addDisposable(subscription)
    }

    /**
     * getProgress is subscribed only after the start Completable finishes, because andThen waits
     * for it.
     */
    private fun startOrRefresh(): Single<PictorPlusInstallProgress> {
        return pictorPlusInstallProgressRepository
            .start(job.id)
            .andThen(pictorPlusInstallProgressRepository.getProgress(job.id))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreProgress(ignored: PictorPlusInstallProgress) {
        // The loaded progress itself is not used here
    }

    private fun reportLoadError(err: Throwable) {
        postError(err)
    }

    /**
     * Sets the LiveData value directly, so it must run on the main thread; each event is wrapped
     * in a new Event.
     */
    private fun sendEvent(event: PictorPlusChecklistEvent) {
        _events.value = Event(event)
    }

    fun onProceedClicked() {
        // If required items are incomplete, an error is posted and no navigation event is sent.
        if (!state.value.areRequiredItemsComplete) {
            postError(IllegalStateException("Proceed clicked when it shouldn't have been enabled"))
            return
        }

        sendEvent(PictorPlusChecklistEvent.GoToProceedScreen)
    }

    fun onUtcClicked() {
        sendEvent(PictorPlusChecklistEvent.GoToUtc)
    }

    /**
     * Reloads progress without calling start, rebuilds the whole state from it and replaces the
     * StateFlow value on success; errors go to postError, as in the initial load.
     */
    fun refreshState() {
        val subscription = pictorPlusInstallProgressRepository.getProgress(job.id)
            .map { buildState(it) }
            .compose(Transformers.singleTransformer())
            .subscribe(::publishState, ::reportLoadError)

        addDisposable(subscription)
    }
}
