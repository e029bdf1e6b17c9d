/*
 * Holds the editable location name, checks it against names already in use and emits a one-shot
 * saved event. The in-use set starts from the names passed in and grows with this device's access
 * point names as job progress updates arrive. Any edit clears the error, and saving a name whose
 * trimmed, uppercased form is in the set shows an error instead of emitting.
 */
package com.amazon.kfb.install.activityflows.accesspoint.naming

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.activityflows.accesspoint.naming.CustomizeAccessPointLocationNameEventType.LocationNameSaved
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress

class CustomizeAccessPointLocationNameViewModel(
    handle: SavedStateHandle,
    progressRepo: InstallProgressRepository,
    application: Application,
) : JobProgressAbstractViewModel(progressRepo, handle, application) {
    /**
     * Both values are required: a missing key throws when the view model is created.
     */
    private val deviceSerialNumber = handle.get<String>("device_serial_number") as String
    private val accessPointNamesInUse = handle.get<AccessPointNames>("access_point_names_in_use")!!

    val locationNameLiveData = MutableLiveData(handle.get<String>("location_name"))
    private val errorMessageLiveData = MediatorLiveData<String?>()
    val errorMessage: LiveData<String?> = errorMessageLiveData
    
    /**
     * Looked up with the trimmed, uppercased input; names from progress are added uppercased.
     */
    private val usedNames: MutableSet<String> = mutableSetOf()
    /**
     * Example: "  " trims to empty, so save is disabled, while " Hall " enables it.
     */
    val saveEnabled: LiveData<Boolean> = locationNameLiveData.map {
        it!!.trim().isNotEmpty()
    }

    private val saveEventLiveData = MutableLiveData<Event<CustomizeAccessPointLocationNameEventType>>()
    val saveEvents: LiveData<Event<CustomizeAccessPointLocationNameEventType>> = saveEventLiveData

    init {
        // Editing the name clears the current error.
        (errorMessage as MediatorLiveData<String?>).addSource(locationNameLiveData) {
            errorMessageLiveData.value = null
        }
        usedNames += accessPointNamesInUse.names
    }

    override fun onProgressUpdated(jobProgress: JobProgress) {
        // Only access points of this device count; as a set it ignores repeats, and names are
        // never removed.
        jobProgress.deviceProgressList.find { it.deviceSerialNumber == deviceSerialNumber }?.let { deviceProgress ->
            deviceProgress.accessPointsProgressList?.let { accessPointsProgressList ->
                accessPointsProgressList.forEach {
                    it.accessPointName?.let { accessPointName ->
                        usedNames.add(accessPointName.uppercase())
                    }
                }
            }
        }
    }

    fun saveLocationName() {
        // A null name does nothing.
        locationNameLiveData.value?.let { locationName ->
            if (locationName.trim().uppercase() in usedNames) {
                errorMessageLiveData.value = getStringById(R.string.name_already_in_use)
                return
            } 

            // The emitted name is trimmed but keeps its case.
            saveEventLiveData.value = Event(LocationNameSaved(locationName.trim()))
        }
    }

    /**
     * False for null, empty or whitespace-only text.
     */
    fun hasLocationName() = locationNameLiveData.value?.trim()?.isNotEmpty() == true

    companion object
}
