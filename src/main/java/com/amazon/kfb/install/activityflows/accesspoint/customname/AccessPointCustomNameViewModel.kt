/*
 * Holds the typed text and error message for a custom access point name screen and decides whether
 * that name can be saved. The job and the names already in use come from the SavedStateHandle.
 * Each edit goes through onNameChanged. saveCustomName then either writes an error string into the
 * state flow or posts an Event carrying the trimmed name to the LiveData that the UI observes.
 */
package com.amazon.kfb.install.activityflows.accesspoint.customname

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccessPointCustomNameViewModel(
    handle: SavedStateHandle,
    application: Application
) :
    LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The !! makes construction throw a NullPointerException when the handle has no "job" entry;
     * the same holds for "access_point_names_in_use" below.
     */
    private val job: Job = handle.get<Job>("job")!!
    private val accessPointNames: AccessPointNames = handle.get<AccessPointNames>("access_point_names_in_use")!!

    data class State(
        val text: String = "",
        val error: String = ""
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _events = MutableLiveData<Event<AccessPointCustomNameEvent.SaveCustomAccessPointName>>()
    val events: LiveData<Event<AccessPointCustomNameEvent.SaveCustomAccessPointName>> = _events

    fun getJob(): Job {
        return job
    }

    // Rejects a name already in use (ignoring case); otherwise emits the save event.
    fun saveCustomName() {
        // Trimming means the name " Lobby " is both checked and saved as "Lobby".
        val newName = _state.value.text.trim()

        // Both sides are lowercased, so "lobby" collides with an existing "Lobby" and sets the
        // error instead of posting a save event.
        if (accessPointNames.names.any { it.lowercase() == newName.lowercase() }) {
            _state.value = _state.value.copy(error = getStringById(R.string.name_already_in_use))
        } else {
            _events.value = Event(AccessPointCustomNameEvent.SaveCustomAccessPointName(newName))
        }
    }

    fun onNameChanged(value: String) {
        // Clearing the error on every edit hides the "in use" message as soon as the user types
        // again.
        _state.value = _state.value.copy(
            text = value,
            error = ""
        )
    }

    fun isNameNotEmpty(): Boolean {
        // Text made only of whitespace counts as empty here.
        return _state.value.text.trim().isNotEmpty()
    }
}
