package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.persistence.proguardexempt.AccessPointProgress
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress

class AccessPointListViewModel(
    handle: SavedStateHandle,
    progressRepo: InstallProgressRepository,
    app: Application,
    retryFlow: Boolean = false
) : JobProgressAbstractViewModel(progressRepo, handle, app, retryFlow) {

    companion object {
        private const val TAG = "ACListViewModel"
    }

    // The device serial number for the access Point
    private val deviceSerialNumber = handle.get<String>("device_serial_number") as String

    // Complete list of Access points
    private val _accessPointListItems = MutableLiveData<List<AccessPointListItem>>()
    val accessPointListItems: LiveData<List<AccessPointListItem>> = _accessPointListItems

    // Controls the done button, it is enabled as soon as at least 1 accessPoint has finished data collection.
    private val _doneButtonEnabled = MediatorLiveData<Boolean>()
    val doneButtonEnabled: LiveData<Boolean> = _doneButtonEnabled

    private val _event = MutableLiveData<Event<AccessPointListEventType>>()
    val event: LiveData<Event<AccessPointListEventType>> = _event

    init {
        /**
         * [_doneButtonEnabled] depends on the value of [_accessPointListItems]
         */
        _doneButtonEnabled.addSource(_accessPointListItems) {
            // Fires on every reassignment of the list, such as each rebuild from job progress.
            _doneButtonEnabled.value = getDoneButtonStatus()
        }
    }

    /**
     * Returns true if at least one access point has finished data collection
     */
    private fun getDoneButtonStatus(): Boolean {
        // Before the first job progress update the list is null, so the button stays disabled.
        val accessPointListItems = _accessPointListItems.value ?: return false
        for (listItem in accessPointListItems) {
            if (listItem is AccessPointListItem.AccessPointItem && listItem.accessPointProgress?.dataCollectionStatus?.isDone() == true) {
                return true
            }
        }
        return false
    }

    /**
     * If a valid access point is clicked then redirect user to the details view.
     */
    fun onAccessPointItemClicked(accessPointItem: AccessPointListItem.AccessPointItem, position: Int) {
        // Items without progress have no port id to show, so clicks on them are ignored.
        (accessPointItem as? AccessPointListItem.AccessPointProgressItem)?.accessPointProgress?.also {
            _event.value = Event(
                AccessPointListEventType.ShowAccessPointDetailNewInstall(
                    it.portId,
                    it.devicePortType
                )
            )
        }
    }

    // Update progress of this specific item
    fun onAccessPointSetupUpdate(itemPosition: Int, accessPointProgress: AccessPointProgress) {
        // itemPosition indexes the full list, where the header takes position 0, so it must point
        // at an AccessPointItem or the cast throws. The item is changed in place and the list
        // value is never reassigned.
        _accessPointListItems.value?.also {
            (it[itemPosition] as AccessPointListItem.AccessPointItem).accessPointProgress = accessPointProgress
        }
        // Recomputed here because the in-place change never triggers the mediator source;
        // observers learn of the changed row only through the update event below.
        _doneButtonEnabled.value = getDoneButtonStatus()
        _event.value = Event(AccessPointListEventType.AccessPointItemUpdate(itemPosition))
    }

    fun onDoneButtonClicked() {
        _event.value = Event(AccessPointListEventType.AccessPointSetupDone)
    }

    // Rebuilds the list items from the access points of this device.
    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        // Map the access points progresses to a accessPoint screen item
        val accessPoints = jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
            ?.accessPointsProgressList?.map {
                AccessPointListItem.AccessPointItem(
                    it,
                    R.string.accessPointsView_cellAccessPoint
                )
            }

        // If this device is missing or has no access point list, the result is empty with no
        // header, and the done button turns off.
        val list = mutableListOf<AccessPointListItem>()
        accessPoints?.also {
            list.add(
                AccessPointListItem.HeaderItem(
                    R.string.access_points,
                    R.id.kfb_AccessPointsView_titlePage,
                    R.string.accessPointsView_titlePage
                )
            )
            list.addAll(it)
        }
        _accessPointListItems.value = list
    }
}
