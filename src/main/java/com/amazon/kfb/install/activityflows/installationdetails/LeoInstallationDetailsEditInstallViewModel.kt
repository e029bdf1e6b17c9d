/*
 * Drives the installation-details screen when editing a device that is already installed. It loads
 * the device and its stored image download URLs, pairs them with the supported image categories,
 * and sends location name and notes back through the repository. The device is fetched once and
 * then cached; its place and notes fill the editable fields only where those are still empty. On
 * continue, a device whose job is not marked complete and that has something to save first raises
 * a DSN scan event, and markDsnScanned records the scan so later continues go straight to
 * saveChanges.
 */
package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.Completable
import io.reactivex.Single

open class LeoInstallationDetailsEditInstallViewModel(
    private val lamsRepository: LamsRepository,
    deviceLocalEditProgressRepository: IDeviceLocalProgressRepository,
    private val preferenceService: IPreferenceService,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    featureFlagRepository: FeatureFlagRepository,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application) : InstallationDetailsAbstractViewModel(
    lamsRepository = lamsRepository,
    localeService = localeService,
    featureFlagRepository = featureFlagRepository,
    deviceLocalEditRepository = deviceLocalEditProgressRepository,
    handle = handle,
    app = app
) {
    /**
     * Set only by bindDevice after a successful fetch, and reused by later refreshes instead of
     * calling the repository again. While it is null, hasPendingEdits returns false and
     * buildUpdateCompletable yields an error.
     */
    protected var device: Device? = null
        private set

    override val logTag = "InstallationDetailsEditInstallViewModel"

    /**
     * Place codes are requested before state is restored. A debug setting can clear the scan cache
     * every time the screen is entered.
     */
    override fun createDeviceLocalEditProgress() {
        super.createDeviceLocalEditProgress()
        loadPlaceCodes()
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.ResetUserConsentOnImagesUpdateEnterInstallationDetails)) {
            preferenceService.clearScanCache()
        }
        restoreApplicationState()
    }

    /**
     * The scan gate applies only when this serial number and job pair is not marked completed and
     * isSaveEnabled is true. Every other case goes to saveChanges, which itself returns early when
     * nothing changed.
     */
    override fun onContinue() {
        if (!preferenceService.isJobCompletedForDevice(
                deviceSerialNumber,
                job.id
            )
            && isSaveEnabled()
        ) {
            _events.value = Event(InstallationDetailsEvent.RequestDsnScan)
        } else {
            saveChanges()
        }
    }

    /**
     * Only location name, notes and job id are sent, with id, status and connectivity type copied
     * from the device and the remaining fields null. A null device gives an error Completable
     * rather than a call, so the failure reaches the subscriber's error handler.
     */
    protected fun buildUpdateCompletable(
        job: Job, device: Device?,
        installationLocationName: String?,
        installationDetailsNotes: String?
    ): Completable {
        return device?.let {//Updating the location name and additional notes
            lamsRepository.updateDeviceCompletable(
                DeviceFieldsToUpdate.fromDevice(
                    it.id, it.status,
                    it.connectivityType, null,
                    null,
                    null,
                    null,
                    installationLocationName,
                    installationDetailsNotes,
                    job.id,
                    null,
                    null
                ),
                job.id,
                job.type
            )
        } ?: Completable.error(
            RuntimeException(
                "'device' is null when calling getBackendUpdateCompletable()"
            )
        )
    }

    // Reload the device, its images and the supported image categories
    override fun onRefresh() {

        // The image URL fetch needs the device id, so it is chained with flatMap after
        // fetchDevice. zipWith then waits for the category list as well, and a failure in any of
        // the three loads goes to handleLoadError.
        val disposable = fetchDevice()
            .flatMap { device -> onDeviceLoaded(device) }
            .zipWith(loadImageCategoriesSingle(), pairCreator())
            .subscribe(
                { lists -> onListsLoaded(lists) },
                { error -> handleLoadError(error) })
        addDisposable(disposable)
    }

    /**
     * Once this flag is set for the serial number and job, onContinue no longer emits
     * RequestDsnScan.
     */
    fun markDsnScanned() {
        preferenceService.setDeviceJobCompleted(deviceSerialNumber, job.id, true)
    }

    /**
     * When only a category image was set and the text is unchanged, buildBackendUpdate completes
     * at once and onDoneSaved still runs.
     */
    open fun saveChanges() {
        if (!isSaveEnabled()) {
            LogUtils.instance.debugWithTag(
                logTag, "No information change. Returning"
            )
            return
        }
        val disposable = buildBackendUpdate()
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { onDoneSaved() },
                { error -> handleBackendUpdateError(error) })
        addDisposable(disposable)
    }

    /**
     * Save is enabled by text edits or by a category image chosen since the last save; onDoneSaved
     * resets focusedCategoryCode to empty, so afterwards only text edits count.
     */
    override fun isSaveEnabled(): Boolean {
        val hasImage = focusedCategoryCode.isNotEmpty()
        return hasPendingEdits() || hasImage
    }

    /**
     * A null Uri stores null, which resolveImageState treats as no local image for that category.
     * The category still becomes focused and the device is still recorded as edited for this job.
     */
    override fun setCategoryImage(categoryCode: String, imageUri: Uri?) {
        categoryCodeToImageUri[categoryCode] = imageUri?.toString()
        focusedCategoryCode = categoryCode
        preferenceService.addJobEditedDeviceId(job.id, acuId)
    }

    fun matchesScannedDsn(scannedDsn: String): Boolean {
        return scannedDsn == deviceSerialNumber
    }

    /**
     * Only text changes reach the backend; image-only changes complete without any request.
     */
    private fun buildBackendUpdate(): Completable {
        return if (hasPendingEdits()) {
            buildUpdateCompletable(
                job, device, locationName.value, additionalNotes.value
            )
        } else {
            LogUtils.instance.logInfoWithTag(
                logTag, "Skipping backend update because the data did not change."
            )
            Completable.complete()
        }
    }

    /**
     * Returns the cached device when present, so the progress tracker and network call run only on
     * the first successful load.
     */
    private fun fetchDevice(): Single<Device> {
        val cached = device
        if (cached != null) {
            LogUtils.instance.logInfoWithTag(logTag, "'device' has been initialized.")
            return Single.just(cached)
        }
        return lamsRepository.getDeviceInfoBySerialNumberSingle(
            deviceSerialNumber, job.id, job.type
        )
            .compose(Transformers.singleTransformer())
            .compose(
                getProgressTracker().createSingleTransformer()
            )
            .flatMap { response -> extractDevice(response) }
    }

    private fun extractDevice(response: GetDeviceByDsnResponse): Single<Device> {
        return Single.just(response.device)
    }

    private fun onDeviceLoaded(device: Device): Single<List<ImageDTO>> {
        bindDevice(device)
        return fetchDownloadImageUrls(device)
    }

    /**
     * A failure here publishes GetDownloadUrlApiError and also propagates, so handleLoadError
     * receives the same error.
     */
    private fun fetchDownloadImageUrls(device: Device): Single<List<ImageDTO>> {
        return lamsRepository.getDownloadImageUrlListSingle(
            device.id, DownloadImageUrlRequest(jobId = job.id), job.id, job.type
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .doOnSuccess { imageList -> logImageListSize(imageList) }
            .doOnError { error -> publishDownloadUrlError(error) }
    }

    private fun logImageListSize(imageList: List<ImageDTO>) {
        LogUtils.instance.logInfoWithTag(
            logTag, "getDownloadImageUrlList size: ${imageList.size}"
        )
    }

    private fun publishDownloadUrlError(error: Throwable) {
        _events.value =
            Event(InstallationDetailsEvent.GetDownloadUrlApiError(error))
    }

    /**
     * The state starts as NEED_UPDATE when the device was edited or has unsaved text, else
     * NO_IMAGE. A stored image replaces that with the state derived from its metadata, and a local
     * Uri for the category forces UPDATED. Example: no stored image and no edits, but a picked
     * Uri, gives NO_IMAGE and then UPDATED.
     */
    private fun resolveImageState(
        deviceImageCategory: DeviceImageCategory, image: ImageDTO?, deviceIsEdited: Boolean
    ): ImageState {
        val pendingEdit = deviceIsEdited || hasPendingEdits()
        var imageState = if (pendingEdit) ImageState.NEED_UPDATE else ImageState.NO_IMAGE
        image?.let {
            imageState = it.imageMetadata.toImageState(
                job.id, pendingEdit, deviceImageCategory.mandatory
            )
        }
        if (imageState != ImageState.UPDATED && categoryCodeToImageUri[deviceImageCategory.categoryCode] != null) {
            imageState = ImageState.UPDATED
        }
        return imageState
    }

    /**
     * Null and empty are treated as equal on both sides. For example, a device place of null
     * against a field value of "" counts as unchanged, and the notes are then compared the same
     * way.
     */
    private fun hasPendingEdits(): Boolean {
        val loadedDevice = device ?: return false
        val originalLocation = loadedDevice.deviceInstallationPlace ?: ""
        val updatedLocation = locationNameData.value ?: ""
        if (originalLocation == updatedLocation) {
            val originalNotes = loadedDevice.installationDetailNotes ?: ""
            val updatedNotes = additionalNotes.value ?: ""
            if (originalNotes == updatedNotes) {
                return false
            }
        }
        return true
    }

    private fun isDeviceEdited(device: Device?): Boolean {
        if (device == null) {
            LogUtils.instance.logInfoWithTag(
                logTag,
                "'device' is null while calling 'isDeviceEdited.' Returning false"
            )
            return false
        }
        // A true job-edited flag for device.id yields false; only when that flag is false does the
        // flag stored under acuId decide the result.
        val jobEdited = preferenceService.isJobEditedForDevice(job.id, device.id)
        return if (jobEdited) {
            false
        } else {
            preferenceService.isDeviceEditedForJob(job.id, acuId)
        }
    }

    /**
     * Fields are filled only when unset, so values restored or typed before the load are kept. The
     * location counts as unset when null or empty, but the notes only when null.
     */
    private fun bindDevice(device: Device) {
        this.device = device
        if (locationNameData.value.isNullOrEmpty()) {
            locationNameData.value = device.deviceInstallationPlace
        }
        if (additionalNotes.value == null) {
            _additionalNotes.value = device.installationDetailNotes ?: ""
        }
    }

    /**
     * Recording the device as edited here feeds isDeviceEdited on the next refresh.
     */
    private fun onDoneSaved() {
        focusedCategoryCode = ""
        preferenceService.addJobEditedDeviceId(job.id, acuId)
        _events.value = Event(InstallationDetailsEvent.DoneClicked)
    }

    private fun handleBackendUpdateError(error: Throwable) {
        postError(error)
    }

    private fun handleLoadError(error: Throwable) {
        postError(error)
    }

    private fun onListsLoaded(lists: Pair<List<ImageDTO>, List<DeviceImageCategory>>) {
        buildImageCategoryItems(
            deviceImageCategoryList = lists.second,
            imageList = lists.first
        )
    }

    /*
     * This workflow pairs the available supported image categories with any existing
     * images.
     */
    private fun buildImageCategoryItems(
        deviceImageCategoryList: List<DeviceImageCategory>, imageList: List<ImageDTO>
    ) {
        LogUtils.instance.logInfoWithTag(
            logTag, "supportedDeviceImageCategory size ${deviceImageCategoryList.size}. " +
                    "SupportedImageList size: ${imageList.size}"
        )
        // One item is built per supported category, in category order. Images whose category code
        // matches no category are dropped, and when several images share a code only the first is
        // used.
        val itemList = ArrayList<ImageCategoryCodeItem>(deviceImageCategoryList.size)
        deviceImageCategoryList.forEach { deviceImageCategory ->
            val match = imageList.firstOrNull { item ->
                item.imageMetadata.imageCategoryCode == deviceImageCategory.categoryCode
            }
            val item = ImageCategoryCodeItem(
                deviceImageCategory, installType, match
            )
            // This reads preferences again for each category, with the same device and job each
            // time.
            val dsnEdited = isDeviceEdited(device)
            item.setImageState(resolveImageState(deviceImageCategory, match, dsnEdited))
            itemList.add(item)
        }
        // The previous list is replaced wholesale rather than merged.
        _categoryCodeList.value = itemList
    }
}
