/*
 * Turns mount type taps into events for the activity. A non-metal box emits Done straight away. A
 * metal box emits NavigateToCloseCallBox and is remembered, and it becomes Done only when
 * confirmSelection runs after the close call box screen returns OK. Construction throws if the
 * handle has no "job".
 */
package com.amazon.kfb.install.activityflows.devicemounttype

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job

class DeviceMountTypeViewModel(
    handle: SavedStateHandle,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Kept in memory only; confirmSelection does nothing while it is null.
     */
    private var selectedMountType: DeviceMountType? = null

    val items = DeviceMountType.values().map { DeviceMountTypeItemAdapter.AdapterItem.DeviceMountTypeItem(it) }

    private val mutableEvents = MutableLiveData<Event<DeviceMountTypeEvent>>()
    val events: LiveData<Event<DeviceMountTypeEvent>> = mutableEvents

    private val job: Job = handle.get<Job>("job")!!

    fun selectMountType(deviceMountType: DeviceMountType) {
        selectedMountType = deviceMountType
        when (deviceMountType) {
            DeviceMountType.METAL_BOX -> mutableEvents.value = Event(DeviceMountTypeEvent.NavigateToCloseCallBox(job))
            DeviceMountType.NONMETAL_BOX -> mutableEvents.value = Event(DeviceMountTypeEvent.Done(deviceMountType))
        }
    }

    fun confirmSelection() {
        selectedMountType?.let {
            mutableEvents.value = Event(DeviceMountTypeEvent.Done(it))
        }
    }
}
