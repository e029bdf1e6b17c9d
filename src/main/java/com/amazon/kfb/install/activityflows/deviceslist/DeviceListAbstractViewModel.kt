/*
 * Holds the list of device rows shared by device list screens, on top of the add-new-device view
 * model, which receives all five constructor dependencies unchanged. Subclasses write rows into
 * mutableDevices, and observers read them through devices, which starts as an empty list.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.service.preference.IPreferenceService

abstract class DeviceListAbstractViewModel(
    installProgressRepository: InstallProgressRepository,
    lamsRepository: LamsRepository,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application,
) : AddNewDeviceAbstractViewModel(
    installProgressRepository,
    lamsRepository,
    preferenceService,
    handle,
    app
) {
    protected val mutableDevices: MutableLiveData<List<DeviceListAdapter.AdapterItem.DeviceItem>> =
        MutableLiveData(emptyList())

    val devices: LiveData<List<DeviceListAdapter.AdapterItem.DeviceItem>> = mutableDevices

    /**
     * Computed once from the job inherited from the base view model when this object is built;
     * nothing here updates it afterwards.
     */
    val isInstallJob: LiveData<Boolean> = MutableLiveData(job.type == JobType.INSTALL)
}
