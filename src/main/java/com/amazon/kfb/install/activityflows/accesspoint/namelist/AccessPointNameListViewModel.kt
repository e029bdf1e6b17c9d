/*
 * Drives the access point name picker for one job. loadNames fetches names for the current and
 * default locales from the repository, turns them into items in a StateFlow, and records every
 * name it sees. A click selects exactly the matching item, and choosing the custom item emits an
 * event with the known names. saveName loads the job's lockbox progress, writes the selected or
 * typed name into it, and emits a navigation event only after the save succeeds.
 */
package com.amazon.kfb.install.activityflows.accesspoint.namelist

import android.app.Application
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCode
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccessPointNameListViewModel (
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    private val lockboxProgressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    private val _event = MutableLiveData<Event<AccessPointNameListEvent>>()
    val event: LiveData<Event<AccessPointNameListEvent>> = _event

    /**
     * Construction throws if the handle has no "job" entry.
     */
    val job: Job = handle.get<Job>("job")!!

    /**
     * The set grows across repeated loadNames calls, and being a set it stores no duplicate names.
     */
    private val knownNames = mutableSetOf<String>()

    data class State(
        val stateItems: List<AccessPointItem> = emptyList(),
        val customName: String = "",
    )

    fun loadNames() {
        val locale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        // Both the current and the default locale are sent. Results go to onNamesLoaded, failures
        // go to postError, and the subscription is registered through addDisposable.
        lamsRepository.getAccessPointNameListSingle(
            job.id,
            job.type,
            locale.country,
            locale.language,
            defaultLocale.country,
            defaultLocale.language,
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::onNamesLoaded, ::postError)
            .let(::addDisposable)
    }

    private fun onNamesLoaded(
        names: List<AccessPointNameCode>
    ) {
        knownNames += names.map { it.accessPointName }
        setItems(
            names.map {
                AccessPointItem(
                    itemText = it.accessPointName,
                    isCustom = it.accessPointNameCode.equals("CUSTOM", ignoreCase = true),
                )
            }
        )
    }

    /**
     * Takes the first selected item; if that item is the custom one, the typed name is used
     * instead. For example, with "Gate" selected the result is "Gate"; with the custom item
     * selected and "Dock 3" typed it is "Dock 3"; with nothing selected it is "".
     */
    private fun buildCustomName(): String = state.value.stateItems
        .filter { it.isSelected }
        .map { if (it.isCustom) state.value.customName else it.itemText }
        .firstOrNull() ?: ""

    private fun emitCustomNameEvent() {
        _event.value = Event(
            AccessPointNameListEvent.SetCustomAccessPointName(AccessPointNames(knownNames))
        )
    }

    /**
     * The name is computed once progress has arrived, so it reflects the selection at that moment.
     */
    private fun saveCustomName(progress: LockboxProgress): Completable {
        val accessPointName = buildCustomName()
        return lockboxProgressRepository.saveLockboxProgress(
            progress.copy(selectedAccessPointName = accessPointName)
        )
    }

    private fun emitNavigateEvent() {
        _event.value = Event(AccessPointNameListEvent.NavigateToChecklistScreen)
    }

    /**
     * Sets the list of AccessPoint names that the user can select from.
     * @param items the list of AccessPoint names that the user can select from.
     */
    private fun setItems(items: List<AccessPointItem>) {
        // This replaces the whole list, so any earlier selection is lost.
        _state.value = _state.value.copy(
            stateItems = items.toMutableStateList()
        )
    }

    fun onItemClicked(clickedItem: AccessPointItem) {
        _state.value = _state.value.copy(
            stateItems = _state.value.stateItems.map { current ->
                if (current == clickedItem) {
                    if (current.isCustom) {
                        emitCustomNameEvent()
                    }
                    current.copy(isSelected = true)
                } else {
                    current.copy(isSelected = false)
                }
            }.toMutableStateList(),
        )
    }

    /**
     * After this call, buildCustomName returns "" until the user selects another item.
     */
    fun clearSelection() {
        _state.value = _state.value.copy(
            stateItems = _state.value.stateItems
                .map { current ->
                    current.copy(isSelected = false)
                }.toMutableStateList()
        )
    }

    /**
     * Saves the selected access point name to the lockbox progress, then navigates to the checklist.
     */
    fun saveName() {
        val lockboxProgress = lockboxProgressRepository
            .getLockboxProgress(job.id)

        // The save runs only after the progress has loaded, and navigation happens only when the
        // save completes. A failure at either step goes to postError, and no navigation event is
        // emitted.
        lockboxProgress.flatMapCompletable(::saveCustomName)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::emitNavigateEvent, ::postError)
            .let(::addDisposable)
    }

    fun setCustomName(value: String) {
        // Only the typed text is stored here, and the selection is left as it is. buildCustomName
        // uses this text when the custom item is selected.
        _state.value = _state.value.copy(customName = value)
    }

    /**
     * isSelected takes part in equality, so an item passed to onItemClicked must carry its current
     * selection flag in order to match.
     */
    data class AccessPointItem(
        val itemText: String,
        val isCustom: Boolean = false,
        val isSelected: Boolean = false,
    )

    companion object
}
