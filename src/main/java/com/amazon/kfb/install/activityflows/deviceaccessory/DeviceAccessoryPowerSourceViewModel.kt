/*
 * Holds the power-source type and length chosen for one device accessory within a job, and stores
 * them in that accessory's saved progress record. Each selection updates an immutable State held
 * in a StateFlow. loadPowerSourceInfo fills that state from saved progress. saveInfo fetches the
 * record, merges the current state into it and writes it back. A successful write sets a new Event
 * on completionEvents.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceLength
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceType
import com.amazon.kfb.install.persistence.DeviceAccessoryProgressHelperRepository
import com.amazon.kfb.install.persistence.proguardexempt.PowerSourceInfoProgress
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeviceAccessoryPowerSourceViewModel(
    private val deviceAccessoryProgressHelperRepository: DeviceAccessoryProgressHelperRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Both fields start as null, meaning nothing is chosen yet. Each setter replaces one field
     * through copy, so the other choice is kept.
     */
    data class State(
        val powerSourceTypeSelected: PowerSourceType? = null,
        val powerSourceLengthSelected: PowerSourceLength? = null
    )
    private val stateFlow = MutableStateFlow(State())
    val state: StateFlow<State> = stateFlow.asStateFlow()

    private val completionEvent = MutableLiveData<Event<Unit>>()
    val completionEvents: LiveData<Event<Unit>> = completionEvent

    /**
     * Both argument keys must be in the saved state; if either is missing, !! throws when the view
     * model is built.
     */
    val job = handle.get<Job>("job")!!
    private val accessoryId = handle.get<String>("acu_id")!!

    fun setLength(item: PowerSourceLength) {
        stateFlow.value = stateFlow.value.copy(powerSourceLengthSelected = item)
    }

    fun setType(item: PowerSourceType) {
        stateFlow.value = stateFlow.value.copy(powerSourceTypeSelected = item)
    }

    fun saveInfo() {
        deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accessoryId)
            .flatMapCompletable {
                // The state is read when the fetched record arrives, not when saveInfo is called,
                // so a choice made in between is the one saved. Both choices must be set; a null
                // here throws inside the mapper, and RxJava passes that to the error callback.
                val type = stateFlow.value.powerSourceTypeSelected!!
                val length = stateFlow.value.powerSourceLengthSelected!!
                // Only the power-source part of the fetched record changes; every other field is
                // written back as it was read.
                val newProgress = it.copy(
                    powerSourceInfoProgress = PowerSourceInfoProgress(type, length)
                )

                deviceAccessoryProgressHelperRepository.updateDeviceAccessoryProgress(job.id, job.type, accessoryId, newProgress)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                // Each successful write sets a new Event, so observers receive one per save.
                completionEvent.value = Event(Unit)
            }) {
                postError(it)
            }
            .also { addDisposable(it) }
    }

    fun loadPowerSourceInfo() {
        deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accessoryId)
            .compose(Transformers.singleTransformer())
            .subscribe({
                // If the record has no power-source info, the state is left unchanged. Otherwise
                // both fields are replaced together, which overwrites any choices made before the
                // load finished.
                it.powerSourceInfoProgress?.let {
                    stateFlow.value = State(
                        powerSourceTypeSelected = it.powerSourceType,
                        powerSourceLengthSelected = it.powerSourceLength
                    )
                }
            }) {
                postError(it)
            }
            .also { addDisposable(it) }
    }
}
