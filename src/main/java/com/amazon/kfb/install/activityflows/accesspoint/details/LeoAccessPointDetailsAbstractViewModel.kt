package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsAbstractViewModel
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers

/**
 * Base view model for the Leo access point details screen. [readyStateLiveData] tells whether the access point can be saved.
 */
@StabilityInferred(parameters = 0)
abstract class LeoAccessPointDetailsAbstractViewModel(
    lamsRepository: LamsRepository,
    leoPinpointManager: LeoPinpointManager,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    preferenceService: IPreferenceService,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application,
) : AccessPointDetailsAbstractViewModel(
    lamsRepository,
    leoPinpointManager,
    debugMenuSharedPrefsHelper,
    preferenceService,
    localeService,
    handle,
    app,
) {
    val deviceUniqueId: String = handle.get<String>("device_serial_number")!!

    /**
     * Like the serial number and port id, this saved-state key must be present, or construction
     * throws at the non-null assertion.
     */
    private val accessPointType: AccessPointType = handle.get<AccessPointType>("access_point_type")!!

    abstract val deviceFriendlyNameAbstract: String

    private val accessPointPortId: String = handle.get<String>("access_point_port_id")!!

    protected open val deviceName: String
        get() = deviceFriendlyNameAbstract

    protected open val portId: String
        get() = defaultName

    abstract fun isRecordKeyRequired(): Boolean

    private val enabledLiveData: LiveData<Boolean> = MutableLiveData(true)

    private val visibleLiveData: LiveData<Boolean> = MutableLiveData(true)

    private val testUnlockSucceeded = MutableLiveData(false)

    private val testUnlockSucceededLiveData = testUnlockSucceeded

    private val recordKeyFailed = MutableLiveData(false)

    private val recordKeyFailedLiveData = recordKeyFailed

    private val recordKeySucceeded = MutableLiveData<Boolean?>()

    /**
     * The done text appears only once the key flag is exactly true. Null and false both give the
     * empty string.
     */
    private val buttonTextLiveData: LiveData<Int> = recordKeySucceeded.map {
        if (it == true) {
            R.string.done
        } else {
            R.string.empty_string
        }
    }

    private val buttonColorLiveData = recordKeySucceeded.map {
        if (it == true) {
            resolveColorAttribute(R.attr.colorNegativeBase)
        } else {
            resolveColorAttribute(R.attr.colorContentBackup)
        }
    }

    private val idleStateLiveData = MediatorLiveData<Boolean>().apply {
        addSource(imageUri) { value = isIdle() }
        addSource(location) { value = isIdle() }
        addSource(nameInput) { value = isIdle() }
        addSource(testUnlockSucceededLiveData) { value = isIdle() }
        addSource(recordKeySucceeded) { value = isIdle() }
    }

    /**
     * The value stays unset until a source emits, and sources only feed it while it has an active
     * observer.
     */
    private val readyStateMediator = MediatorLiveData<Boolean>().apply {
        addSource(imageUri) { value = isReadyToTest() }
        addSource(location) { value = isReadyToTest() }
        addSource(nameInput) { value = isReadyToTest() }
        addSource(recordKeySucceeded) { value = isReadyToTest() }
        addSource(testUnlockSucceededLiveData) { value = isReadyToTest() }
    }

    private val readyStateLiveData: LiveData<Boolean> = readyStateMediator

    /**
     * All five must hold. A null recordKeySucceeded, which applyAccessPointResult can set for
     * Wiegand, counts as not ready, the same as false.
     */
    private fun isReadyToTest(): Boolean {
        return (
            imageUri.value != null &&
                location.value != null &&
                nameInput.value != null &&
                recordKeySucceeded.value == true &&
                testUnlockSucceededLiveData.value == true
            )
    }

    // True as soon as any detail was entered, the unlock test passed, or a Wiegand key was recorded.
    private fun isIdle(): Boolean {
        // The Wiegand check is needed because non-Wiegand types start with recordKeySucceeded
        // true. Without it, this would be true from the start.
        return imageUri.value != null ||
            location.value != null ||
            nameInput.value != null ||
            testUnlockSucceededLiveData.value == true ||
            (accessPointType == AccessPointType.WIEGAND && recordKeySucceeded.value == true)
    }

    /**
     * Only Wiegand access points need a recorded key. Other types start with recordKeySucceeded
     * true, so the key check in isReadyToTest never blocks them. A Wiegand point starts with the
     * key marked failed and not succeeded.
     */
    init {
        val isKeyRequired = accessPointType == AccessPointType.WIEGAND
        recordKeyFailed.value = isKeyRequired
        recordKeySucceeded.value = !isKeyRequired
    }

    override fun getSaveEnabled(): LiveData<Boolean> {
        return readyStateLiveData
    }

    override fun getLoading(): LiveData<Boolean> {
        return enabledLiveData
    }

    override fun getDefaultName(): String {
        return accessPointPortId
    }

    override fun getTitleText(): LiveData<Int> {
        return buttonTextLiveData
    }

    override fun getHintText(): String {
        return deviceFriendlyNameAbstract
    }

    override fun getSubtitleText(): LiveData<Boolean> {
        return recordKeyFailedLiveData
    }

    override fun getInstructionText(): LiveData<Boolean?> {
        return idleStateLiveData
    }

    fun getAccessPointTypeValue(): AccessPointType {
        return accessPointType
    }

    override fun getContentVisible(): LiveData<Boolean> {
        return visibleLiveData
    }

    override fun startImageCapture() {
        events.value = Event(
            AccessPointDetailsEventType.RecordKey(
                job = job,
                uniqueId = deviceName,
                portId = portId,
            ),
        )
    }

    /**
     * Non-Wiegand points keep their key flag true, since they never record a key.
     */
    fun clearRecordKeyIfWiegand() {
        if (accessPointType == AccessPointType.WIEGAND) {
            recordKeySucceeded.value = false
        }
    }

    override fun onBackPressed() {
        LogUtils.logInfoWithTag(imageLabel, "perform test unlock")
        val disposable = lamsRepository.unlockPortCompletable(
            jobId = job.id,
            jobType = job.type,
            uniqueIdString = deviceName,
            portIdString = portId,
        )
            .compose(loadingCounter.trackCompletable())
            .compose(Transformers.completableTransformer())
            .subscribe(
                {
                    // On success
                    handleTestUnlockSuccess()
                },
                { error ->
                    if (debugMenuPrefs.readBooleanSetting(
                            BooleanDebugItemData.BypassUnlockAccessPointFailure,
                        )
                    ) {
                        handleTestUnlockSuccess()
                    } else {
                        // Failure resets testUnlockSucceeded to false, so a previously passed test
                        // no longer counts toward readiness.
                        handleTestUnlockFailure(error)
                    }
                },
            )
        // The subscription is kept with the other disposables rather than dropped.
        disposables.add(disposable)
    }

    protected fun applyAccessPointResult(
        deviceFriendlyName: String,
        imageUri: Uri?,
        accessPointLocation: AccessPointLocation?,
        accessPointName: String?,
        testUnlockSuccessful: Boolean,
        recordKeySuccessful: Boolean?,
    ) {
        restoreState(
            deviceFriendlyName,
            imageUri,
            accessPointLocation,
            accessPointName,
        )
        testUnlockSucceeded.value = testUnlockSuccessful

        // Non-Wiegand types ignore recordKeySuccessful and keep the true value set in init.
        if (accessPointType == AccessPointType.WIEGAND) {
            recordKeySucceeded.value = recordKeySuccessful
        }
    }

    fun clearTestUnlockSucceeded() {
        testUnlockSucceeded.value = false
    }

    open fun setTestUnlockSucceeded() {
        testUnlockSucceeded.value = true
    }

    open fun setRecordKeySucceeded() {
        recordKeySucceeded.value = true
    }

    open fun resetCustomLocationName() {
        // Names are kept in existingNames in upper case. Removing the current one lets it be
        // chosen again. This must run before nameInput is cleared, or the name to remove is lost.
        nameInput.value?.let { existingNames.remove(it.uppercase()) }
        nameInput.value = null
        imageUri.value = null
        location.value = null
        // For non-Wiegand types the key flag stays true, so a reset does not block saving.
        clearRecordKeyIfWiegand()
        testUnlockSucceeded.value = false
    }

    /**
     * Unlike the public getters, these hand out the mutable LiveData, so subclasses can write the
     * flags directly.
     */
    protected fun getTestUnlockSucceededLiveData(): MutableLiveData<Boolean> {
        return testUnlockSucceeded
    }

    protected fun getRecordKeySucceededLiveData(): MutableLiveData<Boolean?> {
        return recordKeySucceeded
    }

    fun resetAccessPoint() {
        events.value = Event(
            AccessPointDetailsEventType.ResetAccessPoint,
        )
    }

    override fun submitAccessPoint() {
        events.value = Event(
            AccessPointDetailsEventType.SelectCustomLocationName(
                job,
                deviceUniqueId,
                AccessPointNames(existingNames),
            ),
        )
    }

    override fun onCancel() {
        events.value = Event(
            AccessPointDetailsEventType.BackPressed,
        )
    }

    private fun handleTestUnlockFailure(error: Throwable) {
        AccessPointUtils.logUnlockFailure(
            pinpointManager = pinpointManager,
            defaultName = defaultName,
            deviceFriendlyName = deviceFriendlyNameAbstract,
            error = error,
            jobId = job.id,
            jobType = job.type,
        )
        testUnlockSucceeded.value = false
        events.value = Event(
            AccessPointDetailsEventType.TestUnlockCallFailed(error),
        )
    }

    private fun handleTestUnlockSuccess() {
        AccessPointUtils.logUnlockSuccess(
            pinpointManager = pinpointManager,
            defaultName = defaultName,
            deviceFriendlyName = deviceFriendlyNameAbstract,
            jobId = job.id,
            jobType = job.type,
        )
        events.value = Event(
            AccessPointDetailsEventType.TestUnlockCallSuccess,
        )
    }

    protected fun recordAccessPointImageSelected(
        accessPointLocation: AccessPointLocation,
        deviceId: String,
        portId: String,
    ) {
        LogUtils.logDebugWithTag(
            imageLabel,
            "Access point image event ${Operation.ACCESS_POINT_IMAGE_SELECTED} being recorded with access point location: $accessPointLocation",
        )
        val accessPointImageSelectedEvent = BusinessMetricsEvent(
            Operation.ACCESS_POINT_IMAGE_SELECTED,
            job.id,
            job.type,
        ).withAccessPointLocationAttributes(accessPointLocation)
            .withDeviceIdAttribute(deviceId)
            .withPortIdAttribute(portId)
        pinpointManager.recordEvent(accessPointImageSelectedEvent)
    }
}
