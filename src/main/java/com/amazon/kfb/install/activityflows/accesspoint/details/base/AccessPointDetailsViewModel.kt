/*
 * A base view model for a screen where an installer records one access point's photo, geolocation,
 * location name, key recording and test unlock. onJobProgressUpdated finds the entry by the serial
 * number and port id from the SavedStateHandle and copies its saved values into LiveData fields.
 * Most UI actions emit one-shot Events, and the view answers through the callbacks here: image
 * captured, geolocation captured, delete confirmed, custom name entered. Done is enabled only when
 * all five inputs are set. Done and back write those values into accessPointProgress, save the job
 * progress, then emit Exit. Subclasses provide the record-key behaviour through _recordKeyStatus
 * and resetAccessPointRecordKeyStatus.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details.base

import android.app.Application
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointLocationNameItem
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AccessPointLocation
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.install.AccessPointProgress
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.persistence.install.JobProgress
import com.amazon.kfb.install.util.Transformers

abstract class AccessPointDetailsViewModel(handle: SavedStateHandle,
                                           progressRepo: InstallProgressRepository,
                                           private val laemsRepository: LaemsRepository,
                                           private val leoPinpointManager: LeoPinpointManager,
                                           private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
                                           app: Application,
                                           isReInstall: Boolean)
    : JobProgressAbstractViewModel(progressRepo, handle, app, isReInstall) {
    companion object {
        private const val TAG = "APDetailsViewModel"
    }

    /**
     * Set only in onJobProgressUpdated when a matching entry exists. Unlock, reset, Done and the
     * metrics helpers read it and throw UninitializedPropertyAccessException if they run before
     * that.
     */
    protected lateinit var accessPointProgress: AccessPointProgress

    /**
     * The cast throws if the key is absent, so the screen cannot be built without a serial number
     * and an item position.
     */
    private val deviceSerialNumber: String = handle.get<String>("device_serial_number") as String
    private val itemPosition: Int = handle.get<Int>("item_position") as Int
    /**
     * May be null. In that case it matches only a saved entry whose portId is also null.
     */
    private val accessPointPortId = handle.get<String?>("access_point_port_id")

    private val _toolbarTitle = MutableLiveData<String?>()
    val toolbarTitle: LiveData<String?> = _toolbarTitle

    private val _imageUri = MutableLiveData<Uri?>(null)
    val imageUri: LiveData<Uri?> = _imageUri

    private val _location = MutableLiveData<AccessPointLocation?>()

    /**
     * The last entry is a placeholder that opens custom-name entry; see onLocationNameSelected.
     */
    private val locationNameList = getStringArray(R.array.access_point_location_names)
    /**
     * Upper-cased names of every access point on this device, including this one, so name
     * availability is checked without regard to case. Entries are added while loading and removed
     * only on reset.
     */
    private val usedAccessPointLocationNamesUpperCase = LinkedHashSet<String>()

    private val _locationName = MutableLiveData<String?>()
    val locationName: LiveData<String?> = _locationName

    val imageViewVisible: LiveData<Boolean> = _imageUri.map { it != null }

    val uploadImageButtonVisible: LiveData<Boolean> = _imageUri.map { it == null }

    protected val _recordKeyVisible = MutableLiveData<Boolean>()
    val recordKeyVisible: LiveData<Boolean> = _recordKeyVisible

    protected val _recordKeyStatus = MutableLiveData<Boolean>()

    private var _testUnlockSuccessful = MutableLiveData<Boolean>(false)
    val testUnlockSuccessful: LiveData<Boolean> = _testUnlockSuccessful

    private var testUnlockFailureCount = 0

    val recordKeyStatusMessage: LiveData<Int> = _recordKeyStatus.map {
        if (it) R.string.done else R.string.empty_string
    }

    val recordKeyStatusColor: LiveData<Int> = _recordKeyStatus.map {
        if (it) R.color.safe_positive_base else R.color.safe_content_backup
    }

    /**
     * Recomputed whenever any of the five inputs changes; see setupDoneButtonEnabled.
     */
    private val _doneButtonEnabled = MediatorLiveData<Boolean>()
    val doneButtonEnabled: LiveData<Boolean> = _doneButtonEnabled

    private val _resetAccessPointButtonEnabled = MutableLiveData<Boolean>(false)
    val resetAccessPointButtonEnabled: LiveData<Boolean> = _resetAccessPointButtonEnabled

    protected val _event = MutableLiveData<Event<AccessPointDetailsEventType>>()
    val event: LiveData<Event<AccessPointDetailsEventType>> = _event

    /**
     * Init blocks run in declaration order, so the mediator sources declared above already exist
     * when they are wired here.
     */
    init {
        setupDoneButtonEnabled()
    }

    fun onUploadPhotoClicked() {
        _event.setValue(Event(AccessPointDetailsEventType.UploadAccessPointImage(job.id)))
    }

    /**
     * The image is stored before geolocation is requested, so Done stays disabled until
     * onGeoLocationCaptured supplies a location.
     */
    fun onImageCaptured(imageUri: Uri) {
        _imageUri.setValue(imageUri)
        _event.setValue(Event(AccessPointDetailsEventType.CaptureAccessPointGeoLocation(imageUri)))
    }

    fun onGeoLocationCaptured(location: AccessPointLocation) {
        _location.setValue(location)
    }

    /**
     * A failed geolocation only asks to delete the image. The image stays until
     * onDeleteImageConfirmed.
     */
    fun onFailedToCaptureGeoLocation() {
        onDeleteImageButtonClicked()
    }

    fun onDeleteImageButtonClicked() {
        _event.setValue(Event(AccessPointDetailsEventType.RequestToDeleteImage))
    }

    /**
     * The location is cleared with the image because it is only captured right after an image.
     */
    fun onDeleteImageConfirmed() {
        _imageUri.setValue(null)
        _location.setValue(null)
    }

    fun onSelectLocationClicked() {
        _event.setValue(Event(AccessPointDetailsEventType.NameAccessPoint))
    }

    /**
     * Names already in use are marked unavailable. For example, if another access point is named
     * "lobby", a list entry "Lobby" gets false.
     */
    fun getLocationNameItemList(): List<AccessPointLocationNameItem> {
        return locationNameList.map { locationName ->
            AccessPointLocationNameItem(locationName, !usedAccessPointLocationNamesUpperCase.contains(locationName.toUpperCase()))
        }
    }

    /**
     * With four names, lastIndex is 3. Positions 0 to 2 pick a name, and position 3 or higher
     * emits SelectCustomLocationName.
     */
    fun onLocationNameSelected(position: Int) {
        // The last entry of the list asks for a custom name instead
        if (position < locationNameList.lastIndex) {
            onNameUpdated(locationNameList[position])
        } else {
            _event.setValue(Event(AccessPointDetailsEventType.SelectCustomLocationName(job, deviceSerialNumber)))
        }
    }

    fun onCustomNameEntered(customName: String) {
        onNameUpdated(customName)
    }

    /**
     * Picking a name does not add it to usedAccessPointLocationNamesUpperCase. That set grows only
     * when progress is loaded.
     */
    private fun onNameUpdated(name: String?) {
        _locationName.setValue(name)
    }

    fun onResetAccessPointClicked() {
        _event.setValue(Event(AccessPointDetailsEventType.ResetAccessPoint))
    }

    /**
     * The current name is removed from the used set first, so it becomes selectable again before
     * it is cleared. The subclass then resets its key status, and the cleared entry is saved.
     */
    fun onResetAccessPointConfirmed() {
        _locationName.value?.let {usedAccessPointLocationNamesUpperCase.remove(it.toUpperCase())}
        _locationName.setValue(null)
        _imageUri.setValue(null)
        _location.setValue(null)
        resetAccessPointRecordKeyStatus()
        _testUnlockSuccessful.setValue(false)
        resetAccessPointProgress()
    }

    abstract fun resetAccessPointRecordKeyStatus()

    open fun onRecordKeyClicked() {}

    fun onInstallerConfirmedTestUnlockSuccess() {
        _testUnlockSuccessful.setValue(true)
    }

    /**
     * Success emits TestUnlockCallSuccess but does not set _testUnlockSuccessful. That is set only
     * when the installer confirms through onInstallerConfirmedTestUnlockSuccess.
     */
    fun onTestUnlockClicked() {
        val disposable = laemsRepository.unlockPortCompletable(job.id, accessPointProgress.acuId, accessPointProgress.portId)
                .compose(getProgressTracker().createCompletableTransformer())
                .compose(Transformers.ioMainCompletable())
                .subscribe({
                    recordTestUnlockSuccessMetricsEvent()
                    _event.setValue(Event(AccessPointDetailsEventType.TestUnlockCallSuccess))
                }, { error ->
                    if (debugMenuSharedPrefsHelper.shouldBypassUnlockAccessPointFailure()) {
                        recordTestUnlockSuccessMetricsEvent()
                        _event.setValue(Event(AccessPointDetailsEventType.TestUnlockCallSuccess))
                    } else {
                        onTestUnlockFailed(error)
                    }
                })
        // Registers the subscription with the base class so it is tracked alongside the view
        // model's other work.
        addDisposable(disposable)
    }

    /**
     * A failure clears an earlier confirmation, so Done becomes disabled even if the test unlock
     * had passed before.
     */
    private fun onTestUnlockFailed(error: Throwable) {
        recordTestUnlockFailMetricsEvent(error)
        _testUnlockSuccessful.setValue(false)
        _event.setValue(Event(AccessPointDetailsEventType.TestUnlockCallFailed(error)))
    }

    /**
     * The error message and network details go into the failure metric together with the port and
     * device ids.
     */
    private fun recordTestUnlockFailMetricsEvent(error: Throwable) {
        leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.ACCESS_POINT_UNLOCK_FAIL)
                .withPortIdAttribute(accessPointProgress.portId)
                .withDeviceIdAttribute(accessPointProgress.acuId)
                .withDetailAttribute(error.message)
                .withNetworkErrorAttributes(error))
    }

    private fun recordTestUnlockSuccessMetricsEvent() {
        leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.ACCESS_POINT_UNLOCK_SUCCESS)
                .withPortIdAttribute(accessPointProgress.portId)
                .withDeviceIdAttribute(accessPointProgress.acuId))
    }

    /**
     * Clears the stored fields for this access point. The reset button is disabled only after the
     * save succeeds; on failure, postError runs and the button stays as it was.
     */
    private fun resetAccessPointProgress() {
        accessPointProgress.also{
            it.imageUri = null
            it.location = null
            it.accessPointName = null
            it.recordKeySuccessful = false
            it.testUnlockSuccessful = false
        }
        updateAccessPointCache {
            _resetAccessPointButtonEnabled.setValue(false)
        }
    }

    private fun setupDoneButtonEnabled() {
        _doneButtonEnabled.addSource(_imageUri) {
            _doneButtonEnabled.setValue(shouldEnableDoneButton())
        }
        _doneButtonEnabled.addSource(_location) {
            _doneButtonEnabled.setValue(shouldEnableDoneButton())
        }
        _doneButtonEnabled.addSource(_locationName) {
            _doneButtonEnabled.setValue(shouldEnableDoneButton())
        }
        _doneButtonEnabled.addSource(_recordKeyStatus) {
            _doneButtonEnabled.setValue(shouldEnableDoneButton())
        }
        _doneButtonEnabled.addSource(_testUnlockSuccessful) {
            _doneButtonEnabled.setValue(shouldEnableDoneButton())
        }
    }

    /**
     * Null counts as unset. For example, with image, location, name and a true key status but test
     * unlock still false, the result is false.
     */
    private fun shouldEnableDoneButton(): Boolean {
        return _imageUri.value != null && _location.value != null && _locationName.value != null
                && _recordKeyStatus.value == true
                && _testUnlockSuccessful.value == true
    }

    fun onDoneButtonClicked() {
        updateAccessPointSetupProgress()
    }

    /**
     * Back persists partial progress exactly as Done does, even when Done would be disabled. With no
     * access point progress loaded (not yet, or not found) there is nothing to save, and back only
     * leaves the screen.
     */
    fun onBackPressed() {
        if (::accessPointProgress.isInitialized) updateAccessPointSetupProgress()
        else _event.setValue(Event(AccessPointDetailsEventType.BackPressed))
    }

    /**
     * Key status is written only when it is non-null, so an unset status keeps the saved value. A
     * null test-unlock value is saved as false.
     */
    private fun updateAccessPointSetupProgress() {
        accessPointProgress.also {
            it.imageUri = _imageUri.value?.toString()
            it.location = _location.value
            it.accessPointName = _locationName.value
            _recordKeyStatus.value?.let{status -> it.recordKeySuccessful = status}
            it.testUnlockSuccessful = _testUnlockSuccessful.value ?: false
        }
        // Exit is emitted only after a successful save and carries itemPosition, so the caller can
        // tell which list item changed.
        updateAccessPointCache {
            _event.setValue(Event(AccessPointDetailsEventType.Exit(accessPointProgress, itemPosition)))
        }
    }

    /**
     * Saves the base class's jobProgress through the repository. Errors go to postError and
     * onUpdateSuccess is skipped.
     */
    private fun updateAccessPointCache(onUpdateSuccess: () -> Unit) {
        addDisposable(installProgressRepository.updateJobProgressCompletable(jobProgress)
            .compose(Transformers.ioMainCompletable())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(onUpdateSuccess, ::postError)
        )
    }

    // Overrides
    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        // The match is two-step: first the device by serial number, then the access point by port
        // id. Either miss leads to the error at the end.
        val deviceProgress = jobProgress.deviceProgressList
                .firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
        deviceProgress?.accessPointsProgressList
                ?.firstOrNull { it.portId == accessPointPortId }
                ?.let {
                    accessPointProgress = it
                    // Names from every access point on the device, including this one, are marked
                    // as used.
                    deviceProgress.accessPointsProgressList.forEach { progress ->
                        progress.accessPointName?.let { name ->
                            usedAccessPointLocationNamesUpperCase.add(name.toUpperCase())
                        }
                    }
                    _toolbarTitle.setValue(accessPointProgress.deviceFriendlyName)
                    accessPointProgress.imageUri?.let { imageUri ->
                        try {
                            // If parsing fails, the error is logged and _imageUri keeps its
                            // previous value.
                            _imageUri.setValue(Uri.parse(imageUri))
                        } catch (exception: Exception) {
                            LogUtils.error(TAG, "image uri string cannot not be parsed ${exception.message}")
                        }
                    }
                    _location.setValue(accessPointProgress.location)
                    _locationName.setValue(accessPointProgress.accessPointName)
                    _testUnlockSuccessful.setValue(accessPointProgress.testUnlockSuccessful)
                    // The reset button is offered only for an access point whose test unlock was
                    // already saved as successful. _recordKeyStatus is not restored here.
                    _resetAccessPointButtonEnabled.setValue(accessPointProgress.testUnlockSuccessful)
                    // Returning here skips the not-found error below.
                    return
                }

        // Reached when no entry matches. accessPointProgress stays uninitialized, so back only
        // emits BackPressed.
        postError(IllegalStateException("Access point progress not found for job: ${job.id} and DSN: $deviceSerialNumber " +
                "and portId: $accessPointPortId"))
    }
}
