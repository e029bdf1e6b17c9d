/*
 * Backs the accessory landing screen with a StateFlow of three items and a LiveData of navigation
 * events. Each onResume reads the stored progress for the job and acu id and rebuilds all three
 * items from it. Until that first read completes, the state holds an empty list. Clicks on an item
 * or on submit only post an event; nothing is written to the stored progress here.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.DeviceAccessoryProgressHelperRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The accessory landing screen: one item per piece of accessory information (installation type,
 * power source, accessories), each complete once the device's stored accessory progress holds it,
 * and submit to the complete device setup.
 */
class DeviceAccessoryLandingViewModel(
    private val deviceAccessoryProgressHelperRepository: DeviceAccessoryProgressHelperRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * All three keys must be present in the saved state. A missing one makes !! throw when the
     * view model is built.
     */
    val job: Job = handle.get<Job>("job")!!
    val acuId: String = handle.get<String>("acu_id")!!
    val deviceSerialNumber: String = handle.get<String>("device_serial_number")!!

    enum class ItemType(@StringRes val titleResId: Int) {
        INSTALLATION_TYPE(R.string.leo_pictor_device_accessory_installation_type_title),
        POWER_SOURCE(R.string.leo_pictor_device_accessory_power_source_title),
        ACCESSORIES(R.string.leo_pictor_device_accessory_picker_description_title),
    }

    data class Item(val type: ItemType, val isComplete: Boolean)

    data class State(val items: List<Item> = emptyList())

    private val state = MutableStateFlow(State())
    /**
     * This is exposed read-only. Only onResume replaces the value, each time with a whole new
     * State.
     */
    val uiState: StateFlow<State> = state

    private val mutableEvents = MutableLiveData<Event<DeviceAccessoryLandingEvent>>()
    internal val events: LiveData<Event<DeviceAccessoryLandingEvent>> = mutableEvents

    /** Re-reads the stored progress, so items finished on the item screens show as complete. */
    fun onResume() {
        // A failed read goes to postError and leaves the previously shown items in place.
        deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, acuId)
            .compose(Transformers.singleTransformer())
            .subscribe({ state.value = State(itemsFor(it)) }, ::postError)
            .let(::addDisposable)
    }

    /**
     * The order is fixed. For example, progress with an installation type, no power source info
     * and no accessory selection gives complete, incomplete, incomplete.
     */
    private fun itemsFor(progress: DeviceAccessoryInfoGatheringProgress) = listOf(
        Item(ItemType.INSTALLATION_TYPE, progress.selectedInstallationType != null),
        Item(ItemType.POWER_SOURCE, progress.powerSourceInfoProgress != null),
        Item(ItemType.ACCESSORIES, progress.hasMadeAccessorySelection),
    )

    fun onItemClicked(type: ItemType) {
        // The when expression covers every ItemType, so adding a type does not compile until it
        // gets an event here.
        mutableEvents.value = Event(
            when (type) {
                ItemType.INSTALLATION_TYPE -> DeviceAccessoryLandingEvent.GoToInstallationType
                ItemType.POWER_SOURCE -> DeviceAccessoryLandingEvent.GoToPowerSource
                ItemType.ACCESSORIES -> DeviceAccessoryLandingEvent.GoToSelectAccessories
            }
        )
    }

    fun onSubmitClicked() {
        mutableEvents.value = Event(DeviceAccessoryLandingEvent.GoToCompleteDeviceSetup)
    }

}
