/*
 * Drives a device connectivity screen for one job: at construction it loads the job's saved
 * sign-install progress and publishes its installation location. refreshConnectivity runs the
 * inherited connectivity check and turns each DeviceConnectivityState into a local screen state,
 * and every text, color and visibility LiveData is derived from that single state. The user
 * actions updateConnectivityType, deleteProgress and deleteJobProgress write or remove the stored
 * progress through the repository, then post a navigation event or an error. The first two read
 * the lateinit progress, so they depend on the initial load having succeeded.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.connectivity

import android.app.Application
import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceConnectivityEvent
import com.amazon.kfb.install.activityflows.deviceoverview.VirtualCallboxConnectivityEvent
import com.amazon.kfb.install.activityflows.deviceoverview.connectivity.DeviceConnectivityAbstractViewModel
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.NetworkConnectivityType
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SignalStrengthSummary
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

/**
 * ViewModel for the device connectivity screen of the virtual callbox flow
 */
class VirtualCallboxConnectivityViewModel(
    lamsRepository: LamsRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    featureFlagRepository: FeatureFlagRepository,
    preferenceService: IPreferenceService,
    private val virtualCallBoxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    private val app: Application
) : DeviceConnectivityAbstractViewModel(
    lamsRepository,
    debugMenuSharedPrefsHelper,
    featureFlagRepository,
    preferenceService,
    handle,
    app
) {
    /**
     * Used as the log tag for every log call in this class.
     */
    private val defaultNetworkName = "VirtualCallboxConnectivityViewModel"

    /**
     * Set only by a successful loadProgress; deleteProgress and updateConnectivityType read and
     * replace it, and reading it before that load completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progress: VirtualCallboxSignInstallProgress

    private val _installationLocation = MutableLiveData<String>()
    val installationLocation: LiveData<String> = _installationLocation

    private val _state = MutableLiveData<VirtualCallboxConnectivityState>()
    val state: LiveData<VirtualCallboxConnectivityState> = _state
    /**
     * Each mapped LiveData recomputes whenever state emits. Both the subtitle and detail text come
     * from badgeResId, both the accent and button colors from subtitleColorResId, and both the
     * icon and detail colors from titleColorResId.
     */
    val titleText: LiveData<String?> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToTitleText(model)
    }
    val accentColor: LiveData<ColorStateList> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToAccentColor(model)
    }
    val subtitleText: LiveData<String?> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToSubtitleText(model)
    }
    val iconTint: LiveData<ColorStateList> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToIconColor(model)
    }
    val buttonText: LiveData<String?> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToButtonText(model)
    }
    val buttonColor: LiveData<ColorStateList> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToButtonColor(model)
    }
    val detailText: LiveData<String?> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToDetailText(model)
    }
    val detailColor: LiveData<ColorStateList> = state.map { model: VirtualCallboxConnectivityState ->
        handleStateToDetailColor(model)
    }
    /**
     * The debug setting is read again on every state emission, so turning on
     * SkipPictorOfflineCheck shows the button even while the device is offline.
     */
    val buttonVisible: LiveData<Boolean> = state.map { model: VirtualCallboxConnectivityState ->
        model.connected || debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.SkipPictorOfflineCheck)
    }
    /**
     * True only for the Loading state; every other state, including failures, hides the loading
     * indicator.
     */
    val isLoading: LiveData<Boolean> = state.map { model: VirtualCallboxConnectivityState ->
        model == VirtualCallboxConnectivityState.Loading
    }

    init {
        // The load starts as soon as the ViewModel is built, keyed by the job supplied by the base
        // class.
        loadProgress()
    }

    private fun handleStateToTitleText(model: VirtualCallboxConnectivityState): String? {
        // A null resource id yields null text instead of a string lookup.
        return model.titleResId?.let { app.getString(it) }
    }

    private fun handleStateToAccentColor(model: VirtualCallboxConnectivityState): ColorStateList {
        return app.getColorStateList(model.subtitleColorResId)
    }

    private fun handleStateToSubtitleText(model: VirtualCallboxConnectivityState): String? {
        return model.badgeResId?.let { app.getString(it) }
    }

    private fun handleStateToIconColor(model: VirtualCallboxConnectivityState): ColorStateList {
        return app.getColorStateList(model.titleColorResId)
    }

    private fun handleStateToButtonText(model: VirtualCallboxConnectivityState): String? {
        return model.subtitleResId?.let { app.getString(it) }
    }

    private fun handleStateToButtonColor(model: VirtualCallboxConnectivityState): ColorStateList {
        return app.getColorStateList(model.subtitleColorResId)
    }

    private fun handleStateToDetailText(model: VirtualCallboxConnectivityState): String? {
        return model.badgeResId?.let { app.getString(it) }
    }

    private fun handleStateToDetailColor(model: VirtualCallboxConnectivityState): ColorStateList {
        return app.getColorStateList(model.titleColorResId)
    }

    /**
     * Saves the given progress through the repository while tracking the request
     */
    private fun saveProgress(
        progress: VirtualCallboxSignInstallProgress
    ): Completable {
        // Callers subscribe to the returned Completable and register it with addDisposable; the
        // progress tracker transformer counts it as a request in progress.
        return virtualCallBoxSignInstallProgressRepository
            .saveProgress(progress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
    }

    private fun loadProgress() {
        // Progress is fetched by the id of the base class's job.
        val loadProgressRequest = virtualCallBoxSignInstallProgressRepository.getProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
        addDisposable(
            loadProgressRequest.subscribe(
                { progress ->
                    this.progress = progress
                    // The location is published only after progress is stored, and a failed load
                    // leaves both unset.
                    setInstallationLocation(progress)
                },
                { error ->
                    LogUtils.logSevere(
                        defaultNetworkName,
                        "Something went wrong while retrieving the virtual sign board job progress",
                        error
                    )
                    // On failure progress stays uninitialized, so later calls that read it will
                    // throw.
                    postError(error)
                }
            )
        )
    }

    private fun setInstallationLocation(progress: VirtualCallboxSignInstallProgress) {
        // The location is taken from the nested installation details of the saved progress.
        _installationLocation.value = progress.installationDetailsProgress.installationLocation
    }

    private fun toConnectivityType(connectivityType: NetworkConnectivityType): ConnectivityType {
        // For example, an ETHERNET response maps to HARD_WIRED, while CELLULAR maps to CELLULAR.
        return if (connectivityType == NetworkConnectivityType.ETHERNET) {
            ConnectivityType.HARD_WIRED
        } else {
            // Anything other than ethernet is treated as a cellular connection
            ConnectivityType.CELLULAR
        }
    }

    private fun handleConnectivityState(connectivityState: DeviceConnectivityState) {
        // Offline posts its own event, and only a POOR signal adds an event among the connected
        // cases; every non-offline state yields DeviceStatusReturned.
        when (connectivityState) {
            is DeviceConnectivityState.Offline ->
                {
                    _state.setValue(VirtualCallboxConnectivityState.DeviceOffline)
                    postEvent(DeviceConnectivityEvent.DeviceOffline)
                }
            is DeviceConnectivityState.ConnectedWithSignalStrength ->
                {
                    // The latest status response from the base class is passed through as is and
                    // may be null if none has arrived.
                    _state.setValue(
                        VirtualCallboxConnectivityState.DeviceStatusReturned(responseLiveData.value)
                    )

                    // Send back the poor signal event if there is poor signal
                    if (connectivityState.signalStrengthSummary == SignalStrengthSummary.POOR) {
                        postEvent(DeviceConnectivityEvent.DevicePoorSignal)
                    }
                }
            else ->
                {
                    _state.setValue(
                        VirtualCallboxConnectivityState.DeviceStatusReturned(responseLiveData.value)
                    )
                }
        }
    }

    /**
     * Clears the scanned device from the job progress and goes back to scanning a new device
     */
    fun deleteProgress() {
        // Only dsn and acuId are cleared and all other fields are kept; the in-memory copy is
        // replaced before the save, so it stays cleared even if the save fails.
        progress = progress.copy(
            dsn = null,
            acuId = null
        )
        val deleteProgressRequest = saveProgress(progress)
        addDisposable(
            deleteProgressRequest.subscribe({
                LogUtils.debugWithTag(
                    defaultNetworkName,
                    "Virtual Callbox Sign Installation Progress scanned DSN has been removed."
                )
                // Navigation to scanning happens only after the save completes, never on error.
                postEvent(VirtualCallboxConnectivityEvent.GotoScanNewDevice)
            }, { error ->
                LogUtils.logSevere(
                    defaultNetworkName,
                    "Something went wrong while deleting dsn of virtual sign board job progress",
                    error
                )
                postError(error)
            })
        )
    }

    /**
     * Updates the job progress with the connectivity type and navigates to the NFC pre-check
     * once the job progress has been saved
     */
    fun updateConnectivityType() {
        // This is null when no status response exists or when any link in the chain is missing.
        var connectivityType = responseLiveData.value?.signalStrengthDetails?.connectivityType

        // If we are skipping the offline check, just assume that it is cellular. if there is no
        // device status response that contains the network connectivity type.
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.SkipPictorOfflineCheck)
            && connectivityType == null
        ) {
            // For example, with the debug skip on and no response, the saved type becomes CELLULAR
            // and then maps to ConnectivityType.CELLULAR.
            connectivityType = NetworkConnectivityType.CELLULAR
        }
        if (connectivityType == null) {
            // Returning here leaves progress untouched and sends nothing to the repository.
            postError(IllegalStateException("Connectivity type can't be null"))
            return
        }
        // Only connectivityType is replaced, so a dsn or acuId cleared earlier stays cleared.
        progress =
            progress.copy(connectivityType = this
                .toConnectivityType(connectivityType))
        val updateConnectivityTypeRequest = saveProgress(progress)
        addDisposable(
            updateConnectivityTypeRequest.subscribe(
                { postEvent(VirtualCallboxConnectivityEvent.GotoNfcPreCheck) },
                { postError(it) }
            )
        )
    }

    /**
     * Ignore the refresh requests if progress is on going
     */
    fun refreshConnectivity() {
        // For example, a second tap while the first check is running sees Loading and is dropped.
        if (_state.getValue() == VirtualCallboxConnectivityState.Loading) {
            LogUtils.debugWithTag(
                defaultNetworkName,
                "refresh connectivity is still in progress. Ignoring request"
            )
            return
        }
        // Loading is set before the request is built so that the guard above sees it straight
        // away.
        _state.setValue(VirtualCallboxConnectivityState.Loading)
        // job and acuId come from the base class.
        val request = checkConnectivity(job, acuId, false)
        addDisposable(
            request
                .subscribe(
                    { state: DeviceConnectivityState ->
                        mutableStateData.setValue(state)
                        handleConnectivityState(state)
                    }, { error ->
                        LogUtils.logMessage(defaultNetworkName, "Unable to get the device connectivity")
                        // Replacing Loading here lets later refresh requests go through again.
                        _state.setValue(
                            VirtualCallboxConnectivityState.UnableToRetrieveDeviceStatus
                        )
                        // The failure is reported as an event, not through postError, and the
                        // error itself is not logged.
                        postEvent(DeviceConnectivityEvent.DeviceStatusCheckFailed)
                    }
                )
        )
    }

    /**
     * Deletes the saved progress for this virtual sign board job progress.
     */
    fun deleteJobProgress() {
        // This removes the whole stored record for the job rather than a copy of it, and it leaves
        // the in-memory progress unchanged.
        val deleteProgressRequest = virtualCallBoxSignInstallProgressRepository
            .remove(job.id)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
        addDisposable(
            deleteProgressRequest.subscribe({
                LogUtils.debugWithTag(
                    defaultNetworkName,
                    "Virtual Callbox Sign Installation Progress has been deleted."
                )
                // Navigation back to the job list happens only after the removal completes.
                postEvent(VirtualCallboxConnectivityEvent.GotoJobList)
            }, { e ->
                LogUtils.logSevere(
                    defaultNetworkName,
                    "Something went wrong while deleting the virtual sign board job progress",
                    e
                )
                postError(e)
            })
        )
    }
}
