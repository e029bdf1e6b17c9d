/*
 * Holds the editable make and model, seeded from type info stored under the activity's extra key.
 * canSave is a MediatorLiveData whose value is recomputed from hasChanges whenever either field
 * changes. save() emits a SavedButtonClicked event with the trimmed values.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.custom

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo

class CustomAccessControlSystemViewModel(
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    private val initialTypeInfo: AccessControlSystemTypeInfo? = handle["access_control_system_type_info"]

    val make: MutableLiveData<String?> = MutableLiveData(initialTypeInfo?.make)
    val model: MutableLiveData<String?> = MutableLiveData(initialTypeInfo?.model)

    private val eventLiveData = MutableLiveData<Event<CustomAccessControlSystemEvent>>()
    val events: LiveData<Event<CustomAccessControlSystemEvent>> = eventLiveData

    val canSave: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both sources run the same check, which reads both fields rather than only the value
        // passed in.
        addSource(make) { refreshValidityFromMake(this, this@CustomAccessControlSystemViewModel, it) }
        addSource(model) { refreshValidityFromModel(this, this@CustomAccessControlSystemViewModel, it) }
    }

    private fun refreshValidityFromMake(data: MediatorLiveData<Boolean>, model: CustomAccessControlSystemViewModel, s: String?) {
        data.value = model.hasChanges()
    }

    private fun refreshValidityFromModel(data: MediatorLiveData<Boolean>, model: CustomAccessControlSystemViewModel, s: String?) {
        data.value = model.hasChanges()
    }

    // Saving is allowed only when both fields are filled and differ from the initial values.
    private fun hasChanges(): Boolean {
        // Example with initial "A"/"B": a model of "C" gives true, "A"/"B" gives false, and a
        // blank make gives false. The comparison uses the untrimmed text, while save trims.
        return !(make.value.isNullOrBlank() || model.value.isNullOrBlank()) &&
            !(make.value == initialTypeInfo?.make && model.value == initialTypeInfo?.model)
    }

    /**
     * Both fields must be non-null here because of the `!!`, which holds when save is reached only
     * while canSave is true.
     */
    fun save() {
        eventLiveData.value = Event(
            CustomAccessControlSystemEvent.SavedButtonClicked(
                AccessControlSystemTypeInfo(
                    make = make.value!!.trim(),
                    model = model.value!!.trim()
                )
            )
        )
    }
}
