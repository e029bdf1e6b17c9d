/*
 * Checks a scanned device serial number against the current job, then assigns the device, reports
 * why it can't be assigned, or reassigns it from elsewhere. onBarcodeScanned first creates job
 * progress. It then pairs the local use status with the remote device record, adds an optional
 * firmware version, and hands that payload to handleFoundDevice, which picks one outcome. Outcomes
 * reach the screen as AddNewDeviceEvent values on events, and a reassignable outcome carries what
 * reassignDevice needs to delete, release and reassign the unit. Subclasses supply assignDevice
 * and handleScannedDsn, which runs after each successful scan or reassignment.
 */
package com.amazon.kfb.install.activityflows.addnewdevice

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeleteDeviceReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.PhoneNumberCountryCode
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.Locale

abstract class AddNewDeviceAbstractViewModel(
    private val installProgressRepository: InstallProgressRepository,
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {
    private val logTag = "AddNewDeviceAbstractViewModel"
    /**
     * Read once from saved state; the !! makes construction fail with a NullPointerException when
     * no "job" entry is present.
     */
    val job = handle.get<Job>("job")!!
    protected val mutableEvents: MutableLiveData<Event<AddNewDeviceEvent>> = MutableLiveData()
    /**
     * Read-only view for observers, so only this class and its subclasses can publish events.
     */
    val events: LiveData<Event<AddNewDeviceEvent>> = mutableEvents

    /**
     * Called after a barcode or reassignment chain completes without error, whichever event was
     * posted along the way.
     */
    abstract fun handleScannedDsn(dsn: String)

    /**
     * Receives the job progress read just before the call; the signature allows it to be null.
     */
    abstract fun assignDevice(
        deviceByDsnResponse: GetDeviceByDsnResponse,
        jobProgress: JobProgress?,
    ): Completable

    /**
     * Branch order matters. A device with no property is decided by local use status. Otherwise, a
     * device at the job's own property is rejected first, then one with any port holding an access
     * point, and only what remains is offered for reassignment. Only NOT_USED_LOCALLY returns real
     * work; every other branch posts an event and completes at once.
     */
    private fun handleFoundDevice(dsn: String, processFoundDevicePayload: ProcessFoundDevicePayload): Completable {
        val deviceByDsnResponse = processFoundDevicePayload.deviceByDsnResponse
        val dsnUseStatus = processFoundDevicePayload.dsnUseStatus
        val deviceFirmwareVersion = processFoundDevicePayload.deviceFirmwareVersionResponse

        // The firmware response is null when its lookup failed, and that case counts as not 623.
        val showFirmware623Dialog = deviceFirmwareVersion?.isVersion623() ?: false

        return when {
            deviceByDsnResponse.device.property == null -> {
                when (dsnUseStatus) {
                    DsnUseStatus.USED_AT_CURRENT_JOB -> {
                        postEvent(AddNewDeviceEvent.ScannedDeviceAlreadyAtCurrentJob(dsn))
                        Completable.complete()
                    }
                    DsnUseStatus.USED_AT_ANOTHER_JOB -> {
                        postEvent(
                            AddNewDeviceEvent.ScannedDeviceAtAnotherJob(
                                deviceByDsnResponse.device.id,
                                deviceByDsnResponse.device.deviceSerialNumber!!,
                                showFirmware623Dialog,
                            )
                        )
                        Completable.complete()
                    }
                    DsnUseStatus.NOT_USED_LOCALLY -> {
                        // Runs when handleFoundDevice is called, before the progress read and
                        // assignment are subscribed.
                        showFirmware623Dialog(showFirmware623Dialog)
                        installProgressRepository.getJobProgress(job.id)
                            .subscribeOn(Schedulers.io())
                            .flatMapCompletable {
                                assignDevice(deviceByDsnResponse, it)
                            }
                    }
                }
            }
            // The device property is non-null here, so this compares it with the job's property
            // id.
            job.property?.id == deviceByDsnResponse.device.property?.id -> {
                postEvent(AddNewDeviceEvent.ScannedDeviceAlreadyAtProperty)
                Completable.complete()
            }
            // For example, ports whose access points are [null, present] give true and report full
            // provisioning; all null falls through to the reassignable case.
            deviceByDsnResponse.devicePortList.any { it.accessPoint != null } -> {
                postEvent(AddNewDeviceEvent.ScannedDeviceFullyProvisionedAtAnotherProperty)
                Completable.complete()
            }
            else -> {
                postEvent(
                    AddNewDeviceEvent.ScannedDeviceAtAnotherPropertyButNotFullyProvisioned(
                        deviceByDsnResponse.device.id,
                        deviceByDsnResponse.device.deviceSerialNumber!!,
                        showFirmware623Dialog,
                    )
                )
                Completable.complete()
            }
        }
    }

    /**
     * The event is posted only when both conditions hold. For example, with true and a default
     * locale country equal to the CANADA entry's code, the dialog event is posted; with false,
     * nothing is posted whatever the locale.
     */
    private fun showFirmware623Dialog(isFirmware623: Boolean) {
        val excludedCountries = listOf(
            PhoneNumberCountryCode.UK.localeCountryCode,
            PhoneNumberCountryCode.GERMANY.localeCountryCode,
            PhoneNumberCountryCode.AUSTRIA.localeCountryCode,
            PhoneNumberCountryCode.SPAIN.localeCountryCode,
            PhoneNumberCountryCode.ITALY.localeCountryCode,
            PhoneNumberCountryCode.FRANCE.localeCountryCode,
            PhoneNumberCountryCode.CANADA.localeCountryCode,
        )
        if (isFirmware623 && excludedCountries.contains(Locale.getDefault().country)) {
            postEvent(AddNewDeviceEvent.ShowFirmware623Dialog)
        }
    }

    /**
     * The firmware call needs the device id from the LAMS record, so it runs only after the zip
     * has produced the pair.
     */
    private fun buildPayloadSingle(
        useStatusToGetDeviceResponsePair: Pair<DsnUseStatus, GetDeviceByDsnResponse>,
    ): Single<ProcessFoundDevicePayload> {
        val useStatus = useStatusToGetDeviceResponsePair.first
        val deviceResponse = useStatusToGetDeviceResponsePair.second

        return lamsRepository.getDeviceFirmwareVersionSingle(
            deviceResponse.device.id,
            job.id,
            job.type,
        )
            .map { OptionalRxValue(it) }
            // A failed firmware lookup continues without a firmware version
            .onErrorResumeNext(
                Function { _: Throwable ->
                    Single.just(OptionalRxValue<GetDeviceFirmwareVersionResponse>(null))
                },
            )
            .map {
                ProcessFoundDevicePayload(
                    useStatus,
                    deviceResponse,
                    it.value,
                )
            }
    }

    private fun assignDeviceFromPair(
        pair: Pair<JobProgress, GetDeviceByDsnResponse>,
    ) = assignDevice(pair.second, pair.first)

    /**
     * The preference is cleared when this method is called, not when the returned Completable is
     * subscribed, which is why reassignDevice defers the call.
     */
    private fun releaseAcuAndSaveProgress(acuId: String, dsn: String): Completable {
        preferenceService.clearDeviceConnectivityInfo(acuId)
        return installProgressRepository.removeDeviceFromAllJobs(dsn)
    }

    /**
     * The three sources are only built here; nothing runs until the chain below is subscribed.
     */
    fun onBarcodeScanned(barcode: String) {
        val initJobProgress = installProgressRepository.createJobProgress(job.id)
        val getUseStatus = installProgressRepository.getDsnUseStatus(job.id, barcode)
        val getDeviceBySerialNumberSingle = lamsRepository.getDeviceInfoBySerialNumberSingle(barcode, job.id, job.type)

        // andThen subscribes to the status and device lookups only after job progress creation
        // completes. The two lookups are zipped, so a failure in either one sends the whole chain
        // to onBarcodeError.
        addDisposable(
            initJobProgress.andThen(
                getUseStatus
                    .zipWith(getDeviceBySerialNumberSingle, pairCreator())
                    .flatMap(::buildPayloadSingle)
                    .flatMapCompletable(
                        {
                            handleFoundDevice(barcode, it)
                        },
                    ),
            )
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    {
                        onBarcodeProcessed(barcode)
                    },
                    {
                        onBarcodeError(it)
                    },
                ),
        )
    }

    private fun onBarcodeProcessed(dsn: String) {
        handleScannedDsn(dsn)
        LogUtils.logInfoWithTag(logTag, "Finished processing barcode")
    }

    private fun onBarcodeError(it: Throwable) {
        LogUtils.logSevere(logTag, "There was a problem during barcode validation", it)
        // Barcode failures share the delete error path, so both end in postError.
        onDeleteError(it)
    }

    private fun onDeleteDone(dsn: String) {
        handleScannedDsn(dsn)
    }

    private fun onDeleteError(throwable: Throwable) {
        postError(throwable)
    }

    /**
     * The firmware dialog check runs immediately, before the delete starts or succeeds.
     */
    fun reassignDevice(acuId: String, dsn: String, isFirmware623: Boolean) {
        showFirmware623Dialog(isFirmware623)

        val deletePermanent = lamsRepository.deleteAccessControlUnitCompletable(
            job.id,
            job.type,
            acuId,
            DeleteDeviceReasonCode.LEGACY_DELETE_DEVICE_REASON_CODE.reasonCode,
        )

        // defer keeps the preference clear from running until the LAMS delete has completed;
        // without it the clear would run while the chain is being built, even if the delete later
        // fails.
        val releaseDeviceAndProgress = Completable.defer { releaseAcuAndSaveProgress(acuId, dsn) }
        // Device info is fetched again after removal so assignDevice receives a fresh record and
        // the progress as it stands after the removal.
        val loadCurrentProgressAndDeviceInfo =
            installProgressRepository.getJobProgress(job.id)
                .zipWith(lamsRepository.getDeviceInfoBySerialNumberSingle(dsn, job.id, job.type), pairCreator())
                .flatMapCompletable(::assignDeviceFromPair)

        // Each step starts only after the previous one completes; an error skips the remaining
        // steps and goes to onDeleteError.
        deletePermanent
            .andThen(releaseDeviceAndProgress)
            .andThen(loadCurrentProgressAndDeviceInfo)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                {
                    onDeleteDone(dsn)
                },
                {
                    onDeleteError(it)
                },
            )
            .also { addDisposable(it) }
    }

    /**
     * postValue may be called from any thread and delivers later on the main thread; when several
     * posts happen before delivery, only the last value is delivered.
     */
    protected fun postEvent(event: AddNewDeviceEvent) {
        mutableEvents.postValue(Event(event))
    }

    /**
     * setValue must be called on the main thread and notifies observers immediately.
     */
    protected fun setEvent(event: AddNewDeviceEvent) {
        mutableEvents.value = Event(event)
    }

    /**
     * Bundles the zipped lookups with the firmware result, which is null when that lookup failed.
     */
    private data class ProcessFoundDevicePayload(
        val dsnUseStatus: DsnUseStatus,
        val deviceByDsnResponse: GetDeviceByDsnResponse,
        val deviceFirmwareVersionResponse: GetDeviceFirmwareVersionResponse?,
    )
}
