/*
 * Loads the lockbox mounting methods available for a job and lets the user pick one. Building the
 * view model starts a request for the job's id and type. The response's mount types become
 * MountingMethodItem entries in a StateFlow, which stays an empty list until the request succeeds,
 * or for good if it fails. Picking an item posts a navigation event carrying its method and title
 * for the details screen.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.selection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.lockbox.mounting.MountingMethodItem
import com.amazon.kfb.install.activityflows.lockbox.mounting.buildMethodItems
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.GetLockboxMountingMethodsResponse
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LockboxMountingMethodSelectionViewModel(
    private val lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    data class State(
        val mountingMethods: List<MountingMethodItem> = emptyList()
    )

    /**
     * This key is required, so a missing "job" entry throws a NullPointerException during
     * construction.
     */
    val job: Job = handle.get<Job>("job")!!
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()
    private val mutableEvents: MutableLiveData<Event<LockboxMountingMethodSelectionEvent>> = MutableLiveData()
    val events: LiveData<Event<LockboxMountingMethodSelectionEvent>> = mutableEvents

    /**
     * This block must come after the properties above, since loadMountingMethods reads job and
     * writes mutableState; placed higher, it would see them uninitialized.
     */
    init {
        loadMountingMethods()
    }

    private fun loadMountingMethods() {
        lamsRepository.getLockboxMountingMethods(job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ this.updateMountingMethods(it) }) { this.handleError(it) }
            .let(::addDisposable)
    }

    private fun updateMountingMethods(response: GetLockboxMountingMethodsResponse) {
        // This replaces the whole list rather than appending to it, so a repeated load would not
        // duplicate items.
        mutableState.update { state ->
            val types = response.mountTypes
            state.copy(mountingMethods = buildMethodItems(types))
        }
    }

    private fun handleError(throwable: Throwable) {
        postError(throwable)
    }

    fun onMountingMethodSelected(item: MountingMethodItem) {
        mutableEvents.value = Event(
            LockboxMountingMethodSelectionEvent.NavigateToMountingMethodDetails(
                item.method,
                item.title
            )
        )
    }
}
