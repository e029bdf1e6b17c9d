/*
 * Edits or creates the access point of one device port during an install and uploads its photo.
 * Construction reads the port, original image URI, ACU id and other used names from the
 * SavedStateHandle, then seeds the base screen state. submitChanges saves the name and location
 * first, then uploads a changed image through a pre-signed URL after resizing it to JPEG, and
 * posts Exit only when both steps finish. The flags resumed and paused are set when a test unlock
 * or a record key succeeds, and they count as pending changes until resetCustomLocationName clears
 * them.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isConflict
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

open class AccessPointDetailsEditInstallViewModel(
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    preferenceService: IPreferenceService,
    lamsRepository: LamsRepository,
    leoPinpointManager: LeoPinpointManager,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application
) : LeoAccessPointDetailsAbstractViewModel(
    lamsRepository,
    leoPinpointManager,
    debugMenuSharedPrefsHelper,
    preferenceService,
    localeService,
    handle,
    app
) {
    /**
     * Wraps a nullable AccessPoint because an RxJava 2 Single cannot emit null, and the unchanged
     * path may have no access point.
     */
    private data class AccessPointPayload(val accessPoint: AccessPoint?)

    /**
     * Set by setRecordKeySucceeded, while paused is set by setTestUnlockSucceeded; either one
     * alone makes hasPendingChanges true.
     */
    private var resumed = false
    private var paused = false

    private val logTag = "AccessPointDetailsEditInstallViewModel"

    /**
     * The "device_port" and "acu_id" entries must be present, or the !! fails during construction.
     */
    protected val devicePort: DevicePort =
        handle["device_port"]!!
    protected val originalImageUri: Uri? =
        handle["image_uri"]
    protected val currentAccessPoint = devicePort.accessPoint

    private val otherUsedApNames =
        handle.get<Array<String>>("other_used_ap_names")!!.toList()

    private val acuId = handle.get<String>("acu_id")!!
    /**
     * Fixed at true here; subclasses change the behaviour by overriding isAutoSaveEnabled instead.
     */
    private val autoSaveEnabled = true

    /**
     * Runs before newAccessPointFlag and existingAccessPointFlag, declared further down, are
     * assigned, so populateInitialState must not read imageState or errorText.
     */
    init {
        populateInitialState()
    }

    /**
     * Saves the install preferences
     */
    private fun savePreferences() {
        // Records the job against acuId, because deviceFriendlyNameAbstract returns acuId in this
        // class.
        preferenceService.addJobEditedDeviceId(job.id, deviceFriendlyNameAbstract)
    }

    private fun updateAccessPoint() {
        // Each missing input logs and returns without posting an event or error, so the screen
        // stays open and nothing is sent.
        val accessPointName = nameInputData.value ?: run {
            LogUtils.logSevere(
                imageLabel,
                "Access Point Name can't be null when updating the access point"
            )
            return
        }

        val newAccessPointLocation = location.value ?: run {
            LogUtils.logSevere(
                imageLabel,
                "Access Point location can't be null when updating the access point"
            )
            return
        }

        val newImageUri = imageUriData.value ?: run {
            LogUtils.logSevere(imageLabel, "ImageUri can't be null when updating the access point")
            return
        }

        // The order is save, then upload the image for the saved payload, then post Exit. A
        // failure in either step goes to postError and skips Exit.
        val disposable = saveAccessPoint(
            currentAccessPoint,
            accessPointName,
            newAccessPointLocation
        )
            .doOnSuccess { onAccessPointSaved(newAccessPointLocation, it) }
            .flatMapCompletable {
                updateImageForPayload(newImageUri, it)
            }.compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { postExitEvent() },
                { handleError(it) }
            )

        addDisposable(disposable)
    }

    private fun onAccessPointSaved(
        newAccessPointLocation: AccessPointLocation,
        payload: AccessPointPayload
    ) {
        recordAccessPointImageSelected(
            newAccessPointLocation,
            hintText,
            defaultName
        )
        LogUtils.logInfoWithTag(imageLabel, "Done creating/updating access point")
    }

    /**
     * A payload with no access point, which happens when nothing changed on a port without one,
     * completes without uploading.
     */
    private fun updateImageForPayload(newImageUri: Uri, payload: AccessPointPayload): Completable {
        return payload.accessPoint?.let { accessPoint ->
            uploadImageIfChanged(accessPoint, newImageUri)
        } ?: Completable.complete()
    }

    private fun postExitEvent() {
        eventsData.value = Event(AccessPointDetailsEventType.Exit)
    }

    private fun handleError(error: Throwable) = postError(error)

    private fun isImageChanged(newImageUri: Uri?): Boolean {
        // Compares with Uri equality, so a new image against a null original counts as changed.
        return newImageUri != originalImageUri
    }

    private fun isAccessPointChanged(
        accessPointName: String?,
        newAccessPointLocation: AccessPointLocation?
    ): Boolean {
        // With no current access point, both sides compare against null, so any non-null name such
        // as "Lobby" counts as a change.
        return !((accessPointName == currentAccessPoint?.accessPointName) && (newAccessPointLocation == currentAccessPoint?.getAccessPointLocation()))
    }

    private fun hasPendingChanges(): Boolean {
        // This can be true with no field edits, once a test unlock or record key has succeeded.
        return isAccessPointChanged(nameInputData.value, location.value) || isImageChanged(imageUriData.value) || resumed || paused
    }

    /**
     * For example, "img.jpg" becomes "APDetailsTempimg.jpg".
     */
    private fun buildTempImageName(originalFileName: String) =
        "APDetailsTemp$originalFileName"

    private fun saveAccessPoint(
        accessPoint: AccessPoint?,
        name: String?,
        location: AccessPointLocation
    ): Single<AccessPointPayload> {
        // Change detection compares against currentAccessPoint, not the accessPoint parameter; the
        // only caller passes currentAccessPoint.
        val isChanged = isAccessPointChanged(name, location)
        return if (isChanged) {
            if (accessPoint != null) {
                // The update call returns no body, so the payload is built locally by copying the
                // old access point with the new name, coordinates and accuracy.
                lamsRepository.updateAccessPointCompletable(
                    job.id,
                    job.type,
                    deviceFriendlyNameAbstract,
                    defaultName,
                    accessPoint.accessPointId,
                    name.orEmpty(),
                    location.latitude,
                    location.longitude,
                    location.accuracy
                )
                    .toSingle { AccessPointPayload(accessPoint.copy(accessPointName = name, latitude = location.latitude, longitude = location.longitude, uncertainty = location.accuracy)) }
            } else {
                // Creation is used when the port has no access point yet, and it takes the
                // server's returned access point.
                lamsRepository.createAccessPointSingle(
                    job.id,
                    job.type,
                    deviceFriendlyNameAbstract,
                    devicePort.id,
                    name.orEmpty(),
                    location.latitude,
                    location.longitude,
                    location.accuracy
                )
                    .map { AccessPointPayload(it.accessPointDTO) }
                    .onErrorResumeNext { error ->
                        if (error.isConflict()) {
                            // On a conflict, the access point is looked up through the device info
                            // for deviceUniqueId, matching the port by id.
                            LogUtils.logInfoWithTag(
                                imageLabel,
                                "Access point already exists on backend for Port Id: ${devicePort.id}. " +
                                        "Retrieving the access point id."
                            )

                            return@onErrorResumeNext lamsRepository.getDeviceInfoBySerialNumberSingle(
                                deviceUniqueId,
                                job.id,
                                job.type
                            )
                                .flatMap { deviceResponse ->
                                    val apId = deviceResponse.devicePortList.firstOrNull { port ->
                                        port.id == devicePort.id
                                    }?.accessPoint

                                    if (apId != null) {
                                        Single.just(AccessPointPayload(apId))
                                    } else {
                                        // No matching port, or a port with no access point, turns
                                        // recovery into a failure.
                                        Single.error(IllegalStateException("Failed get the accessPointId for the portId: ${devicePort.id}"))
                                    }
                                }
                        }

                        // Any non-conflict error is passed on unchanged.
                        Single.error(error)
                    }
            }
        } else {
            // Skips the backend entirely and passes the current access point through, which may be
            // null.
            Single.just(AccessPointPayload(accessPoint))
        }
    }

    private fun uploadImageIfChanged(accessPoint: AccessPoint, newImageUri: Uri): Completable {
        if (isImageChanged(newImageUri)) {
            // observeOn(io) makes the resize in uploadImageFromUri run on the IO scheduler after
            // the URL arrives.
            val preSignedUrlSingle = lamsRepository.getUploadAccessPointImagePreSignedUrlSingle(
                accessPoint.accessPointId,
                accessPoint.acuId,
                accessPoint.portId,
                job.id,
                job.type
            ).observeOn(Schedulers.io())
            return preSignedUrlSingle.flatMapCompletable { uploadImageFromUri(newImageUri, accessPoint, it) }
        }
        return Completable.complete()
    }

    private fun uploadImageFromUri(imageUri: Uri, accessPoint: AccessPoint, preSignedUrlResponse: GetUploadImagePreSignedUrlResponse): Completable {
        val imageUriPath = imageUri.toString()
        val lastPathSegment = imageUri.lastPathSegment

        // A null lastPathSegment gives the bare prefix as the temp file name.
        return imageService.resizeImageUriToJpeg(imageUriPath, buildTempImageName(lastPathSegment.orEmpty()))
            .flatMapCompletable { resizedFile ->
                uploadImageWithPresignedUrl(accessPoint, preSignedUrlResponse, resizedFile)
            }
    }

    private fun uploadImageWithPresignedUrl(accessPoint: AccessPoint, response: GetUploadImagePreSignedUrlResponse, file: File): Completable {
        // Once the upload finishes, the local resized file's URI is stored as the access point's
        // image.
        return s3ClientManager.uploadAccessPointImageWithPreSignedUrl(accessPoint.accessPointId, job.id, job.type, response.preSignedUrl, file)
            .doOnComplete { onImageUploaded(accessPoint, file) }
            .subscribeOn(Schedulers.io())
    }

    private fun onImageUploaded(accessPoint: AccessPoint, file: File) =
        setAccessPointImage(accessPoint.accessPointId, Uri.fromFile(file))

    /**
     * Sets a new Image uri for the given access point
     *
     * @param apId Access Point id
     * @param imageUri Updated Image uri
     */
    fun setAccessPointImage(apId: String, imageUri: Uri) {
        preferenceService.setAccessPointImageUri(apId, imageUri)
    }

    /**
     * Clears the Dsn Preference, if it was set, to allow for the user to re-scan the same device
     */
    fun clearDsnPreference() {
        // Marks the device's job as completed for deviceUniqueId, using the value true.
        preferenceService.setDeviceJobCompleted(deviceUniqueId, job.id, true)
    }

    /**
     * Saves any changes made to the access point
     */
    fun submitChanges() {
        if (hasPendingChanges()) {
            // The update runs asynchronously, so savePreferences below runs before the save or
            // upload has finished.
            updateAccessPoint()
            if (isAutoSaveEnabled()) {
                savePreferences()
            }
        } else {
            // With nothing changed, the screen exits without any backend call.
            eventsData.value = Event(AccessPointDetailsEventType.Exit)
        }
    }

    override val imageState: LiveData<Boolean> get() = existingAccessPointFlag

    override val imageLabel get() = logTag

    override val deviceFriendlyNameAbstract: String
        get() = acuId

    /**
     * Whether the install preferences are saved again after a test unlock or a record key succeeds
     */
    protected open fun isAutoSaveEnabled(): Boolean {
        return autoSaveEnabled
    }

    /**
     * A record key is required exactly when hasPendingChanges is true.
     */
    override fun isRecordKeyRequired() = hasPendingChanges()

    override fun setTestUnlockSucceeded() {
        super.setTestUnlockSucceeded()
        // Setting the flag after super means later hasPendingChanges checks report a change.
        paused = true

        if (isAutoSaveEnabled()) {
            savePreferences()
        }
    }

    override fun setRecordKeySucceeded() {
        super.setRecordKeySucceeded()
        resumed = true

        if (isAutoSaveEnabled()) {
            savePreferences()
        }
    }

    override fun resetCustomLocationName() {
        super.resetCustomLocationName()
        // Clearing both flags means only real name, location or image edits count as pending.
        resumed = false
        paused = false
    }

    fun isScannedDsn(scannedDsn: String) = scannedDsn == deviceUniqueId

    override val errorText: LiveData<Boolean> get() = newAccessPointFlag

    override fun pickImage() {
        // A DSN scan is requested only when the job is not yet completed for this device and there
        // are pending changes; otherwise it saves or exits directly.
        if (!preferenceService.isJobCompletedForDevice(deviceUniqueId, job.id) && hasPendingChanges()) {
            eventsData.value = Event(AccessPointDetailsEventType.RequestDsnScan)
        } else {
            submitChanges()
        }
    }

    /**
     * True when the device port has no access point yet, which puts the page
     * in the new access point flow.
     */
    private val newAccessPointFlag = MutableLiveData(currentAccessPoint == null)

    /**
     * UI labels should reflect whether the currentAccessPoint is null,
     * even when the user edits the values.
     */
    private val existingAccessPointFlag = MutableLiveData(currentAccessPoint != null)

    protected open fun populateInitialState() {
        // When an access point exists, both test unlock and record key start as successful. The
        // title joins the port's friendly name and type display name with " - ".
        applyAccessPointResult(
            "${devicePort.friendlyName} - ${devicePort.type.displayName}",
            originalImageUri,
            currentAccessPoint?.getAccessPointLocation(),
            currentAccessPoint?.accessPointName,
            testUnlockSuccessful = currentAccessPoint != null,
            recordKeySuccessful = currentAccessPoint != null
        )

        // The names are uppercased with Locale.ROOT, so case folding does not depend on the device
        // locale.
        existingNames.addAll(otherUsedApNames.map { it.uppercase(Locale.ROOT) })
    }
}
