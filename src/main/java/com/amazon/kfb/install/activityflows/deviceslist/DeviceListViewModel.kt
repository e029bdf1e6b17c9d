/*
 * Backs a device list screen for one install job. It merges the job's locally tracked device
 * progress with the devices the remote repository already has at the job's property, and exposes
 * the combined list, a progress flag and one-shot events as LiveData. refreshData is the central
 * reload. processBarcode and reassignDevice each change stored job progress first and then call
 * refreshData when they succeed. Remote calls pass through the shared Transformers and the base
 * class's progress tracker, and showProgress reflects that tracker.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAdapter.AdapterItem
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.DeleteDeviceReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.removeWhere
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class DeviceListViewModel(
    handle: SavedStateHandle,
    private val installProgressRepository: InstallProgressRepository,
    private val lamsRepository: LamsRepository,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * True while the base class's tracked request is running, based on its requestInProgress flag.
     */
    val showProgress: LiveData<Boolean> = inProgress.map { it.requestInProgress }

    /**
     * Starts as an empty list, so hasDevices returns false until the first successful refreshData.
     */
    private val _deviceItemListLiveData = MutableLiveData<List<AdapterItem.DeviceItem>>(emptyList())

    val deviceItemListLiveData: LiveData<List<AdapterItem.DeviceItem>> = _deviceItemListLiveData

    private val _events = MutableLiveData<Event<DeviceListEvent>>()
    val events: LiveData<Event<DeviceListEvent>> = _events

    /**
     * Only NewLeoDeviceItem entries are checked, so property devices never block the button. An
     * empty list gives true because all() on no elements is true, and so does a list holding only
     * existing-device items.
     */
    val reviewAndFinishEnabled: LiveData<Boolean> = deviceItemListLiveData.map(::haveAllDevicesCompletedSetup)

    /**
     * Throws NullPointerException at construction if the saved state has no "job" entry.
     */
    val job: Job = handle["job"]!!

    /**
     * The main button leads to feedback collection and the alternate button asks to add a device.
     */
    val verticalButtonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickMain() {
            goToFeedbackScreen()
        }

        override fun onClickAlternate() {
            onAddDeviceClicked()
        }
    }

    /**
     * postValue may be called from any thread and is delivered later on the main thread, so the Rx
     * callbacks in processFoundDeviceCompletable use this version.
     */
    private fun backgroundPostEvent(event: DeviceListEvent) {
        _events.postValue(Event(event))
    }

    /**
     * The job type is passed along with every lookup.
     */
    private fun getDevicesAtPropertySingle(propertyId: String, jobIdForMetrics: String): Single<List<Device>> =
        lamsRepository.getDevicesAtPropertySingle(propertyId, jobIdForMetrics, job.type).compose(Transformers.singleTransformer())

    /**
     * Fetches full device info for each property device by its serial number. Each lookup
     * subscribes on the io scheduler so they run concurrently, and zip keeps the input order. An
     * empty device list returns an empty result directly instead of zipping no sources. Any single
     * failed lookup, or a null serial number, fails the whole Single.
     */
    private fun getDevicesAtPropertyWithDevicePortsSingle(
        propertyId: String,
        jobIdForMetrics: String
    ): Single<List<GetDeviceByDsnResponse>> =
        getDevicesAtPropertySingle(propertyId, jobIdForMetrics).flatMap { devices ->
            devices.map { lamsRepository.getDeviceInfoBySerialNumberSingle(it.deviceSerialNumber!!, jobIdForMetrics, job.type).subscribeOn(Schedulers.io()) }
                .takeIf { it.isNotEmpty() }
                ?.let { Single.zip(it) { result -> result.map { it as GetDeviceByDsnResponse } } } ?: Single.just(listOf())
        }

    private fun goToFeedbackScreen() {
        postEvent(DeviceListEvent.CollectFeedback(job))
    }

    /**
     * Status is evaluated against the default image category only.
     */
    private fun haveAllDevicesCompletedSetup(deviceList: List<AdapterItem.DeviceItem>): Boolean {
        return deviceList
            .filterIsInstance<AdapterItem.NewLeoDeviceItem>()
            .all { it.deviceProgress.getStatus(listOf(ImageCategoryCode.getDefaultImageCategoryCode())).isDone() }
    }

    /**
     * setValue must run on the main thread, so this is used from click handlers.
     */
    private fun postEvent(event: DeviceListEvent) {
        _events.value = Event(event)
    }

    /**
     * Decides what a scanned serial number means. A device with no property is judged by its local
     * use status. A device with a property is judged by comparing it with the job's property and
     * checking its ports.
     */
    private fun processFoundDeviceCompletable(
        dsnUseStatus: DsnUseStatus,
        existingDeviceResponse: GetDeviceByDsnResponse
    ): Completable {
        return when (existingDeviceResponse.device.property) {
            null -> {
                when (dsnUseStatus) {
                    // This is the only branch that writes data: it adds the device and its ports
                    // to this job's progress and saves the progress.
                    DsnUseStatus.NOT_USED_LOCALLY -> installProgressRepository.getJobProgress(job.id).flatMapCompletable { jobProgress ->
                        jobProgress.addDeviceProgress(existingDeviceResponse.device, existingDeviceResponse.devicePortList)
                        installProgressRepository.saveJobProgress(jobProgress)
                    }
                    DsnUseStatus.USED_AT_CURRENT_JOB -> {
                        backgroundPostEvent(DeviceListEvent.ScannedDeviceAlreadyAtCurrentJob)
                        Completable.complete()
                    }
                    DsnUseStatus.USED_AT_ANOTHER_JOB -> {
                        backgroundPostEvent(
                            DeviceListEvent.ScannedDeviceAtAnotherJob(
                                existingDeviceResponse.device.id,
                                existingDeviceResponse.device.deviceSerialNumber!!
                            )
                        )
                        Completable.complete()
                    }
                }
            }
            else -> {
                // Matching property ids mean the device is already registered where this job is.
                if (job.property?.id == existingDeviceResponse.device.property?.id) {
                    backgroundPostEvent(DeviceListEvent.ScannedDeviceAlreadyAtProperty)
                } else if (existingDeviceResponse.devicePortList.any { it.accessPoint != null }) {
                    backgroundPostEvent(DeviceListEvent.ScannedDeviceFullyProvisionedAtAnotherProperty)
                } else {
                    backgroundPostEvent(
                        DeviceListEvent.ScannedDeviceAtAnotherPropertyButNotFullyProvisioned(
                            existingDeviceResponse.device.id,
                            existingDeviceResponse.device.deviceSerialNumber!!
                        )
                    )
                }

                // Every branch for a device that has a property only posts an event and changes
                // nothing stored.
                Completable.complete()
            }
        }
    }

    fun hasDevices(): Boolean {
        return _deviceItemListLiveData.value.orEmpty().size > 0
    }

    fun onAddDeviceClicked() {
        postEvent(DeviceListEvent.AddDevice)
    }

    /**
     * Looks up the local use status and the remote device info as a pair, and both must succeed.
     * If either lookup fails, the error path runs and no event is posted.
     */
    fun processBarcode(barcode: String) {
        val subscribe = installProgressRepository
            .getDsnUseStatus(job.id, barcode)
            .zipWith(
                this.lamsRepository.getDeviceInfoBySerialNumberSingle(barcode, job.id, job.type),
                pairCreator()
            )
            .flatMapCompletable { result ->
                processFoundDeviceCompletable(result.first, result.second)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                {
                    // we were able to successfully process the DSN barcode
                    // refresh the list so we can ensure the new device will appear in the list
                    this.refreshData()
                },
                { error ->
                    LogUtils.error(TAG, "There was a problem during barcode validation", error)
                    postError(error)
                }
            )
        // Registered with the base class so the subscription is disposed along with the ViewModel.
        addDisposable(subscribe)
    }

    /**
     * Order matters. The unit is deleted remotely first, then the serial number is removed from
     * every local job, and only after that are this job's progress and fresh device info loaded. A
     * failure at any step stops the steps after it.
     */
    fun reassignDevice(acuId: String, dsn: String) {

        val subscribe = lamsRepository.deleteAccessControlUnitCompletable(
            job.id, job.type, acuId, DeleteDeviceReasonCode.LEGACY_DELETE_DEVICE_REASON_CODE.reasonCode
        )
            .andThen(installProgressRepository.removeDeviceFromAllJobs(dsn))
            .andThen(
                installProgressRepository.getJobProgress(job.id)
                    .zipWith(
                        this.lamsRepository.getDeviceInfoBySerialNumberSingle(dsn, job.id, job.type),
                        pairCreator()
                    )
            )
            .flatMapCompletable { result ->
                result.first.deviceProgressList.removeWhere { deviceProgress -> deviceProgress.deviceSerialNumber == dsn }
                // Removing first and then adding ensures this job ends up with exactly one entry
                // for the serial number.
                result.first.addDeviceProgress(result.second.device, result.second.devicePortList)
                installProgressRepository.saveJobProgress(result.first)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                {
                    // Reloads the list so the reassigned device appears with its new progress.
                    this.refreshData()
                },
                { error ->
                    postError(error)
                }
            )

        addDisposable(subscribe)
    }

    /**
     * Needs the job's property id. Without one, an error is posted and the list keeps its current
     * value.
     */
    fun refreshData() {
        val propertyId = job.property?.id ?: run {
            postError(IllegalStateException("Job does not have a property attached"))
            return
        }

        // The job's local progress and the remote property devices are loaded together, and a
        // failure in either fails the refresh.
        val subscribe = installProgressRepository.getJobProgress(job.id)
            .map { jobProgress -> jobProgress.deviceProgressList.toList() }
            .zipWith(
                this.getDevicesAtPropertyWithDevicePortsSingle(propertyId, job.id),
                pairCreator()
            )
            .compose(Transformers.singleTransformer<Pair<List<DeviceProgress>, List<GetDeviceByDsnResponse>>>())

            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { result ->
                    val newDeviceItems: List<DeviceProgress> = result.first
                    val existingDeviceItems: List<GetDeviceByDsnResponse> = result.second

                    LogUtils.info(TAG, "Retrieved " + existingDeviceItems.size + " devices")

                    val deviceList = mutableListOf<AdapterItem.DeviceItem>()
                    // Locally tracked devices come first, followed by the property's registered
                    // devices, which are all marked with true.
                    deviceList.addAll(newDeviceItems.map { AdapterItem.NewLeoDeviceItem(it) })
                    deviceList.addAll(existingDeviceItems.map { AdapterItem.ExistingLeoDeviceSetupCompleteItem(it.device, true) })
                    // Replaces the whole list, which also recomputes reviewAndFinishEnabled.
                    _deviceItemListLiveData.value = deviceList
                },
                { error ->
                    LogUtils.error(
                        TAG,
                        "Something went wrong when retrieving the list of devices",
                        error
                    )
                    postError(error)
                }
            )
        addDisposable(subscribe)
    }

    companion object {
        /**
         * Log tag used for the info and error messages above.
         */
        private const val TAG = "DeviceListViewModel"
    }
}
