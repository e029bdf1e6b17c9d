/*
 * Backs the overview screen for the one device whose serial number is in the saved state. When job
 * progress arrives through onProgressUpdated, the matching DeviceProgress goes into
 * _deviceProgressLiveData. Every status text, color and button-enabled value is mapped from that
 * single source, so they all change together. Clicks set the navigation LiveData to a
 * DeviceOverviewDestination for the observer to act on. deleteDeviceProgressCompletable removes
 * the device from the shared jobProgress and saves it, and onDeviceRemoved records a removal
 * metric from the last loaded progress.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.persistence.proguardexempt.isAnyDataCollectionStatusDone
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.removeWhere
import com.quarolor.android.safe.button.module.VerticalButtonModule

import io.reactivex.Completable

class DeviceOverviewViewModel(
    installProgressRepository: InstallProgressRepository,
    handle: SavedStateHandle,
    private val leoPinpointManager: LeoPinpointManager,
    app: Application,
    testMode: Boolean = false
) : JobProgressAbstractViewModel(
    installProgressRepository, handle, app, testMode
) {

    /**
     * The cast throws during construction if the saved state has no serial number, so the screen
     * must be opened with one.
     */
    val deviceSerialNumber: String = handle.get<String>("device_serial_number") as String

    // the mandatory image categories the completion status is judged by
    private val imageCategoryCodes = listOf(ImageCategoryCode.getDefaultImageCategoryCode())

    /**
     * Starts as null, so until matching progress arrives every status shows blank text in the
     * fallback color and both buttons stay disabled.
     */
    private val _deviceProgressLiveData = MutableLiveData<DeviceProgress?>(null)
    private val _deviceImageResourceLiveData = MutableLiveData<Int>()

    /**
     * There are three outcomes: null (no progress or no status) gives an empty string, true gives
     * the done text and false gives the pending text.
     */
    private fun getStatusText(isDone: Boolean?): String {
        if (isDone != null) {
            return getStringById(if (isDone) R.string.done else R.string.pending_ellipsis)
        } else {
            return ""
        }
    }

    /**
     * Only a definite true gets the positive color; false and null both get the fallback color.
     */
    private fun getStatusTextColor(isDone: Boolean?): Int {
        return when {
            isDone != null && isDone -> R.color.safe_positive_base
            else -> R.color.safe_content_backup
        }
    }

    val deviceImageDrawableLiveData: LiveData<Drawable> =
        _deviceImageResourceLiveData.map { getDrawableById(it) }
    val networkConnectionText: LiveData<String> = _deviceProgressLiveData.map {
        getStatusText(it?.networkConnectionProgress?.dataCollectionStatus?.isDone())
    }
    val accessPointsText: LiveData<String> = _deviceProgressLiveData.map {
        getStatusText(it?.accessPointsProgressList?.isAnyDataCollectionStatusDone())
    }
    val installationDetailsText: LiveData<String> = _deviceProgressLiveData.map {
        getStatusText(it?.installationDetailsProgress?.getDataCollectionStatus(imageCategoryCodes)?.isDone())
    }
    val networkConnectionTextColorId: LiveData<Int> = _deviceProgressLiveData.map {
        getStatusTextColor(it?.networkConnectionProgress?.dataCollectionStatus?.isDone())
    }
    val accessPointsTextColorId: LiveData<Int> = _deviceProgressLiveData.map {
        getStatusTextColor(it?.accessPointsProgressList?.isAnyDataCollectionStatusDone())
    }
    val installationDetailsTextColorId: LiveData<Int> = _deviceProgressLiveData.map {
        getStatusTextColor(it?.installationDetailsProgress?.getDataCollectionStatus(imageCategoryCodes)?.isDone())
    }
    private val _serialNumberText = MutableLiveData<String>()
    val serialNumberText: LiveData<String> = _serialNumberText

    private val _navigation = MutableLiveData<DeviceOverviewDestination?>()
    val navigation: LiveData<DeviceOverviewDestination?> = _navigation

    /**
     * Enabled only when data collection is done but the overall status is not. For example,
     * collection done and status pending gives true, both done gives false, and no progress gives
     * false.
     */
    val completeSetupEnabled: LiveData<Boolean> = _deviceProgressLiveData.map {
        it?.getDataCollectionStatus(imageCategoryCodes)?.isDone() == true &&
                it.getStatus(imageCategoryCodes).isDone() != true
    }

    /**
     * Comparing with false keeps the button disabled when progress or its done flag is null, so
     * only a device known to be not done can be removed.
     */
    val removeDeviceEnabled: LiveData<Boolean> = _deviceProgressLiveData.map {
        it?.getStatus(imageCategoryCodes)?.isDone() == false
    }

    val verticalButtonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickAlternate() {
            _navigation.setValue(DeviceOverviewDestination.RemoveDevice)
        }

        override fun onClickMain() {
            _navigation.setValue(DeviceOverviewDestination.Complete)
        }
    }

    /**
     * The device is dropped from the in-memory jobProgress at call time, ahead of the save that
     * the returned Completable performs.
     */
    fun deleteDeviceProgressCompletable(): Completable {
        jobProgress.deviceProgressList.removeWhere { it.deviceSerialNumber == deviceSerialNumber }
        return installProgressRepository.saveJobProgress(jobProgress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
    }

    /**
     * Takes the first entry whose serial matches. If none matches, it posts an error and leaves
     * the current values untouched, so the screen keeps showing the previous state.
     */
    override fun onProgressUpdated(jobProgress: JobProgress) {
        val deviceProgress =
            jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
        if (deviceProgress != null) {
            _deviceProgressLiveData.setValue(deviceProgress)
            _serialNumberText.setValue(deviceSerialNumber)
            // deviceImageDrawableLiveData turns this resource id, taken from the device's acuType,
            // into a drawable.
            _deviceImageResourceLiveData.setValue(deviceProgress.acuType.getAcuImageId())
        } else {
            postError(
                IllegalStateException(
                    "Device progress not found for job ${job.id} and device serial " +
                            "$deviceSerialNumber"
                )
            )
        }
    }

    /**
     * Lets the host reload the job's progress through the base class.
     */
    fun updateData() {
        loadJobProgress()
    }

    fun onNetworkConnectionClicked() {
        // Does nothing until progress has loaded, because this destination needs the device's
        // acuType.
        _deviceProgressLiveData.value?.let {
            _navigation.setValue(
                DeviceOverviewDestination.NetworkConnection(
                    deviceSerialNumber, it.acuType, job
                )
            )
        }
    }

    fun onAccessPointsClicked() {
        _navigation.setValue(DeviceOverviewDestination.AccessPoints(deviceSerialNumber, job))
    }

    fun onInstallationDetailsClicked() {
        _navigation.setValue(DeviceOverviewDestination.InstallationDetails)
    }

    fun onDeviceRemoved() {
        // Reads the id from the last loaded progress. When none is loaded, the metric is skipped
        // and only an error is logged.
        val deviceId = _deviceProgressLiveData.value?.acuId
        if (deviceId == null) {
            LogUtils.error(TAG, "deviceId not available from deviceProgress")
        } else {
            // The event carries the job id and type, plus the device id and gateway serial number
            // as attributes.
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(Operation.DEVICE_REMOVE, job.id, job.type)
                    .withDeviceIdAttribute(deviceId)
                    .withGatewaySerialNumberAttribute(deviceSerialNumber)
            )
        }
    }

    companion object {
        private const val TAG = "DeviceOverviewViewModel"
    }
}
