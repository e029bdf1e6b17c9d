/*
 * Base view model for a device overview screen. It reads the device serial number and install type
 * from saved state, merges connectivity and OTA state into one signal icon and badge text, and
 * turns user taps into navigation events. Subclasses supply the per-section status LiveData and
 * the mount-type, next-step and removal logic. Drawable and text LiveData are mapped from
 * protected resource-id LiveData, so subclasses write ids and the UI observes the results.
 * Clearing installation details deletes locally stored progress for an acu id and only logs the
 * outcome.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaAbstractViewModel
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaState
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single

abstract class DeviceOverviewAbstractViewModel(
    protected val lamsRepository: LamsRepository,
    protected val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    protected val featureFlagRepository: FeatureFlagRepository,
    protected val preferenceService: IPreferenceService,
    private val localeService: ILocaleService,
    private val deviceLocalEditProgressRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application,
) : DeviceOtaAbstractViewModel(
    lamsRepository = lamsRepository,
    debugMenuSharedPrefsHelper = debugMenuSharedPrefsHelper,
    featureFlagRepository = featureFlagRepository,
    preferenceService = preferenceService,
    handle = handle,
    app = app,
) {
    /**
     * The `!!` throws during construction if the saved state has no "device_serial_number" entry,
     * so the screen must be opened with this argument; the same holds for "install_type" below.
     */
    val deviceSerialNumber: String = handle["device_serial_number"]!!
    val installType: JobAction = handle["install_type"]!!

    /**
     * Subclasses write a drawable resource id here; null clears the icon, because the map below
     * turns a null id into a null drawable.
     */
    protected val connectivityIconResLive = MutableLiveData<Int?>()
    val connectivityDrawableLive: LiveData<Drawable?> =
        connectivityIconResLive.map { iconRes ->
            iconRes?.let { getDrawableById(it) }
        }

    /**
     * Starts as a one-element list holding the default category code, until a subclass replaces it
     * through setDeviceImageCategoriesState.
     */
    private var deviceImageCategories = listOf(ImageCategoryCode.getDefaultImageCategoryCode())

    /**
     * Starts false and changes only in onRefreshRequested, which reads the debug feature flag
     * again on each refresh.
     */
    private val callboxEnabledState = MutableLiveData(false)
    val callboxEnabledLive: LiveData<Boolean> = callboxEnabledState

    /**
     * An untyped state slot that subclasses fill; this class only exposes it read-only.
     */
    protected val overviewState = MutableLiveData<Any?>()
    val overviewStateLive: LiveData<Any?> = overviewState

    open fun onSessionReady() {}

    /**
     * Sends the current locale as the primary country and language and the default locale as the
     * fallback, along with the job id and type. Only entries that are both valid and mandatory
     * survive, reduced to their category codes. For example, three images where one is invalid and
     * one is optional yield a one-element list.
     */
    protected fun fetchCategoryCodes(): Single<List<String>> {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        return lamsRepository.getDeviceImageCategoryListSingle(
            jobId = job.id,
            jobTypeForMetrics = job.type,
            countryCode = currentLocale.country,
            languageCode = currentLocale.language,
            countryCodeFallback = defaultLocale.country,
            languageFallback = defaultLocale.language,
        ).flatMap { images ->
            Single.just(
                images.filter { it.isValid() && it.mandatory }.map { it.categoryCode }
            )
        }
    }

    /**
     * Recomputes the icon id whenever either source emits, reading the other source's latest
     * value. Either state may still be null, and resolveSignalIcon treats null as NotChecked.
     */
    private val signalState =
        MediatorLiveData<Int?>().apply {
            addSource(stateLiveData) { connectivityState ->
                value = resolveSignalIcon(connectivityState, otaState.value)
            }
            addSource(otaState) { otaState ->
                value = resolveSignalIcon(stateLiveData.value, otaState)
            }
        }

    val signalDrawableLive: LiveData<Drawable?> =
        signalState.map { iconRes -> iconRes?.let { getDrawableById(it) } }

    /**
     * Maps each known status icon id to its localized badge label, and every other id, including
     * null, to an empty string. During an OTA update the icon is ic_connectivity_status_updating,
     * so the badge shows the updating label.
     */
    val signalBadgeTextLive: LiveData<String> =
        signalState.map { iconRes ->
            when (iconRes) {
                R.drawable.ic_connectivity_status_offline ->
                    getStringById(R.string.deviceOverview_signal_badge_offline)

                R.drawable.ic_connectivity_status_connected_unknown ->
                    getStringById(R.string.deviceOverview_signal_badge_unknown)

                R.drawable.ic_connectivity_status_excellent ->
                    getStringById(R.string.deviceOverview_signal_badge_excellent)

                R.drawable.ic_connectivity_status_good ->
                    getStringById(R.string.deviceOverview_signal_badge_good)

                R.drawable.ic_connectivity_status_fair ->
                    getStringById(R.string.deviceOverview_signal_badge_fair)

                R.drawable.ic_connectivity_status_poor ->
                    getStringById(R.string.deviceOverview_signal_badge_poor)

                R.drawable.ic_connectivity_status_updating ->
                    getStringById(R.string.deviceOverview_signal_badge_updating)

                else -> ""
            }
        }

    // An OTA update in progress takes precedence over the connectivity status icon.
    private fun resolveSignalIcon(
        connectivityState: DeviceConnectivityState?,
        otaState: DeviceOtaState?,
    ): Int? = when (otaState ?: DeviceOtaState.NotChecked) {
        is DeviceOtaState.UpdateInProgress -> R.drawable.ic_connectivity_status_updating
        else -> (connectivityState ?: DeviceConnectivityState.NotChecked).statusIconRes
    }

    /**
     * A constant getter: it returns true on every read.
     */
    val isSignalReportable: Boolean
        get() = true

    /**
     * Reads the callbox debug flag again before requesting the firmware version, so the flag
     * reflects its value at the time of each refresh.
     */
    override fun onRefreshRequested() {
        callboxEnabledState.value = isCollectCallboxDetailsEnabled()
        fetchFirmwareVersion()
    }

    /**
     * Reads the stored connectivity info for the current acuId. Missing info and a missing mount
     * type both lead to mount type selection; otherwise the stored mount type goes to the subclass
     * handler.
     */
    override fun onDeviceConnectivityChanged() {
        val connectivityInfo = preferenceService.getDeviceConnectivityInfo(acuId)
        when {
            connectivityInfo == null -> postEvent(DeviceOverviewEvent.GoToDeviceMountType)

            connectivityInfo.deviceMountType == null -> postEvent(DeviceOverviewEvent.GoToDeviceMountType)

            else -> onMountTypeChanged(connectivityInfo.deviceMountType)
        }
    }

    /**
     * After the SST check is confirmed, this deletes the locally saved installation progress for
     * the current device.
     */
    override fun onSstCheckConfirmed() {
        val deviceAcuId = acuId
        clearInstallationDetails(deviceAcuId)
    }

    /**
     * Returns the primary base color when [isDone] is true, the secondary base color otherwise.
     */
    protected fun getStatusIconColor(isDone: Boolean?): Int =
        getAttributeResId(
            if (isDone == true) R.attr.colorPrimaryBase
            else R.attr.colorSecondaryBase,
        )

    /**
     * Null counts as not done, like false, and selects the secondary base color. Only true selects
     * the content base color.
     */
    protected fun getStatusTextColor(isDone: Boolean?): Int =
        getAttributeResId(
            if (isDone == true) R.attr.colorContentBase
            else R.attr.colorSecondaryBase,
        )

    /**
     * The deletion runs through the shared completable transformer and the progress tracker's
     * transformer, and the subscription is registered with addDisposable. Success is logged at
     * debug level and failure at error level, and in both cases the acu id is logged. Nothing else
     * changes in this class.
     */
    protected fun clearInstallationDetails(acuId: String) {
        addDisposable(
            deviceLocalEditProgressRepository.deleteDevice(acuId)
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    { logClearedConfiguration(this, acuId) },
                    { logClearFailure(this, acuId, it) },
                ),
        )
    }

    abstract fun onNextStep()

    abstract fun onDeviceRemoveConfirmed()

    /**
     * Returns whatever list was last stored, or the default one-element list if nothing was stored
     * yet.
     */
    protected fun getDeviceImageCategoriesState(): List<String> =
        deviceImageCategories

    /**
     * Replaces the whole list; it does not merge with the previous codes.
     */
    protected fun setDeviceImageCategoriesState(categories: List<String>) {
        deviceImageCategories = categories
    }

    abstract fun onMountTypeChanged(deviceMountType: DeviceMountType)

    /**
     * The entry point for the mount type picker. It reaches the same abstract handler that
     * onDeviceConnectivityChanged uses when a stored mount type exists.
     */
    fun onDeviceMountTypeSelected(deviceMountType: DeviceMountType) {
        onMountTypeChanged(deviceMountType)
    }

    fun onAccessControlDetailsClicked() {
        postEvent(DeviceOverviewEvent.GoToAccessControlSystemDetails)
    }

    /**
     * Uses the same rule as resolveSignalIcon. An OTA update in progress shows the OTA butter bar;
     * in every other case the payload is built from the connectivity state. Null states are
     * replaced by NotChecked first.
     */
    fun onDeviceStatusIconClicked() {
        val connectivity = stateLiveData.value
            ?: DeviceConnectivityState.NotChecked
        val otaState = otaState.value
            ?: DeviceOtaState.NotChecked
        val butterBarPayload =
            if (otaState is DeviceOtaState.UpdateInProgress) {
                otaButterBarPayload(getApplication())
            } else {
                DeviceStatusButterBarPayload.fromConnectivityState(
                    getApplication(),
                    connectivity,
                )
            }
        postEvent(
            DeviceOverviewEvent.DeviceStatusIconClicked(
                deviceStatusButterBarPayload = butterBarPayload,
            ),
        )
    }

    fun onInstallationDetailsClicked() {
        postEvent(DeviceOverviewEvent.GoToInstallationDetails)
    }

    fun onRemoveDeviceClicked() {
        postEvent(DeviceOverviewEvent.RemoveDevice)
    }

    /**
     * Each overview section exposes its own color, icon and text LiveData, and the subclass
     * decides how each one is derived.
     */
    abstract fun getInstallationDetailsStatusColor(): LiveData<Int>
    abstract fun getInstallationDetailsIcon(): LiveData<Int?>
    abstract fun getInstallationLocation(): LiveData<String>
    abstract fun getInstallationDetailsTextColor(): LiveData<Int>
    abstract fun getAccessControlStatusColor(): LiveData<Int>
    abstract fun getAccessControlIcon(): LiveData<Int?>
    abstract fun getNetworkConnectionStatusColor(): LiveData<Int>
    abstract fun getAccessControlSummary(): LiveData<String>
    abstract fun getNetworkConnectionIcon(): LiveData<Int?>
    abstract fun getAccessControlTextColor(): LiveData<Int>
    abstract fun getNetworkConnectionLabel(): LiveData<String>
    abstract fun getAccessPointsStatusColor(): LiveData<Int>
    abstract fun getNetworkConnectionTextColor(): LiveData<Int>
    abstract fun getAccessPointsIcon(): LiveData<Int?>
    abstract fun getAccessPointsSummary(): LiveData<String>
    abstract fun getSetupNotStarted(): LiveData<Boolean>
    abstract fun getAccessPointsTextColor(): LiveData<Int>
    abstract fun getBusy(): LiveData<Boolean>
    abstract fun getReadyToInstall(): LiveData<Boolean>
    abstract fun getSetupButtonText(): LiveData<Int>
    abstract fun getEnabled(): LiveData<Boolean>

    abstract fun isMountTypeValid(): Boolean

    /**
     * The logging helpers take the view model as a parameter so they can tag messages with its
     * logTag.
     */
    companion object {
        private fun logClearedConfiguration(
            model: DeviceOverviewAbstractViewModel,
            deviceAcuId: String,
        ) {
            LogUtils.instance.debugWithTag(
                model.logTag,
                "clearInstallationDetailsConfigurationByDeviceId $deviceAcuId is cleared.",
            )
        }

        private fun logClearFailure(
            model: DeviceOverviewAbstractViewModel,
            deviceAcuId: String,
            it: Throwable,
        ) {
            LogUtils.instance.errorWithTag(
                model.logTag,
                "clearInstallationDetailsConfigurationByDeviceId $deviceAcuId  failed",
            )
        }
    }

    /**
     * Reads the debug item state from the feature flag repository each time it is called; only
     * onRefreshRequested calls it.
     */
    private fun isCollectCallboxDetailsEnabled(): Boolean = featureFlagRepository.isDebugItemEnabled(
        WeblabFeatureFlagDebugItemData.CollectCallboxDetailsEnabled,
    )
}
