package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.r
import androidx.lifecycle.w
import androidx.lifecycle.z

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.install.DeviceProgress
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.persistence.install.JobProgress
import com.amazon.kfb.install.persistence.install.isAnyDataCollectionStatusDone
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.findAndRemoveAll
import com.quarolor.android.safe.button.module.VerticalButtonModule

import io.reactivex.Completable

class DeviceOverviewViewModel(
    installProgressRepository: InstallProgressRepository,
    handle: w,
    private val leoPinpointManager: LeoPinpointManager,
    app: Application,
    testMode: Boolean = false
) : JobProgressAbstractViewModel(
    installProgressRepository, handle, app, testMode
) {

    /**
     * The cast throws if no value is stored under "device_serial_number", so this screen cannot be
     * built without it.
     */
    val deviceSerialNumber: String = handle.b<String>("device_serial_number") as String

    private val _deviceProgressLiveData = r<DeviceProgress?>(null)
    private val _deviceImageResourceLiveData = r<Int>()

    /**
     * A null status means no progress is loaded yet, so the text is left empty rather than showing
     * pending.
     */
    private fun getStatusText(isDone: Boolean?): String {
        if (isDone != null) {
            return getString(if (isDone) R.string.done else R.string.pending_ellipsis)
        } else {
            return ""
        }
    }

    /**
     * Only a confirmed true gets the positive color; null and false both get the backup color.
     */
    private fun getStatusTextColor(isDone: Boolean?): Int {
        return when {
            isDone != null && isDone -> R.color.safe_positive_base
            else -> R.color.safe_content_backup
        }
    }

    val deviceImageDrawableLiveData: LiveData<Drawable> =
        z.a(_deviceImageResourceLiveData) { getDrawable(it) }
    val networkConnectionText: LiveData<String> = z.a(_deviceProgressLiveData) {
        getStatusText(it?.networkConnectionProgress?.dataCollectionStatus?.isDone())
    }
    val accessPointsText: LiveData<String> = z.a(_deviceProgressLiveData) {
        getStatusText(it?.accessPointsProgressList?.isAnyDataCollectionStatusDone())
    }
    val installationDetailsText: LiveData<String> = z.a(_deviceProgressLiveData) {
        getStatusText(it?.installationDetailsProgress?.dataCollectionStatus?.isDone())
    }
    val networkConnectionTextColorId: LiveData<Int> = z.a(_deviceProgressLiveData) {
        getStatusTextColor(it?.networkConnectionProgress?.dataCollectionStatus?.isDone())
    }
    val accessPointsTextColorId: LiveData<Int> = z.a(_deviceProgressLiveData) {
        getStatusTextColor(it?.accessPointsProgressList?.isAnyDataCollectionStatusDone())
    }
    val installationDetailsTextColorId: LiveData<Int> = z.a(_deviceProgressLiveData) {
        getStatusTextColor(it?.installationDetailsProgress?.dataCollectionStatus?.isDone())
    }
    private val _serialNumberText = r<String>()
    val serialNumberText: LiveData<String> = _serialNumberText

    private val _navigation = r<DeviceOverviewDestination?>()
    val navigation: LiveData<DeviceOverviewDestination?> = _navigation

    /**
     * Enabled only when data collection is done and the device status is not. A missing status
     * counts as not done, so collected data with no status still enables it.
     */
    val completeSetupEnabled: LiveData<Boolean> = z.a(_deviceProgressLiveData) {
        it?.dataCollectionStatus?.isDone() == true &&
                it.status?.isDone() != true
    }

    /**
     * Unlike completeSetupEnabled, a missing progress or status disables removal; only a status
     * that exists and is not done enables it.
     */
    val removeDeviceEnabled: LiveData<Boolean> = z.a(_deviceProgressLiveData) {
        it?.status?.isDone() == false
    }

    val verticalButtonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickAlternate() {
            _navigation.m(DeviceOverviewDestination.RemoveDevice)
        }

        override fun onClickMain() {
            _navigation.m(DeviceOverviewDestination.Complete)
        }
    }

    fun deleteDeviceProgressCompletable(): Completable {
        // Drops every entry with this serial, not just the first, and then saves the whole job
        // progress.
        findAndRemoveAll(jobProgress.deviceProgressList) { it.deviceSerialNumber == deviceSerialNumber }
        return installProgressRepository.updateJobProgressCompletable(jobProgress)
            .compose(Transformers.ioMainCompletable())
            .compose(getProgressTracker().createCompletableTransformer())
    }

    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        // Only the first entry with this serial is shown. If none matches, an error is posted and
        // earlier values stay as they were.
        val deviceProgress =
            jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
        if (deviceProgress != null) {
            _deviceProgressLiveData.m(deviceProgress)
            _serialNumberText.m(deviceSerialNumber)
            _deviceImageResourceLiveData.m(deviceProgress.acuType.acuImageId)
        } else {
            postError(
                IllegalStateException(
                    "Device progress not found for job ${job.id} and device serial " +
                            "$deviceSerialNumber"
                )
            )
        }
    }

    fun updateData() {
        retrieveJobProgress()
    }

    fun onNetworkConnectionClicked() {
        // Does nothing until progress has loaded, because the destination needs the device's
        // AcuType.
        _deviceProgressLiveData.d()?.let {
            _navigation.m(
                DeviceOverviewDestination.NetworkConnection(
                    deviceSerialNumber, it.acuType, job
                )
            )
        }
    }

    fun onAccessPointsClicked() {
        _navigation.m(DeviceOverviewDestination.AccessPoints(deviceSerialNumber, job))
    }

    fun onInstallationDetailsClicked() {
        _navigation.m(DeviceOverviewDestination.InstallationDetails)
    }

    fun onDeviceRemoved() {
        // Without loaded progress there is no device id, so the removal metric is skipped and only
        // an error is logged.
        val deviceId = _deviceProgressLiveData.d()?.acuId
        if (deviceId == null) {
            LogUtils.error(TAG, "deviceId not available from deviceProgress")
        } else {
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(Operation.DEVICE_REMOVE)
                    .withJobIdAttribute(job.id)
                    .withDeviceIdAttribute(deviceId)
                    .withGatewaySerialNumberAttribute(deviceSerialNumber)
            )
        }
    }

    companion object {
        private const val TAG = "DeviceOverviewViewModel"
    }
}
