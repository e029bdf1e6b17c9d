/*
 * Backs the lockbox checklist screen for one job taken from the saved state. On creation it marks
 * the stored progress as having reached the checklist. loadChecklist then combines localized
 * device image categories with that progress into an ordered list of checklist items, published
 * through state. Items are the fixed steps for the checklist type, then one per mandatory photo
 * category, then the access point item, with enablement and completion worked out against the
 * saved progress. Photo, access point and delete actions write progress through the repository,
 * reload or navigate, and send navigation as Event values on events.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqUnlockPreparationRepository
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.addOrReplaceItem
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LockboxChecklistViewModel(
    private val lockboxProgressRepository: LockboxProgressRepository,
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    private val iloqUnlockPreparationRepository: IloqUnlockPreparationRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * Simple class name, used both as the log tag and as the prefix built by getPhotoLogTag.
     */
    private val logTag: String = LockboxChecklistViewModel::class.java.getSimpleName()

    /**
     * The job must be present in the saved state under "job"; if it is absent, the !! makes
     * construction fail with a NullPointerException.
     */
    val job: Job = handle.get<Job>("job")!!

    /**
     * Starts as an empty INSTALL checklist until the first successful loadChecklist, so
     * onProvisioningRequested and onBackPressed behave as INSTALL before then.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(
        State(
            checklistType = LockboxChecklistType.INSTALL,
            checklistItems = emptyList()
        )
    )

    val state = mutableState.asStateFlow()

    private val mutableEvents = MutableLiveData<Event<LockboxChecklistEvent>>()
    val events: LiveData<Event<LockboxChecklistEvent>> = mutableEvents

    /**
     * Holds the access point image between capture and location selection; it is null until an
     * image is captured and again after clearAccessPointImage.
     */
    private val photoUri = MutableLiveData<Uri?>(null)

    init {
        // Mark the job as having reached the checklist screen
        loadChecklistJob()
    }

    /**
     * Reads the stored progress, rewrites it with the job's access point and ACU ids and the
     * reached flag, then logs success or logs and posts the error. It does not reload the
     * checklist itself.
     */
    private fun loadChecklistJob() {
        lockboxProgressRepository.getLockboxProgress(job.id).flatMapCompletable { progress ->
            updateProgressWithJob(progress)
        }
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer()
            ).subscribe({
                logChecklistReached()
            }, { throwable ->
                logChecklistReachedError(throwable)
            }
            ).let(::addDisposable)
    }

    private fun updateProgressWithJob(progress: LockboxProgress): CompletableSource {
        // A troubleshooting service job works on the ACU of the existing device
        val acuId =
            if (job.type == JobType.SERVICE_LOCKBOX && progress.serviceChecklistType == LockboxChecklistType.TROUBLESHOOT) {
                // For example, a SERVICE_LOCKBOX job whose progress says TROUBLESHOOT saves
                // existingDeviceAcuId as acuId, while an INSTALL_LOCKBOX job keeps progress.acuId.
                progress.existingDeviceAcuId
            } else progress.acuId

        return lockboxProgressRepository
            .saveLockboxProgress(
                progress.copy(
                    accessPointId = job.getFirstAccessPointId(),
                    acuId = acuId,
                    isChecklistReached = true,
                )
            )
    }

    private fun logChecklistReached() {
        LogUtils.logInfoWithTag(
            logTag,
            "Successfully marked this job as having reached the checklist screen and saved the job accessPointId"
        )
    }

    private fun logChecklistReachedError(throwable: Throwable) {
        LogUtils.logSevereWithErrorCode(
            logTag,
            "Error happened while marking this job as having reached the checklist screen and saving the job accessPointId",
            throwable
        )
        postError(throwable)
    }

    fun loadChecklist() {
        // Waits for both the image categories and the saved progress. If either fails, or the
        // combiner throws, the error handler runs and the state is left as it was. A load still
        // running is dropped, so an older read of the progress cannot land after a newer one.
        checklistLoad?.dispose()
        // The combiner builds the type and the items in one step, so state never pairs a checklist
        // type with items from a different read.
        checklistLoad = Single.zip(
            loadDeviceImageCategories(),
            lockboxProgressRepository.getLockboxProgress(job.id)
        ) { deviceImageCategories, progress ->
            val photoSubStepsDetailsList = mapPhotoDetails(deviceImageCategories, progress)
            val checklistType = resolveChecklistType(progress)
            val checklistItems = prepareItems(
                checklistType, photoSubStepsDetailsList, progress
            )
            Pair(checklistType, checklistItems)
        }
            .compose(Transformers.singleTransformer())
            .compose(
                getProgressTracker().createSingleTransformer()
            )
            .subscribe({ (checklistType, checklistItemsList) ->
                updateState(checklistType, checklistItemsList)
            }, { throwable ->
                reportAccessPointSaveError(throwable)
            }).also(::addDisposable)
    }

    /**
     * Keeps only the most recent load so that the next loadChecklist can dispose it; each load is
     * also registered through addDisposable.
     */
    private var checklistLoad: Disposable? = null

    private fun updateState(
        checklistType: LockboxChecklistType,
        checklistItemsList: List<ChecklistItem>
    ) {
        // Type and items are replaced together, so the UI never sees one without the other.
        mutableState.update {
            it.copyWith(
                checklistType = checklistType,
                checklistItems = checklistItemsList
            )
        }
    }

    private fun reportAccessPointSaveError(throwable: Throwable) {
        postError(throwable)
    }

    /**
     * Requests iLOQ lockbox categories in the current locale, passing the default locale's country
     * and language as the fallback; subscribeOn(io) moves the lookup off the calling thread.
     */
    private fun loadDeviceImageCategories(): Single<List<DeviceImageCategory>> {
        val targetLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        return lamsRepository.getDeviceImageCategoryListSingle(
            jobId = job.id,
            jobTypeForMetrics = job.type,
            countryCode = targetLocale.country,
            languageCode = targetLocale.language,
            countryCodeFallback = defaultLocale.country,
            languageFallback = defaultLocale.language,
            hardwareType = HardwareType.ILOQ_LOCKBOX
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Install jobs always get INSTALL, and service jobs take whatever type the progress stored.
     * Any other job type throws here, inside the zip combiner, so it reaches the load's error
     * handler instead of the state.
     */
    private fun resolveChecklistType(progress: LockboxProgress): LockboxChecklistType =
        when (job.type) {
            JobType.INSTALL_LOCKBOX -> LockboxChecklistType.INSTALL
            JobType.SERVICE_LOCKBOX -> progress.serviceChecklistType
            else -> throw IllegalArgumentException("Unsupported job type: ${job.type}")
        }

    /**
     * Keeps only valid, mandatory categories in the order the repository returned them, and takes
     * the URI from the first progress entry with the same category code. Example: categories A
     * (mandatory) and B (optional), with progress holding only A, give one PhotoDetails for A
     * carrying A's URI. A category with no entry gets a null URI and counts as incomplete.
     */
    private fun mapPhotoDetails(
        deviceImageCategories: List<DeviceImageCategory>,
        progress: LockboxProgress,
    ) = deviceImageCategories
        .filter { it.isValid() && it.mandatory }
        .map { category ->
            val existingProgress =
                progress.deviceImageProgressList.firstOrNull { it.imageCategoryCode == category.categoryCode }
            LockboxChecklistSubStep.PhotoDetails(
                categoryCode = category.categoryCode,
                categoryName = category.categoryName,
                guidelineInfo = category.getFormattedGuideline(),
                photoUriString = existingProgress?.imageUriString,
                instructionsTitle = category.instructionsTitle,
                instructions = category.instructions
            )
        }

    private fun prepareItems(
        checklistType: LockboxChecklistType,
        photoSubStepsDetailsList: List<LockboxChecklistSubStep.PhotoDetails>,
        progress: LockboxProgress
    ): List<ChecklistItem> {
        // Make list of all needed checklist items
        val checklistItems = mutableListOf<ChecklistItem>()

        // Order matters: enablement below looks at the preceding item, so steps come first, then
        // photos, then the access point.
        checklistItems.addAll(buildStepItems(checklistType))
        checklistItems.addAll(buildPhotoItems(photoSubStepsDetailsList))
        checklistItems.add(createAccessPointItem())

        // Update all checklist items status and enablement
        checklistItems.forEachIndexed { index, item ->
            item.isEnabled = isItemEnabled(item, checklistItems, index, progress)
            // Enablement is set in list order before moving on, because the previous-step mode
            // reads the preceding item's isEnabled from this same pass.
            item.isCompleted = item.subStep.isSubStepCompleted(progress)

            // Update all other details
            item.titleText = item.subStep.getTitleText(progress)
            item.completionStatusText = item.subStep.getStatusText(progress)
            item.isStatusTextNegative = item.subStep.isStatusTextNegative(progress)
        }

        return checklistItems
    }

    /**
     * A completed item, or the item at index 0, is always enabled. The index check also keeps
     * index - 1 in range for the modes below.
     */
    private fun isItemEnabled(
        item: ChecklistItem,
        checklistItems: List<ChecklistItem>,
        index: Int,
        progress: LockboxProgress
    ): Boolean =
        if (item.subStep.isSubStepCompleted(progress) || index == 0) true
        else when (item.step.enablementMode) {
            // Enabled once the item just before it is complete, whichever step that item belongs
            // to.
            InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_ITEM_COMPLETE ->
                checklistItems[index - 1].subStep.isSubStepCompleted(progress)

            InstallationStepEnablementMode.ENABLED_AFTER_PREVIOUS_STEP_COMPLETE ->
                checklistItems[index - 1].let {
                    // Example with steps A [a1, a2] and B [b1]: b1 is enabled only if a2 is
                    // complete, while a2 follows a1's enablement (a1 is index 0, so a2 is
                    // enabled). Within a step, every item therefore follows the enablement of the
                    // step's first item.
                    val isLastItemInCompletedStep =
                        it.step != checklistItems[index].step && it.subStep.isSubStepCompleted(
                            progress
                        )
                    val isSecondItemInEnabledStep =
                        it.step == checklistItems[index].step && it.isEnabled
                    isLastItemInCompletedStep || isSecondItemInEnabledStep
                }
        }

    /**
     * Install and replace share one step list. Each step expands into one ChecklistItem per
     * sub-step, in order.
     */
    private fun buildStepItems(checklistType: LockboxChecklistType) =
        when (checklistType) {
            LockboxChecklistType.INSTALL, LockboxChecklistType.REPLACE ->
                LockboxChecklistStep.installSteps()

            LockboxChecklistType.TROUBLESHOOT ->
                LockboxChecklistStep.troubleshootSteps()
        }
            .flatMap { step ->
                step.items.map { subStep ->
                    ChecklistItem(step, subStep)
                }
            }

    /**
     * These sub-step lambdas ignore their progress argument and read the URI captured in
     * photoDetails, so status only changes when the list is rebuilt. That is why the save handlers
     * call loadChecklist. A null or blank URI means incomplete.
     */
    private fun buildPhotoItems(photoSubStepsDetailsList: List<LockboxChecklistSubStep.PhotoDetails>) =
        photoSubStepsDetailsList
            .map { photoDetails ->
                val subStep = LockboxChecklistSubStep(
                    getTitleText = {
                        ChecklistStepText.StringTitle(photoDetails.categoryName)
                    },
                    getStatusText = {
                        val isCompleted = !photoDetails.photoUriString.isNullOrBlank()
                        if (isCompleted) ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
                        else ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
                    },
                    isSubStepCompleted = {
                        !photoDetails.photoUriString.isNullOrBlank()
                    },
                    navigateToSubStepScreen = { _, _ ->
                        mutableEvents.value =
                            Event(LockboxChecklistEvent.NavigateToAddPhotoScreen(photoDetails))
                    })
                // All photo items share the ADD_PHOTO step, so the previous-step enablement mode
                // treats them as a single step.
                ChecklistItem(
                    step = LockboxChecklistStep.ADD_PHOTO,
                    subStep = subStep
                )
            }

    /**
     * The access point item is also filed under ADD_PHOTO, after the photos. Unlike the photo
     * items, it reads the progress it is given, and it is complete only when the image URI is
     * non-blank and a location is set.
     */
    private fun createAccessPointItem() = ChecklistItem(
        step = LockboxChecklistStep.ADD_PHOTO,
        subStep = LockboxChecklistSubStep(
            getTitleText = {
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_access_point_item_title)
            },
            getStatusText = {
                val isCompleted = !it.accessPointImageUriString.isNullOrBlank()
                        && it.accessPointLocation != null
                if (isCompleted) ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
                else ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
            },
            isSubStepCompleted = {
                !it.accessPointImageUriString.isNullOrBlank()
                        && it.accessPointLocation != null
            },
            navigateToSubStepScreen = { _, _ ->
                mutableEvents.value =
                    Event(LockboxChecklistEvent.NavigateToAddAccessPointPhotoScreen(job.id))
            })
    )

    /**
     * Both fields are written together, so a null argument clears the stored value. Success
     * reloads the checklist so the access point item reflects the save.
     */
    private fun saveAccessPoint(accessPointLocation: AccessPointLocation?, photoUri: Uri?) {
        val photoUriString = photoUri?.toString()

        saveAccessPointProgress(job.id, accessPointLocation, photoUriString)
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer()
            )
            .subscribe({
                loadChecklist()
            }, { throwable ->
                reportAccessPointSaveError(throwable)
            }).let(::addDisposable)
    }

    private fun saveAccessPointProgress(
        jobId: String,
        accessPointLocation: AccessPointLocation?,
        photoUriString: String?
    ) = lockboxProgressRepository.updateLockboxProgress(jobId) { progress ->
        progress.withAccessPointLocation(
            accessPointImageUriString = photoUriString,
            accessPointLocation = accessPointLocation
        )
    }

    private fun LockboxProgress.withAccessPointLocation(
        accessPointLocation: AccessPointLocation?,
        accessPointImageUriString: String?
    ): LockboxProgress = copy(
        accessPointImageUriString = accessPointImageUriString,
        accessPointLocation = accessPointLocation
    )

    /**
     * On success it logs and navigates to job details. On failure it logs and posts the error, and
     * no navigation event is sent.
     */
    fun deleteProgress() {
        lockboxProgressRepository.deleteLockboxProgress(job.id)
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer()
            )
            .subscribe({
                onProgressDeleted()
            }, { throwable ->
                logDeleteError(throwable)
            }).let(::addDisposable)
    }

    private fun onProgressDeleted() {
        LogUtils.logInfoWithTag(
            logTag,
            "Successfully deleted this job progress"
        )
        mutableEvents.value = Event(LockboxChecklistEvent.NavigateToJobDetailsScreen)
    }

    private fun logDeleteError(throwable: Throwable) {
        LogUtils.logSevereWithErrorCode(
            logTag,
            "Error happened while deleting this job progress",
            throwable
        )
        postError(throwable)
    }

    fun onProvisioningRequested() {
        // Uses the type from the latest loaded state, which is INSTALL until a load has succeeded.
        mutableEvents.value = when (state.value.checklistType) {
            LockboxChecklistType.INSTALL -> Event(LockboxChecklistEvent.NavigateToInstallationProvisioningScreen)
            LockboxChecklistType.REPLACE -> Event(LockboxChecklistEvent.NavigateToReplaceProvisioningScreen)

            LockboxChecklistType.TROUBLESHOOT -> Event(LockboxChecklistEvent.NavigateToTroubleshootProvisioningScreen)
        }
    }

    fun onPhotoCaptured(photoCategoryCode: String, photoUri: Uri?) {
        val photoUriString = photoUri?.toString()

        // A null URI is stored as null, which leaves that category incomplete after the reload.
        savePhotoProgress(job.id, photoCategoryCode, photoUriString)
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer()
            )
            .subscribe({
                loadChecklist()
            }, { throwable ->
                reportPhotoSaveError(throwable)
            }).let(::addDisposable)
    }

    private fun savePhotoProgress(
        jobId: String,
        photoCategoryCode: String,
        photoUriString: String?
    ) = lockboxProgressRepository
        .updateLockboxProgress(jobId) { progress ->
            progress.withPhotoProgress(photoCategoryCode, photoUriString)
        }

    /**
     * Returns the receiver itself, not a copy. The change comes from addOrReplaceItem on
     * deviceImageProgressList: it updates the URI of the entry with a matching code, or adds a new
     * ImageProgress when none matches.
     */
    private fun LockboxProgress.withPhotoProgress(
        photoCategoryCode: String,
        photoUriString: String?
    ): LockboxProgress {
        deviceImageProgressList.addOrReplaceItem(
            { progress ->
                progress.imageCategoryCode == photoCategoryCode
            },
            {
                it.withImageUri(photoUriString)
            },
            ImageProgress(photoCategoryCode, photoUriString),
        )
        return this
    }

    private fun ImageProgress.withImageUri(photoUriString: String?): ImageProgress {
        return copy(imageUriString = photoUriString)
    }

    private fun reportPhotoSaveError(throwable: Throwable) {
        postError(throwable)
    }

    /**
     * For example, code X gives "LockboxChecklistViewModel:X".
     */
    fun getPhotoLogTag(deviceImageCategoryCode: String): String =
        "$logTag:$deviceImageCategoryCode"


    fun onAccessPointLocationSelected(accessPointLocation: AccessPointLocation?) {

        // Pairs the location with the URI kept by onAccessPointImageCaptured. If no image was
        // captured, a null image is saved and the item stays incomplete.
        saveAccessPoint(accessPointLocation, photoUri.value)
    }

    fun onAccessPointImageCaptured(imageUri: Uri) {
        // The URI must be stored before navigating, so that the later location selection can save
        // it. Setting LiveData.value requires the main thread.
        photoUri.value = imageUri

        mutableEvents.value =
            Event(LockboxChecklistEvent.NavigateToCaptureAccessPointGeoLocation(imageUri))
    }

    fun onBackPressed() {
        // Install goes back to the previous screen; replace and troubleshoot return to job
        // details.
        when (state.value.checklistType) {
            LockboxChecklistType.INSTALL -> {
                mutableEvents.value = Event(LockboxChecklistEvent.NavigateBack)
            }

            LockboxChecklistType.REPLACE, LockboxChecklistType.TROUBLESHOOT -> {
                mutableEvents.value = Event(LockboxChecklistEvent.NavigateToJobDetailsScreen)
            }
        }
    }

    fun clearAccessPointImage() {
        photoUri.value = null
        // Clears both the in-memory URI and the saved location and image, so the access point item
        // shows as incomplete after the reload.
        saveAccessPoint(accessPointLocation = null, photoUri = null)
    }

    fun onSubStepClicked(item: ChecklistItem) {
        mutableEvents.value =
            Event(LockboxChecklistEvent.NavigateToSubStepScreen(item.subStep.navigateToSubStepScreen))
    }

    fun onUnableToComplete() {
        mutableEvents.value = Event(LockboxChecklistEvent.NavigateToUnableToComplete)
    }

    /**
     * Hands the job to the repository; no result or error is observed here.
     */
    fun startUnlockPreparation() {
        iloqUnlockPreparationRepository.prepare(job)
    }

    /**
     * step and subStep are fixed, and the mutable fields keep their defaults until prepareItems
     * fills them. Because this is a data class, equality also compares those mutable fields.
     */
    data class ChecklistItem(
        val step: LockboxChecklistStep,
        val subStep: LockboxChecklistSubStep,

        var isEnabled: Boolean = false,
        var isCompleted: Boolean = false,

        var titleText: ChecklistStepText = ChecklistStepText.StringTitle(""),
        var completionStatusText: ChecklistStepText = ChecklistStepText.ResTitle(
            R.string.lockbox_checklist_incomplete_item_subtitle
        ),
        var isStatusTextNegative: Boolean = false
    )

    /**
     * Class containing the state which will be provided to the UI.
     * This class is immutable and should be extended via [copyWith] when the UI needs a new state.
     */
    data class State(
        val checklistType: LockboxChecklistType = LockboxChecklistType.INSTALL,
        val checklistItems: List<ChecklistItem> = listOf()
    ) {
        /**
         * Gives the same result as the generated copy with both arguments supplied.
         */
        fun copyWith(
            checklistType: LockboxChecklistType,
            checklistItems: List<ChecklistItem>
        ) = State(
            checklistType,
            checklistItems
        )

        /**
         * all returns true on an empty list, so the initial state reports complete before any
         * load.
         */
        fun isComplete() = checklistItems.all { it.isCompleted }
    }
}
