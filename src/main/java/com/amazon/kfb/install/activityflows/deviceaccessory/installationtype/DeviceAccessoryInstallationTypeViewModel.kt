/*
 * Lets the user pick how a device accessory was installed for a job from three fixed options, and
 * stores that pick in the accessory's progress record. loadInstallationTypes reads the saved
 * status and maps it to the matching option in selectedTypeState, a Compose state the screen
 * reads. updateInstallationType fetches the record, copies it with the new status, writes it back
 * and then calls the given callback. Both calls go through the progress tracker, and failures are
 * sent to postError.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory.installationtype

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.DeviceAccessoryProgressHelperRepository
import com.amazon.kfb.install.util.Transformers

class DeviceAccessoryInstallationTypeViewModel(
    private val deviceAccessoryProgressHelperRepository: DeviceAccessoryProgressHelperRepository,
    savedStateHandle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Both argument keys must be in the saved state; if either is missing, !! throws when the view
     * model is built.
     */
    val job = savedStateHandle.get<Job>("job")!!
    private val accessoryId = savedStateHandle.get<String>("acu_id")!!
    /**
     * This list sets the order of the options. Labels are looked up from string resources once,
     * when the view model is created.
     */
    val installationTypes = listOf(
        DeviceAccessoryInstallationTypeActivity.InstallationType(
            key = AccessControlReplacementStatus.REPLACED_EXISTING_SYSTEM,
            getStringById(R.string.device_accessory_installation_type_replaced_existing_system)
        ),
        DeviceAccessoryInstallationTypeActivity.InstallationType(
            key = AccessControlReplacementStatus.ADDITION_TO_EXISTING_SYSTEM,
            getStringById(R.string.device_accessory_installation_type_addition_to_existing_system)
        ),
        DeviceAccessoryInstallationTypeActivity.InstallationType(
            key = AccessControlReplacementStatus.NET_NEW_SYSTEM,
            getStringById(R.string.device_accessory_installation_type_net_new_system)
        )
    )

    /**
     * Null means no option is selected.
     */
    val selectedTypeState = mutableStateOf<DeviceAccessoryInstallationTypeActivity.InstallationType?>(null)

    fun loadInstallationTypes() {
        deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accessoryId)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({
                // If nothing was saved, nothing changes. For example, a saved NET_NEW_SYSTEM
                // selects the third entry. A status that is not in the list makes firstOrNull
                // return null, and the plain let passes that null on, which clears the selection.
                it.selectedInstallationType?.let { saved ->
                    installationTypes.firstOrNull {
                        saved == it.key
                    }.let {
                        setSelectedType(it)
                    }
                }
            }) {
                postError(it)
            }
            .also { addDisposable(it) }
    }

    fun updateInstallationType(
        installationType: AccessControlReplacementStatus,
        onComplete: () -> Unit
    ) {
        deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accessoryId)
            .flatMapCompletable {
                // This is a read-modify-write: only selectedInstallationType changes in the
                // fetched record. selectedTypeState is not touched here.
                deviceAccessoryProgressHelperRepository.updateDeviceAccessoryProgress(
                    job.id,
                    job.type,
                    accessoryId,
                    it.copy(
                        selectedInstallationType = installationType
                    )
                )
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                // onComplete runs only after the write succeeds. On failure the error goes to
                // postError and the callback is skipped.
                onComplete()
            }) {
                postError(it)
            }
            .also { addDisposable(it) }
    }

    /**
     * Passing null clears the selection.
     */
    fun setSelectedType(installationType: DeviceAccessoryInstallationTypeActivity.InstallationType?) {
        selectedTypeState.value = installationType
    }

}
