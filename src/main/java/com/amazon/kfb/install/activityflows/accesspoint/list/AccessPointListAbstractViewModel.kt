/*
 * Base view model for an access point list screen. It reads the device serial number and job from
 * the saved state and exposes fixed string resources for its labels. It holds the item list that
 * subclasses fill through accessPointItemsMutable. A mediator turns that list into a flag telling
 * whether any item is ready, and one-shot events go out through events, while subclasses decide
 * what item and done clicks do.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job

abstract class AccessPointListAbstractViewModel(
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * Both saved-state reads are cast without a null check, so construction fails if either key is
     * missing or holds another type.
     */
    private val deviceSerialNumber: String = handle.get<Any>("device_serial_number") as String

    val job: Job = handle.get<Any>("job") as Job

    open val title: LiveData<Int> = MutableLiveData(R.string.access_points)

    val subtitle: LiveData<Int> = MutableLiveData(R.string.access_points)

    open val description: LiveData<Int> = MutableLiveData(R.string.assign_ports_to_each_access_point)

    open val doneLabel: LiveData<Int> = MutableLiveData(R.string.done)

    protected val accessPointItemsMutable = MutableLiveData<List<AccessPointListItem>>(listOf())
    private val accessPointItems: LiveData<List<AccessPointListItem>> = accessPointItemsMutable
    fun getItems(): LiveData<List<AccessPointListItem>> = accessPointItems
    private val selectionMediator = MediatorLiveData<Boolean>()

    fun getDeviceSerialNumber(): String = deviceSerialNumber
    val selectionState: LiveData<Boolean> = selectionMediator

    abstract fun onAccessPointItemClicked(accessPointItem: AccessPointListItem.AccessPointItem, position: Int)
    abstract fun onDoneClicked()

    fun notifySetupDone() {
        mutableEvents.value = Event(AccessPointListEventType.AccessPointSetupDone)
    }

    /**
     * Only AccessPointItem entries can count; a ready flag on nothing else matters, and a null
     * list gives false.
     */
    protected open fun hasSelectedItems() = accessPointItemsMutable.value?.any {
        it is AccessPointListItem.AccessPointItem && it.isReady
    } ?: false

    /**
     * MediatorLiveData listens to its sources only while selectionState has an active observer,
     * and it re-runs hasSelectedItems each time that observation starts or the list changes.
     */
    init {
        // Recompute the selection state whenever the item list changes
        selectionMediator.addSource(accessPointItems) { selectionMediator.value = hasSelectedItems() }
    }

    protected val mutableEvents = MutableLiveData<Event<AccessPointListEventType>>()
    val events: LiveData<Event<AccessPointListEventType>> = mutableEvents
}
