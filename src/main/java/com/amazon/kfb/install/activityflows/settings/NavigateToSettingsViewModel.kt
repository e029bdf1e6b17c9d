/*
 * Holds the SettingType this prompt is for and maps it to title and message string resources. The
 * type is read once from the SavedStateHandle under "setting_type". permissionTitle and
 * permissionMessage are LiveData.map views of settingType, so they follow it whenever it changes.
 * goToSettings posts a GoToSettings event, which the activity observes to finish with a positive
 * result.
 */
package com.amazon.kfb.install.activityflows.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationEventType
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.SettingType
import com.amazon.kfb.install.data.proguardexempt.event.Event

class NavigateToSettingsViewModel(handle: SavedStateHandle, app: Application) :
    LeoAbstractObservableAndroidViewModel(app) {
    companion object
    private val settingType = MutableLiveData<SettingType>()
    val permissionTitle: LiveData<Int?> = settingType.map { titleResource(it) }
    val permissionMessage: LiveData<Int?> = settingType.map { messageResource(it) }
    private val mutableNavigateEvent = MutableLiveData<Event<AccessPointLocationEventType>>()
    val navigateEvent : LiveData<Event<AccessPointLocationEventType>> = mutableNavigateEvent

    init{
        // The entry must be a SettingType; a missing key or another type makes this cast throw,
        // and the view model fails to build.
        settingType.value = handle.get<Any>("setting_type") as SettingType
    }
    /**
     * The when covers every SettingType plus null, so a null type gives a null title. For example,
     * LOCATION maps to enable_location_permission.
     */
    private fun titleResource(settingType: SettingType?) : Int?{
        return when(settingType){
            SettingType.CAMERA -> R.string.enable_camera_permission
            SettingType.LOCATION -> R.string.enable_location_permission
            SettingType.STORAGE -> R.string.enable_storage_permission
            null -> null
        }
    }
    private fun messageResource(settingType: SettingType?) : Int?{
        return when(settingType){
            SettingType.CAMERA -> R.string.enable_camera_permissions_message
            SettingType.LOCATION -> R.string.enable_location_permissions_message
            SettingType.STORAGE -> R.string.enable_storage_permissions_message
            null -> null
        }
    }

    /**
     * Setting value requires the main thread. Each call wraps a new Event, so observers are
     * notified again on every call.
     */
    fun goToSettings(){
        mutableNavigateEvent.value = Event(AccessPointLocationEventType.GoToSettings)
    }

}
