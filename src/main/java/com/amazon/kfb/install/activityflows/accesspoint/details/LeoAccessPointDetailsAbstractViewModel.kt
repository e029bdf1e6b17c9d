/*
 * Holds the state of an access point details form: image, location, name, a test-unlock result and
 * a record-key result. Two MediatorLiveData objects recompute from those five sources, one for
 * "ready" (all present) and one for "started" (any present). User actions mostly emit one-shot
 * Event values through eventsData; onBackPressed instead runs a port unlock through lamsRepository
 * and reports the outcome as metrics and events. The init block sets the record-key flags by
 * access point type, so only WIEGAND ports start without a recorded key.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application
import android.net.Uri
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
    /**
     * The !! makes "device_serial_number" a required SavedStateHandle key; construction throws
     * NullPointerException if it is absent. The same holds for the two keys below.
     */
    val deviceUniqueId: String = handle.get<String>("device_serial_number")!!

    private val accessPointType: AccessPointType = handle.get<AccessPointType>("access_point_type")!!

    abstract val deviceFriendlyNameAbstract: String

    private val accessPointPortId: String = handle.get<String>("access_point_port_id")!!

    /**
     * Feeds the unlock call and the RecordKey event, so overriding it retargets both; the metrics
     * in handleTestUnlockFailure and handleTestUnlockSuccess read defaultName directly and keep
     * the saved port id.
     */
    protected open val portId: String
        get() = defaultName

    /**
     * Not consulted in this class; the init block decides key requirement from accessPointType
     * alone.
     */
    abstract fun isRecordKeyRequired(): Boolean

    /**
     * Neither this nor visibleLiveData is written after creation here, so loading and
     * contentVisible stay true.
     */
    private val enabledLiveData: LiveData<Boolean> = MutableLiveData(true)

    private val visibleLiveData: LiveData<Boolean> = MutableLiveData(true)

    private val testUnlockSucceeded = MutableLiveData(false)

    private val testUnlockSucceededLiveData = testUnlockSucceeded

    private val recordKeyFailed = MutableLiveData(false)

    private val recordKeyFailedLiveData = recordKeyFailed

    /**
     * Nullable and empty until the init block runs; applyAccessPointResult can set it back to null
     * for WIEGAND ports.
     */
    private val recordKeySucceeded = MutableLiveData<Boolean?>()

    /**
     * Only true maps to R.string.done; false and null both give the empty string.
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
            getAttributeResId(R.attr.colorNegativeBase)
        } else {
            getAttributeResId(R.attr.colorContentBackup)
        }
    }

    /**
     * Each source change reruns isIdle over the current values of all five sources, so the order
     * of updates doesn't matter. Like any MediatorLiveData, it only tracks sources while it has an
     * active observer.
     */
    private val idleStateLiveData = MediatorLiveData<Boolean>().apply {
        addSource(imageUri) { value = isIdle() }
        addSource(location) { value = isIdle() }
        addSource(_nameInput) { value = isIdle() }
        addSource(testUnlockSucceededLiveData) { value = isIdle() }
        addSource(recordKeySucceeded) { value = isIdle() }
    }

    /**
     * Example: a non-WIEGAND port with image, location and name set and a passed unlock test is
     * ready, because init already set recordKeySucceeded to true. A WIEGAND port also needs
     * setRecordKeySucceeded.
     */
    private val readyStateMediator = MediatorLiveData<Boolean>().apply {
        addSource(imageUri) { value = isReadyToTest() }
        addSource(location) { value = isReadyToTest() }
        addSource(_nameInput) { value = isReadyToTest() }
        addSource(recordKeySucceeded) { value = isReadyToTest() }
        addSource(testUnlockSucceededLiveData) { value = isReadyToTest() }
    }

    private val readyStateLiveData: LiveData<Boolean> = readyStateMediator

    private fun isReadyToTest(): Boolean {
        return (
            imageUri.value != null &&
                location.value != null &&
                _nameInput.value != null &&
                recordKeySucceeded.value == true &&
                testUnlockSucceededLiveData.value == true
            )
    }

    // True as soon as any detail was entered, the unlock test passed, or a Wiegand key was recorded.
    private fun isIdle(): Boolean {
        // The type check on the last term keeps the init value true for non-WIEGAND ports from
        // counting as entered data.
        return imageUri.value != null ||
            location.value != null ||
            _nameInput.value != null ||
            testUnlockSucceededLiveData.value == true ||
            (accessPointType == AccessPointType.WIEGAND && recordKeySucceeded.value == true)
    }

    /**
     * Runs after the property initializers above, so the mediators already exist. Example: WIEGAND
     * gives recordKeyFailed true and recordKeySucceeded false; any other type gives false and
     * true.
     */
    init {
        val isKeyRequired = accessPointType == AccessPointType.WIEGAND
        recordKeyFailed.value = isKeyRequired
        recordKeySucceeded.value = !isKeyRequired
    }

    /**
     * The overrides below expose this class's LiveData under the base contract: the ready flag as
     * saveEnabled, button text as titleText, the record-key failure flag as subtitleText and the
     * started flag as instructionText.
     */
    override val saveEnabled: LiveData<Boolean>
        get() = readyStateLiveData

    override val loading: LiveData<Boolean>
        get() = enabledLiveData

    override val defaultName: String
        get() = accessPointPortId

    override val titleText: LiveData<Int>
        get() = buttonTextLiveData

    override val hintText: String
        get() = deviceFriendlyNameAbstract

    override val subtitleText: LiveData<Boolean>
        get() = recordKeyFailedLiveData

    override val instructionText: LiveData<Boolean?>
        get() = idleStateLiveData

    fun getAccessPointTypeValue(): AccessPointType {
        return accessPointType
    }

    override val contentVisible: LiveData<Boolean>
        get() = visibleLiveData

    /**
     * Emits a RecordKey event carrying the job, deviceFriendlyNameAbstract as acuId, and portId;
     * no capture happens in this class.
     */
    override fun startImageCapture() {
        eventsData.value = Event(
            AccessPointDetailsEventType.RecordKey(
                job = job,
                acuId = deviceFriendlyNameAbstract,
                portId = portId,
            ),
        )
    }

    /**
     * Non-WIEGAND ports are left untouched, so their record-key flag stays true and cannot block
     * readiness.
     */
    fun clearRecordKeyIfWiegand() {
        if (accessPointType == AccessPointType.WIEGAND) {
            recordKeySucceeded.value = false
        }
    }

    /**
     * Runs the test unlock for this port. The Completable passes through the progress tracker and
     * Transformers.completableTransformer before subscribing, and the subscription goes to
     * addDisposable.
     */
    override fun onBackPressed() {
        LogUtils.logInfoWithTag(imageLabel, "perform test unlock")
        val disposable = lamsRepository.unlockPortCompletable(
            jobId = job.id,
            jobTypeForMetrics = job.type,
            accessControlUnitId = deviceFriendlyNameAbstract,
            portId = portId,
        )
            .compose(getProgressTracker().createCompletableTransformer())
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
                        // When the BypassUnlockAccessPointFailure debug setting is on, any unlock
                        // error is handled exactly like success.
                        handleTestUnlockSuccess()
                    } else {
                        handleTestUnlockFailure(error)
                    }
                },
            )
        addDisposable(disposable)
    }

    protected fun applyAccessPointResult(
        deviceFriendlyName: String,
        imageUri: Uri?,
        accessPointLocation: AccessPointLocation?,
        accessPointName: String?,
        testUnlockSuccessful: Boolean,
        recordKeySuccessful: Boolean?,
    ) {
        // restoreState handles the form fields; only the two result flags are set here.
        restoreState(
            deviceFriendlyName,
            imageUri,
            accessPointLocation,
            accessPointName,
        )
        testUnlockSucceeded.value = testUnlockSuccessful

        if (accessPointType == AccessPointType.WIEGAND) {
            // Applied only for WIEGAND; other types keep the true from init. A null here leaves
            // the ready flag false and the button text empty.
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
        // Runs before clearing _nameInput, because the current name is needed to drop its
        // uppercased form from existingNames.
        _nameInput.value?.let { existingNames.remove(it.uppercase()) }
        _nameInput.value = null
        imageUri.value = null
        location.value = null
        // After this reset the ready flag is false for every type, since the test-unlock flag is
        // cleared; only WIEGAND also loses its record key.
        clearRecordKeyIfWiegand()
        testUnlockSucceeded.value = false
    }

    /**
     * Returns the backing object itself, so subclass writes reach both mediators.
     */
    protected fun getTestUnlockSucceededLiveData(): MutableLiveData<Boolean> {
        return testUnlockSucceeded
    }

    protected fun getRecordKeySucceededLiveData(): MutableLiveData<Boolean?> {
        return recordKeySucceeded
    }

    fun resetAccessPoint() {
        eventsData.value = Event(
            AccessPointDetailsEventType.ResetAccessPoint,
        )
    }

    override fun submitAccessPoint() {
        // Hands the current existingNames to the next step, wrapped in AccessPointNames.
        eventsData.value = Event(
            AccessPointDetailsEventType.SelectCustomLocationName(
                job,
                deviceUniqueId,
                AccessPointNames(existingNames),
            ),
        )
    }

    override fun onCancel() {
        eventsData.value = Event(
            AccessPointDetailsEventType.BackPressed,
        )
    }

    private fun handleTestUnlockFailure(error: Throwable) {
        AccessPointUtils.logUnlockFailure(
            leoPinpointManager = pinpointManager,
            accessPointPortId = defaultName,
            acuId = deviceFriendlyNameAbstract,
            error = error,
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
        )
        // Clears any earlier pass, so a failed retry withdraws readiness.
        testUnlockSucceeded.value = false
        eventsData.value = Event(
            AccessPointDetailsEventType.TestUnlockCallFailed(error),
        )
    }

    private fun handleTestUnlockSuccess() {
        AccessPointUtils.logUnlockSuccess(
            leoPinpointManager = pinpointManager,
            accessPointPortId = defaultName,
            acuId = deviceFriendlyNameAbstract,
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
        )
        // Success only logs and emits an event here; the test-unlock flag is set elsewhere,
        // through setTestUnlockSucceeded or applyAccessPointResult.
        eventsData.value = Event(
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
        // The event carries the operation, job id and job type, plus attributes for location,
        // device id and port id.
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
