/*
 * Backs the new-install access control system details screen for one device. It loads the make and
 * model catalog and the job's saved progress, then copies that device's stored picks into the
 * selection fields. When the user is done, it writes the selections back into the device progress
 * and saves the whole job progress. jobProgress and deviceProgress are set only after loadBaseData
 * succeeds, so hasRequiredInfo and runWhenDone check deviceProgress before using it. Loads and
 * saves both run through the shared progress tracker and report failures through postError.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.newinstall

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.exception.DataUnavailableException
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers

private const val DEVICE_SERIAL_NUMBER_KEY = "device_serial_number"

class LeoAccessControlSystemDetailsNewInstallViewModel(
    private val installProgressRepository: InstallProgressRepository,
    localeService: ILocaleService,
    lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application,
    delayUpdateBaseData: Boolean = false
) : AccessControlSystemDetailsAbstractViewModel(localeService, lamsRepository, handle, app) {
    /**
     * Construction throws if the serial number is absent from the saved state handle.
     */
    private val deviceSerialNumber = handle.get<String>(DEVICE_SERIAL_NUMBER_KEY)!!
    private lateinit var jobProgress: JobProgress
    private lateinit var deviceProgress: DeviceProgress
    protected val logTag: String = "AccessControlSystemDetailsNewInstallViewModel"

    /**
     * With delayUpdateBaseData true, nothing loads until some caller invokes loadBaseData itself.
     */
    init {
        if (!delayUpdateBaseData) {
            loadBaseData()
        }
    }

    /**
     * Returns false until device progress has loaded. After that it compares makeValue and
     * modelValue with the stored picked make and model, and the custom selection's make and model
     * with the stored custom entry. For example, if everything stored is null and every current
     * value is null, it returns false.
     */
    override fun hasRequiredInfo(): Boolean {
        if (!::deviceProgress.isInitialized) {
            return false
        }

        val originalAccessControlSystemMake = deviceProgress.accessControlSystemDetailsProgress.pickedMakeAndModel?.make
        val originalAccessControlSystemModel = deviceProgress.accessControlSystemDetailsProgress.pickedMakeAndModel?.model
        val originalTypedinMakeAndModel = deviceProgress.accessControlSystemDetailsProgress.customEnteredMakeAndModel
        val originalCustomMake = originalTypedinMakeAndModel?.make
        val originalCustomModel = originalTypedinMakeAndModel?.model

        return makeValue.value != originalAccessControlSystemMake ||
            modelValue.value != originalAccessControlSystemModel ||
            systemTypeSelection.value?.make != originalCustomMake ||
            systemTypeSelection.value?.model != originalCustomModel
    }

    /**
     * The catalog is fed to updateMakeAndModelList before the job progress is fetched, so the
     * stored picks are applied only after the list is in place.
     */
    fun loadBaseData() {
        val disposable = this
            .fetchAccessControlSystemInfoList()
            .flatMap {
                updateMakeAndModelList(it)
                installProgressRepository
                    .getJobProgress(job.id)
            }
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                {
                    applyJobProgress(it)
                },
                { handleBaseDataError(it) }
            )
        addDisposable(disposable)
    }

    private fun applyJobProgress(jobProgress: JobProgress) {
        this.jobProgress = jobProgress
        // The device must appear in the job's device list; a missing serial throws inside the
        // success callback.
        deviceProgress = jobProgress.deviceProgressList.find { deviceSerialNumber == it.deviceSerialNumber }!!
        updateMakeAndModelData()
    }

    private fun handleBaseDataError(error: Throwable) {
        LogUtils.e(logTag, "Something went wrong while updating base data", error)
        postError(error)
    }

    override fun runWhenDone(onDone: () -> Unit) {
        if (!::deviceProgress.isInitialized) {
            postError(DataUnavailableException("DeviceProgress not available when try to update make and model."))
            return
        }

        // A pick is stored only when both make and model are non-blank. For example, make "X" with
        // a blank model stores null, which drops the make.
        deviceProgress.accessControlSystemDetailsProgress.pickedMakeAndModel =
            if (makeSelection.value.isNullOrBlank() || modelSelection.value.isNullOrBlank()) {
                null
            } else {
                AccessControlSystemTypeInfo(makeSelection.value!!, modelSelection.value!!)
            }
        // The custom entry is copied as is, including null.
        deviceProgress.accessControlSystemDetailsProgress.customEnteredMakeAndModel = systemTypeSelection.value
        // onDone runs only after the save completes; on failure, handleSaveError posts the error
        // and onDone is not called.
        persistProgress { onDone() }
    }

    private fun persistProgress(onUpdateSuccess: () -> Unit) {
        // Saving jobProgress also saves the edits to deviceProgress, because deviceProgress was
        // taken by reference from this job's device list.
        val disposable = installProgressRepository
            .saveJobProgress(jobProgress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                {
                    onUpdateSuccess()
                },
                { handleSaveError(it) }
            )
        addDisposable(disposable)
    }

    private fun handleSaveError(error: Throwable) {
        postError(error)
    }

    /**
     * A null picked pair clears both make and model selections.
     */
    private fun updateMakeAndModelData() {
        makeSelection.value = deviceProgress.accessControlSystemDetailsProgress.pickedMakeAndModel?.make
        modelSelection.value = deviceProgress.accessControlSystemDetailsProgress.pickedMakeAndModel?.model
        systemTypeSelection.value = deviceProgress.accessControlSystemDetailsProgress.customEnteredMakeAndModel
    }
}
