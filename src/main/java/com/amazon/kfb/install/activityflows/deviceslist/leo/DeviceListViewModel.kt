/*
 * Builds the list of Leo devices shown for the current job and classifies each one as new, pending
 * setup, needing verification or set up. refreshDevices drives updateJobDevices, which first loads
 * the mandatory image category codes. It then zips the locally stored job progress with the
 * devices found at the job's property. Only devices marked as edited for the job are enriched with
 * access point and firmware responses. applyDeviceRows runs on the main thread, merges both
 * sources into mutableDevices, and finishEnabled is derived from that list. imageCategoryCodes is
 * shared state that isDeviceSetupPending reads, so it must be set before the rows are built.
 */
package com.amazon.kfb.install.activityflows.deviceslist.leo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAbstractViewModel
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAdapter.AdapterItem
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.Property
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.DeviceUtils
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceListViewModel constructor(
    handle: SavedStateHandle,
    private val installProgressRepository: InstallProgressRepository,
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val featureFlagRepository: FeatureFlagRepository,
    private val localeService: ILocaleService,
    app: Application
) : DeviceListAbstractViewModel(installProgressRepository, lamsRepository, preferenceService, handle, app) {

    companion object {
        private const val TAG = "DeviceListViewModel"
    }

    /**
     * Starts as a one-element list holding the default code and is replaced once
     * loadImageCategories succeeds; if no category is valid and mandatory, it becomes an empty
     * list rather than falling back to the default.
     */
    private var imageCategoryCodes: List<String> = listOf(ImageCategoryCode.getDefaultImageCategoryCode())

    /**
     * Recomputed only when devices emits; the edited-device preferences are read at that moment,
     * so changing them alone does not update this value.
     */
    val finishEnabled: LiveData<Boolean> = devices.map { devices ->
        isReadyToFinish(devices)
    }

    /**
     * True when at least one device id is recorded as edited for this job.
     */
    private fun hasEditedDevices(): Boolean {
        val jobEditedDevices = preferenceService.getJobEditedDeviceIds(job.id)
        return jobEditedDevices.editedDeviceIds.isNotEmpty()
    }

    /**
     * For example, a list with one ExistingLeoDeviceSetupCompleteItem and one edited device id
     * gives true; an empty list gives false whatever the preferences hold.
     */
    private fun isReadyToFinish(deviceList: List<AdapterItem.DeviceItem>): Boolean =
        deviceList.isNotEmpty() && hasNoPendingDevices(deviceList) && hasEditedDevices()

    /**
     * Any new, setup-pending or need-verify item blocks finishing; only set-up items pass.
     */
    private fun hasNoPendingDevices(deviceList: List<AdapterItem.DeviceItem>): Boolean =
        deviceList.none { it is AdapterItem.NewLeoDeviceItem } &&
            deviceList.none { it is AdapterItem.ExistingLeoDeviceSetupPendingItem } &&
            deviceList.none { it is AdapterItem.ExistingLeoDeviceSetupNeedVerifyItem }

    private fun buildDeviceRows(
        property: Property,
        jobProgressSingle: Single<JobProgress>
    ): Single<Pair<List<DeviceProgress>, List<DeviceInformationPayload>>> {
        // doOnSuccess stores the codes before the flatMap below continues, so isDeviceSetupPending
        // sees the fresh codes when the rows are classified.
        val imageCategoryRequestSingle = loadImageCategories()
            .doOnSuccess { this.imageCategoryCodes = it }

        val devicesListSingle = lamsRepository.getDevicesAtPropertySingle(property.id, job.id, job.type)
            .flatMap {
                toDevicePayloads(it)
            }

        // The progress and device requests are subscribed only after the category request
        // succeeds; a failure in any of the three fails the whole Single.
        return imageCategoryRequestSingle.flatMap {
            jobProgressSingle.zipWith(devicesListSingle,
                { localJobProgress, accessPoints -> Pair(localJobProgress.deviceProgressList, accessPoints) })
        }
    }

    /**
     * Sends both the current and the default locale's country and language with the job id and
     * type.
     */
    private fun loadImageCategories(): Single<List<String>> {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        return lamsRepository
            .getDeviceImageCategoryListSingle(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language,
            )
            .flatMap { deviceImageCategoryList -> toCategoryCodes(deviceImageCategoryList) }
    }

    /**
     * For example, with three categories where one is mandatory but invalid, one is valid but
     * optional and one is valid and mandatory, only the last one's code is kept. The result is
     * wrapped in Single.just so it can be used inside flatMap.
     */
    private fun toCategoryCodes(categories: List<DeviceImageCategory>): Single<List<String>> {
        val mandatoryCategoriesCodes = categories.filter {
            it.isValid() && it.mandatory
        }.map {
            it.categoryCode
        }

        return Single.just(mandatoryCategoriesCodes)
    }

    /**
     * Devices without a serial number are dropped here because createDevicePayload dereferences it
     * with !!. flatMapSingle merges results as they finish, so the list order may differ from the
     * input order, and one failing payload fails the whole list.
     */
    private fun toDevicePayloads(devices: List<Device>): Single<List<DeviceInformationPayload>> {
        return Observable.fromIterable(devices
            .filter { it.deviceSerialNumber != null })
            .flatMapSingle { createDevicePayload(it) }
            .toList()
    }

    private fun createDevicePayload(device: Device): Single<DeviceInformationPayload> {
        // Only devices edited for this job cost network calls: a lookup by serial number, then
        // per-port access point requests and a firmware request.
        return if (preferenceService.isDeviceEditedForJob(job.id, device.id)) { // actually fetch the metadata
            lamsRepository.getDeviceInfoBySerialNumberSingle(device.deviceSerialNumber!!, job.id, job.type)
                .flatMap { buildDevicePayload(device, it) }
        } else { // only the empty device to follow same pattern
            // With an empty access point list and a null firmware response, isDeviceSetupPending
            // later returns false for this device, because it is not edited for the job.
            Single.just(DeviceInformationPayload(device, listOf(), null))
        }
    }

    /**
     * Combine a device and all of its access point responses together in a single object
     */
    private fun buildDevicePayload(
        device: Device,
        getDeviceByDsnResponse: GetDeviceByDsnResponse
    ): Single<DeviceInformationPayload> {
        val deviceSingle = Single.just(device)

        // Only ports that carry an access point are requested, one request each; a port without
        // one contributes nothing to the list.
        val accessPointsSingle = Observable.fromIterable(getDeviceByDsnResponse.devicePortList
            .filter { it.accessPoint != null })
            .flatMapSingle { getAccessPointForPort(it) }
            .toList()

        val deviceFirmwareVersionSingle =
            lamsRepository.getDeviceFirmwareVersionSingle(device.id, job.id, job.type)

        // The device is paired with its access point responses, then zipped with the firmware
        // response; an error in either request fails this payload.
        return deviceSingle.zipWith(accessPointsSingle, pairCreator())
            .zipWith(deviceFirmwareVersionSingle, ::toDevicePayload)
    }

    private fun getAccessPointForPort(devicePort: DevicePort): Single<GetAccessPointByIdResponse> {
        return lamsRepository.getAccessPointByIdSingle(
            devicePort.accessPoint!!.accessPointId,
            false,
            job.id, job.type
        )
    }

    private fun toDevicePayload(
        pair: Pair<Device, List<GetAccessPointByIdResponse>>,
        firmwareVersionResponse: GetDeviceFirmwareVersionResponse
    ): DeviceInformationPayload {
        return DeviceInformationPayload(pair.first, pair.second, firmwareVersionResponse)
    }

    /**
     * Returns true only when the device is edited for the job and either fails the readiness check
     * or is SST eligible. For example, an edited device that passes readiness but is SST eligible
     * is pending, while a device that is not edited is never pending.
     */
    private fun isDeviceSetupPending(
        device: Device,
        getAccessPointByIdResponseList: List<GetAccessPointByIdResponse>,
        deviceFirmwareVersionResponse: GetDeviceFirmwareVersionResponse?
    ): Boolean {
        // This preference check takes precedence over every check below.
        return if (preferenceService.isJobEditedForDevice(job.id, device.id)) {
            // if this was edited as a pro job, it's complete.
            false
        } else {
            val accessPoints = getAccessPointByIdResponseList.map { it.accessPointDTO }
            // Readiness is checked against imageCategoryCodes, so the result depends on
            // loadImageCategories having already run.
            val isDeviceImgCategoryCodeValid = DeviceUtils.isDeviceReadyForCompletion(
                device,
                accessPoints,
                featureFlagRepository,
                imageCategoryCodes,
                job
            )
            // The firmware version is null when the payload came from the path for devices that
            // are not edited.
            val isSstEligibleDevice = DeviceUtils.isSstEligible(
                preferenceService,
                device.id,
                deviceFirmwareVersionResponse?.currentFirmwareVersion
            )

            val inJobInitiatedProFlow = preferenceService.isDeviceEditedForJob(job.id, device.id)

            inJobInitiatedProFlow && (!isDeviceImgCategoryCodeValid || isSstEligibleDevice)
        }
    }

    private fun reviewAndFinish() {
        setEvent(DeviceListEvent.ReviewAndFinish(job))
    }

    /**
     * Logs the failure and hands it to postError for the screen to show.
     */
    private fun handleLoadError(e: Throwable) {
        LogUtils.logSevere(TAG, "Something went wrong when retrieving the list of devices", e)
        postError(e)
    }

    /**
     * Update the local job object with this fresh set of device information.
     *
     * @param overrideJobProgress - Optional JobProgress object. If provided, it is used instead of the one
     * stored in the DB.
     */
    private fun updateJobDevices(overrideJobProgress: JobProgress? = null): Completable {
        // Without a property, no request is made and the returned Completable fails at once.
        val property = job.property ?: return Completable.error(
            IllegalStateException("Job does not have a property attached")
        )

        // A caller that already holds the progress can pass it in, which avoids reading a possibly
        // older copy from the repository.
        val jobProgressSingle = if (overrideJobProgress != null) {
            Single.just(overrideJobProgress)
        } else {
            installProgressRepository.getJobProgress(job.id)
        }
        // make calls to LAMS for *informational* items like the list of devices at job/property and metadata.
        val infoLoadSingle = buildDeviceRows(property, jobProgressSingle)

        // Loading runs on the io scheduler. defer makes applyDeviceRows run at subscription on the
        // main thread, which assigning a LiveData value through .value requires.
        return infoLoadSingle
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { (deviceProgressList, devicePayloadList) ->
                Completable.defer { applyDeviceRows(devicePayloadList, deviceProgressList) }
                    .subscribeOn(AndroidSchedulers.mainThread())
            }
    }

    private fun applyDeviceRows(payloads: List<DeviceInformationPayload>, deviceProgressList: List<DeviceProgress>):
        Completable {
        // Payloads for any hardware other than LEO and LEO_LITE are ignored.
        val devicePayloads = payloads.filter {
            it.device.hardwareType == HardwareType.LEO || it.device.hardwareType == HardwareType.LEO_LITE
        }
        LogUtils.logInfoWithTag(TAG, "Retrieved devices")

        val deviceItems = mutableListOf<AdapterItem.DeviceItem>()
        // Locally stored device progress entries come first, each as a new-device row.
        deviceItems.addAll(deviceProgressList.map { AdapterItem.NewLeoDeviceItem(it) })

        val newDevices = devicePayloads.map { deviceInformationPayload ->
            val device = deviceInformationPayload.device
            val accessPoints = deviceInformationPayload.accessPointList
            val deviceFirmwareVersionResponse = deviceInformationPayload.deviceFirmwareVersionResponse

            // todo: some of this association logic could be pushed down to the adapter, just like how the
            // AdapterItem.NewLeoDeviceItem works...
            val includeJobForInstrumentation = job.type == JobType.SERVICE || device.jobId == job.id

            // The order of the branches matters: NEED_VERIFY wins, and isDeviceSetupPending is
            // evaluated only for devices without that status.
            when {
                // The server told us this device needs its DSN verified.
                device.status == DeviceStatus.NEED_VERIFY -> {
                    AdapterItem.ExistingLeoDeviceSetupNeedVerifyItem(device, includeJobForInstrumentation)
                }

                // Setup is pending, we have not told the server about this
                isDeviceSetupPending(device, accessPoints, deviceFirmwareVersionResponse) -> {
                    AdapterItem.ExistingLeoDeviceSetupPendingItem(device, includeJobForInstrumentation)
                }

                // Setup is complete, we have told the server about this
                else ->
                    AdapterItem.ExistingLeoDeviceSetupCompleteItem(device, includeJobForInstrumentation)
            }
        }.filter { newDevice ->
            deviceProgressList.none {
                // A server device whose serial number matches a local progress entry is dropped,
                // so each device appears once, as its new-device row. For example, progress for
                // serial A and server devices A and B yield rows for A (new) and B.
                it.deviceSerialNumber == newDevice.device.deviceSerialNumber
            }
        }

        // we have stuff we've been able to request, go ahead and set all of the devices.
        deviceItems.addAll(newDevices)
        // Replaces the whole list instead of merging with earlier rows.
        mutableDevices.value = deviceItems
        return Completable.complete()
    }

    /**
     * When the debug setting for backing out of jobs is on, this returns false before any other
     * check.
     */
    fun canFinish(): Boolean {
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.AllowBackingOutOfJobs)) {
            return false
        }

        // True if at least one new-device row exists; the check on the next lines likewise needs
        // only one existing-device row.
        val isAllNewLeos = devices.value?.any { it is AdapterItem.NewLeoDeviceItem } == true
        val isAllExistingLeos = devices.value?.any {
            it is AdapterItem.ExistingLeoDeviceAbstractItem
        } == true
        val hasEdits = preferenceService.getJobEditedDeviceIds(job.id)
            .editedDeviceIds
            .isNotEmpty()

        // For example, one new row and no edits gives true; only existing rows and no edited ids
        // gives false.
        return isAllNewLeos || (isAllExistingLeos && hasEdits)
    }

    /**
     * A scan reloads the whole list from the server and local progress.
     */
    override fun handleScannedDsn(dsn: String) {
        refreshDevices()
    }

    /**
     * The edited flag for the device is removed even when jobProgress is null, in which case
     * nothing else is saved.
     */
    override fun assignDevice(
        deviceByDsnResponse: GetDeviceByDsnResponse,
        jobProgress: JobProgress?
    ): Completable {
        // pro flow -> remove the flag tracking the edited device.
        preferenceService.removeJobEditedDeviceId(job.id, deviceByDsnResponse.device.id)

        return if (jobProgress != null) {
            // Mutates the given progress object, which is then persisted as a whole.
            jobProgress.addDeviceProgress(deviceByDsnResponse.device, deviceByDsnResponse.devicePortList)
            installProgressRepository.saveJobProgress(jobProgress)
        } else Completable.complete()
    }

    fun onAlternateClicked() {
        setEvent(AddNewDeviceEvent.ScanNewDeviceDsn)
    }

    fun onMainClicked() {
        reviewAndFinish()
    }

    /**
     * The subscription is registered with addDisposable; a failure anywhere in the load goes to
     * handleLoadError.
     */
    fun refreshDevices() {
        addDisposable(
            updateJobDevices()
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    {
                        LogUtils.logInfoWithTag(TAG, "Done refreshing data")
                    },
                    this::handleLoadError
                )
        )
    }

    /**
     * deviceFirmwareVersionResponse is null and accessPointList is empty for devices that are not
     * edited for the job.
     */
    private data class DeviceInformationPayload(
        val device: Device,
        val accessPointList: List<GetAccessPointByIdResponse>,
        val deviceFirmwareVersionResponse: GetDeviceFirmwareVersionResponse?
    )

    /**
     * Forwards the alternate button to the DSN scan event and the main button to the
     * review-and-finish event.
     */
    val buttonClickListener: OnVerticalButtonClickListener = object : OnVerticalButtonClickListener {
        override fun onClickAlternate() {
            onAlternateClicked()
        }

        override fun onClickMain() {
            onMainClicked()
        }
    }
}
