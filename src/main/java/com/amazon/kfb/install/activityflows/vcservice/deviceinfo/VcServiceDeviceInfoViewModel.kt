/*
 * Backs a screen that shows a job's device and access point details and lets the user send a test
 * unlock. It reads the Job from saved state, and loadAll then starts four separate LamsRepository
 * fetches: the access point image, installed access points, the device and mount accessories. Each
 * result lands in a private MutableLiveData, which map and MediatorLiveData turn into display
 * strings for the UI. Button clicks and test-unlock failures reach the UI as Event objects on
 * events, and most failures go to postError. sendTestUnlock works only after the image fetch has
 * filled selectedAccessPoint.
 */
package com.amazon.kfb.install.activityflows.vcservice.deviceinfo

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.MountAccessory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isNotFound
import com.quarolor.android.safe.button.module.VerticalButtonModule

class VcServiceDeviceInfoViewModel(
    private val lamsRepository: LamsRepository,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * Starts as true, so the section begins in the expanded state until toggleExpanded flips it.
     */
    private val toggleState = MutableLiveData<Boolean>(true)
    /**
     * The `!!` throws during construction if the saved state has no "job" entry. Every loader and
     * sendTestUnlock read their ids and type from this object.
     */
    val job = handle.get<Job>("job")!!

    private val accessPoints = MutableLiveData<List<AccessPoint?>>(emptyList())
    /**
     * Produces a title only when more than one access point is installed. A list of 2 gives the
     * unlock_access_points string, while a list of 0 or 1 gives null.
     */
    val accessPointLabel: LiveData<String?> = accessPoints.map {
        getAccessPointsTitle(it)
    }

    /**
     * Each posted type is wrapped in a new Event instance, both here and in the test-unlock
     * failure path.
     */
    private val events = MutableLiveData<Event<VcServiceDeviceInfoEventType>>()
    fun getEvents(): LiveData<Event<VcServiceDeviceInfoEventType>> {
        return events
    }

    private val accessPointImage = MutableLiveData<Uri?>(null)
    fun getAccessPointImage(): LiveData<Uri?> {
        return accessPointImage
    }

    private val selectedAccessPoint = MutableLiveData<AccessPoint?>(null)

    private val device = MutableLiveData<Device?>(null)
    private val mountAccessories = MutableLiveData<List<MountAccessory?>>(emptyList())

    val serialNumberText: LiveData<String?> = device.map {
        formatSerialNumberText(it)
    }

    // Recomputed whenever either the accessory list or the device changes.
    val mountSizeText: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(mountAccessories) {
            value = findMountSizeDescription()
        }
        addSource(device) {
            value = findMountSizeDescription()
        }
        // Stays null until a source emits. Because device starts as null, findMountSizeDescription
        // keeps returning null until loadDevice succeeds.
        value = null
    }

    val toggleStateLive: LiveData<Boolean>
        get() = toggleState

    val imageAvailable: LiveData<Boolean> =
        accessPointImage.map { isImageAvailable(it) }

    fun toggleExpanded() {
        // If the current value is ever null, it falls back to true (expanded) instead of staying
        // null.
        toggleState.value = toggleStateLive.value?.let { !it } ?: true
    }

    val buttonClickListener: VerticalButtonModule.OnVerticalButtonClickListener =
        object : VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickAlternate() {
                postEvent(VcServiceDeviceInfoEventType.UnableToComplete)
            }

            override fun onClickMain() {
                postEvent(VcServiceDeviceInfoEventType.Proceed)
            }
        }

    /**
     * selectedAccessPoint is filled only by a successful loadAccessPointImage. If this is called
     * before that completes, or after the image lookup failed, the call posts an error and sends
     * no request.
     */
    fun sendTestUnlock() {
        val deviceToTest = selectedAccessPoint.value ?: run {
            postError(IllegalStateException("Access point is null"))
            return
        }
        // The subscription is registered through addDisposable, and progress is tracked like the
        // loaders. On success the only effect is a log line.
        addDisposable(
            lamsRepository.unlockPortCompletable(
                job.id,
                job.type,
                deviceToTest.acuId,
                deviceToTest.portId,
                false
            ).compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe({
                    LogUtils.logInfoWithTag(
                        TAG,
                        "Successfully sent test unlock"
                    )
                }, { e ->
                    LogUtils.logErrorWithTag(TAG, "Test unlock failure: ${e.message}")
                    // Instead of going through postError, a failure emits TestUnlockCallFailed
                    // carrying the access point that was tested.
                    events.value = Event(
                        VcServiceDeviceInfoEventType.TestUnlockCallFailed(
                            deviceToTest
                        )
                    )
                })
        )
    }

    /**
     * The four loads run independently, each with its own subscription, so they may finish in any
     * order. The mount-size MediatorLiveData copes with this by recomputing whenever either of its
     * inputs arrives.
     */
    fun loadAll() {
        loadAccessPointImage()
        loadInstalledAccessPoints()
        loadDevice()
        loadMountAccessories()
    }

    private fun isImageAvailable(localUrl: Uri?): Boolean {
        return localUrl != null
    }

    private fun loadAccessPointImage() {
        // Only the job's first access point id is used. A missing id posts an error and leaves
        // both the image and selectedAccessPoint unset.
        val accessPointId = job.getFirstAccessPointId()
        if (accessPointId == null) {
            postError(IllegalStateException("Job did not have an apId"))
            return
        }
        val getAccessPointAndImage =
            lamsRepository.getAccessPointAndImageByIdSingle(
                accessPointId,
                job.id,
                job.type,
                s3ClientManager,
                imageService,
                false
            )
        addDisposable(
            getAccessPointAndImage.compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({ accessPointAndImage: AccessPointAndImage ->
                    accessPointImage.value = accessPointAndImage.imageUri
                    // The image URI is stored even when the response has no access point. In that
                    // case selectedAccessPoint keeps its previous value.
                    if (accessPointAndImage.accessPoint != null) {
                        selectedAccessPoint.value = accessPointAndImage.accessPoint
                    }
                }) { throwable: Throwable ->
                    if (throwable.isNotFound()) {
                        // A not-found failure is only logged, not posted. The image then stays
                        // null, so imageAvailable stays false and selectedAccessPoint stays unset.
                        Log.e(
                            TAG,
                            "Unable to retrieve image. The access point or its image might not exist."
                        )
                    } else {
                        postError(throwable)
                    }
                }
        )
    }

    private fun loadInstalledAccessPoints() {
        val property = job.property
        // A null property and a null property id are handled the same way: both post an error and
        // skip the request.
        val propertyId = if (property != null) property.id else null
        if (propertyId == null) {
            postError(IllegalStateException("Job property is null"))
            return
        }
        addDisposable(
            lamsRepository.getInstalledAccessPointsAtPropertySingle(
                propertyId,
                job.id,
                job.type,
                true
            )
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({ list: List<AccessPoint?> ->
                    accessPoints.value = list
                }
                ) { throwable: Throwable ->
                    postError(
                        throwable
                    )
                }
        )
    }

    /**
     * The label depends only on the list size, never on the contents, so a list of two null
     * entries still produces the title.
     */
    private fun getAccessPointsTitle(apList: List<AccessPoint?>): String? {
        val isMoreThanOne = apList.size > 1
        return if (isMoreThanOne) getStringById(R.string.unlock_access_points) else null
    }

    private fun loadDevice() {
        // Only the job's first device id is loaded. When it is missing, device stays null, so both
        // the serial number and mount size texts stay null.
        val deviceId = job.getFirstDeviceId()
        if (deviceId == null) {
            postError(IllegalStateException("Job deviceId was missing"))
            return
        }
        addDisposable(
            lamsRepository.getDeviceById(deviceId, job.id, job.type, false)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({ deviceResponse ->
                    device.value = deviceResponse.device
                }) { e ->
                    postError(e)
                }
        )
    }

    private fun loadMountAccessories() {
        // Sends both the current and the default locale's country and language codes with the
        // request.
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        addDisposable(
            lamsRepository.getMountAccessoryList(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language
            )
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({ mountAccessoryListResponse ->
                    mountAccessories.value = mountAccessoryListResponse.mountAccessoryList
                }) { e ->
                    postError(e)
                }
        )
    }

    private fun formatSerialNumberText(device: Device?): String? {
        if (device == null) {
            return null
        }
        // A device with no serial number yields null rather than a formatted string with an empty
        // value.
        val dsn = device.deviceSerialNumber ?: return null
        return getFormattedString(R.string.vc_service_device_info_dsn_text, dsn)
    }

    /**
     * Reads both inputs from their LiveData instead of from the emitted values, so either
     * MediatorLiveData source can trigger it.
     */
    private fun findMountSizeDescription(): String? {
        val mountAccessoryList = mountAccessories.value
        val device = device.value
        if (mountAccessoryList == null || device == null) {
            return null
        }
        val extractedSizeCode = device.signageSizeCodeExtracted
        // Takes the first accessory whose sizeCode equals the device's extracted size code. If
        // none match, including when the list is empty, the result is null.
        val mountSizeDescription =
            mountAccessoryList.find { it!!.sizeCode == extractedSizeCode }
                ?.sizeDescription
        return mountSizeDescription
    }

    /**
     * Sets the value directly rather than posting it, so callers are expected to run on the main
     * thread, as the click listener callbacks do.
     */
    private fun postEvent(type: VcServiceDeviceInfoEventType) {
        events.value = Event(type)
    }

    /**
     * Before an access point is selected, or when its name is null, the label is formatted with an
     * empty string.
     */
    val accessPointNameText: LiveData<String> = selectedAccessPoint.map {
        getFormattedString(R.string.jobdetails_access_point_label, it?.accessPointName ?: "")
    }

    companion object {
        private const val TAG = "VcServiceDeviceInfoViewModel"
    }
}
