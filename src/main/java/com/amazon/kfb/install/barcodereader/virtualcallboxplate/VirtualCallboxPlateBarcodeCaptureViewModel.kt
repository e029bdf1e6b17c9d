/*
 * Checks a serial number, either scanned or typed, for a virtual callbox plate install, and
 * records the accepted device in the current job's saved progress. For a barcode, the local
 * DSN-use check and the remote device lookup run together, and processFoundDevice picks one
 * outcome from the combined result. reassignDevice takes the same saving path, but first removes
 * any stored progress that already holds that serial number. Each outcome reaches the screen as a
 * one-shot VcPlateScanEvent on scanEvents. Every Rx chain is added to the base class disposables
 * and wrapped by its progress tracker.
 */
package com.amazon.kfb.install.barcodereader.virtualcallboxplate

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.isNotFound
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VirtualCallboxPlateBarcodeCaptureViewModel(
  virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
  private val lamsRepository: LamsRepository,
  debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
  handle: SavedStateHandle,
  leoPinpointManager: LeoPinpointManager,
  app: Application
) : AbstractBarcodeCaptureViewModel(leoPinpointManager, app) {

  private val progressRepository = virtualCallboxSignInstallProgressRepository
  private val debugMenuPrefs = debugMenuSharedPrefsHelper

  override val logTag = VirtualCallboxPlateBarcodeCaptureViewModel::class.java.simpleName
  /**
   * The job is read from saved state under the key "job"; the `!!` makes construction throw if
   * that entry is missing.
   */
  override val job: Job = handle.get<Job>("job")!!

  /**
   * Only emitEvent writes this; scanEvents exposes it read-only to observers.
   */
  private val mutableEvents = MutableLiveData<Event<VcPlateScanEvent>>()
  val scanEvents: LiveData<Event<VcPlateScanEvent>>
    get() = mutableEvents

  /**
   * Fills the base class text LiveData once at construction so the scan and manual-entry screens
   * show plate-specific copy.
   */
  init {
    titleLive.value = getStringById(R.string.vc_plate_scan_text)
    subtitleLive.value = getStringById(R.string.vc_plate_scan_subtext)
    primaryLive.value = getStringById(R.string.enter_serial_number_manully)
    helpLive.value = getStringById(R.string.vc_plate_manual_text)
    infoLive.value = getStringById(R.string.vc_plate_manual_subtext)
    alternateLive.value = getStringById(R.string.vc_plate_switch_to_scan_button_text)
    hintLive.value = getStringById(R.string.vc_plate_manual_text_field_hint)
    placeholderLive.value =
      getStringById(R.string.vc_plate_enter_serial_number_placeholder_text)
  }

  /**
   * The steps run in a fixed order: clear the old record, load this job's progress, write dsn and
   * acuId into it, then emit ScannedDeviceAvailableForUse. A failure at any step skips the rest
   * and goes to postError.
   */
  fun reassignDevice(dsn: String, acuId: String) {
    clearJobForDsn(dsn)
      .andThen(progressRepository.getProgress(job.id))
      .flatMapCompletable { reassignDeviceProgress(dsn, acuId, it) }
      .compose(Transformers.completableTransformer())
      .compose(getProgressTracker().createCompletableTransformer())
      .subscribe(
        ::logReassignComplete,
        ::handleReassignError
      )
      .also { addDisposable(it) }
  }

  private fun logReassignComplete() {
    LogUtils.debugWithTag(logTag, "Reassign device complete")
  }

  private fun handleReassignError(e: Throwable) {
    postError(e)
  }

  private fun saveProgressWithDevice(
    dsn: String,
    acuId: String,
    installProgress: VirtualCallboxSignInstallProgress
  ): Completable {
    // copy keeps every other field of the progress record and replaces only dsn and acuId.
    val progress = installProgress.copy(
      dsn = dsn,
      acuId = acuId
    )
    return progressRepository.saveProgress(progress)
  }

  /**
   * The search covers every stored progress record, including the current job's.
   */
  private fun clearJobForDsn(dsn: String): Completable {
    return progressRepository.getAll().flatMapCompletable { completeJobForDsn(dsn, it) }
  }

  private fun completeJobForDsn(
    dsn: String,
    list: List<VirtualCallboxSignInstallProgress>
  ): Completable {
    // Only the first record whose dsn matches is removed. An empty list, or no match, completes
    // without any change.
    val progress = list.firstOrNull { dsn == it.dsn }
    if (progress != null) {
      return progressRepository.remove(progress.jobId)
    }
    return Completable.complete()
  }

  private fun reassignDeviceProgress(
    dsn: String,
    acuId: String,
    currentProgress: VirtualCallboxSignInstallProgress
  ): Completable {
    // The event is emitted only after the save completes. A failed save skips the event and passes
    // the error to the outer subscriber.
    return saveProgressWithDevice(dsn, acuId, currentProgress)
      .compose(Transformers.completableTransformer())
      .andThen(
        Completable.fromAction { emitScannedDeviceAvailable(acuId, dsn) }
      )
  }

  private fun emitScannedDeviceAvailable(acuId: String, dsn: String) {
    emitEvent(VcPlateScanEvent.ScannedDeviceAvailableForUse(acuId, dsn))
  }

  fun onBarcodeScanned(barcode: String) {
    // zipWith waits for both the DSN-use status and the device lookup. If either fails, the whole
    // chain goes to handleBarcodeError.
    progressRepository.checkDsnUse(job.id, barcode) // get dsn use status for barcode
      .zipWith(
        lamsRepository.getDeviceInfoBySerialNumberSingle(
          barcode,
          job.id, // get DeviceByDsnResponse
          job.type
        ),
        pairCreator<DsnUseStatus, GetDeviceByDsnResponse>()
      )
      .map { (dsnUseStatus: DsnUseStatus, deviceByDsnResponse: GetDeviceByDsnResponse) ->
        ProcessFoundDevicePayload(dsnUseStatus, deviceByDsnResponse)
      }
      .flatMapCompletable { processFoundDevice(it) }
      .compose(Transformers.completableTransformer())
      .compose(getProgressTracker().createCompletableTransformer())
      .subscribe(
        ::logBarcodeFinished,
        ::handleBarcodeError
      )
      .also { addDisposable(it) }
  }

  private fun logBarcodeFinished() {
    LogUtils.infoWithTag(logTag, "Finished processing barcode")
  }

  private fun handleBarcodeError(e: Throwable) {
    LogUtils.severe(logTag, "There was a problem during barcode validation", e)

    // A not-found lookup is shown as an invalid serial number rather than as a general error.
    if (e.isNotFound()) {
      emitEvent(VcPlateScanEvent.ScannedDsnNotValid)
    } else {
      postError(e)
    }
  }

  /**
   * Holds the two zipped results so that processFoundDevice can read both fields inside run.
   */
  private data class ProcessFoundDevicePayload(
    val dsnUseStatus: DsnUseStatus,
    val deviceByDsnResponse: GetDeviceByDsnResponse
  )

  /**
   * The checks run in order: hardware type, then an unassigned property, then a matching property
   * id, and otherwise provisioned elsewhere. For example, a PICTOR device with no property and
   * status NOT_USED_LOCALLY is saved to this job, while the same device with USED_AT_ANOTHER_JOB
   * only emits ScannedDeviceAtAnotherJob. A null hardwareType throws here and reaches
   * handleBarcodeError.
   */
  private fun processFoundDevice(payload: ProcessFoundDevicePayload) = payload.run {
    val hardwareType = deviceByDsnResponse.device.hardwareType!!

    // Only Pictor devices are accepted unless the debug setting skips this check
    if (!debugMenuPrefs.readBooleanSetting(BooleanDebugItemData.SkipPictorTypeCheckInDsnScan)
      && hardwareType != HardwareType.PICTOR
    ) {
      Completable.fromAction {
        emitInvalidDsn()
      }
        .subscribeOn(AndroidSchedulers.mainThread()) // emit to main thread
    } else if (deviceByDsnResponse.device.property == null) {
      // A device with no property is free to place, so only local use by another job blocks it.
      when (dsnUseStatus) {
        DsnUseStatus.USED_AT_CURRENT_JOB,
        DsnUseStatus.NOT_USED_LOCALLY -> {
          // The save runs on the io scheduler, while the other branches build main-thread
          // Completables because they only set LiveData.
          progressRepository
            .getProgress(job.id)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
              reassignFromResponse(deviceByDsnResponse, it)
            }
        }
        DsnUseStatus.USED_AT_ANOTHER_JOB -> {
          Completable.fromAction {
            emitDeviceAtAnotherJob(deviceByDsnResponse)
          }
            .subscribeOn(AndroidSchedulers.mainThread()) // emit to main thread
        }
      }
    } else if (job.property?.id
      == deviceByDsnResponse.device.property?.id
    ) {
      Completable.fromAction {
        emitDeviceAlreadyAtProperty()
      }
        .subscribeOn(AndroidSchedulers.mainThread()) // emit to main thread
    } else {
      Completable.fromAction {
        emitDeviceProvisionedElsewhere()
      }
        .subscribeOn(AndroidSchedulers.mainThread()) // emit to main thread
    }
  }

  private fun emitInvalidDsn() {
    emitEvent(VcPlateScanEvent.ScannedDsnNotValid)
  }

  /**
   * The serial number comes from the lookup response rather than the scanned text, and the device
   * id is stored as acuId. A missing serial number throws.
   */
  private fun reassignFromResponse(
    response: GetDeviceByDsnResponse,
    progress: VirtualCallboxSignInstallProgress
  ) = response.device.run {
    reassignDeviceProgress(deviceSerialNumber!!, id, progress)
  }

  /**
   * The event carries the device's ids, so the screen can offer reassignDevice with the same
   * values.
   */
  private fun emitDeviceAtAnotherJob(response: GetDeviceByDsnResponse) = response.device.run {
    emitEvent(
      VcPlateScanEvent.ScannedDeviceAtAnotherJob(
        acuId = id,
        dsn = deviceSerialNumber!!
      )
    )
  }

  private fun emitDeviceAlreadyAtProperty() {
    emitEvent(VcPlateScanEvent.ScannedDeviceAlreadyAtProperty)
  }

  private fun emitDeviceProvisionedElsewhere() {
    emitEvent(VcPlateScanEvent.ScannedDeviceFullyProvisionedAtAnotherProperty)
  }

  /**
   * This sets value directly rather than posting, so callers must already be on the main thread,
   * as the mainThread subscribeOn calls above ensure.
   */
  protected fun emitEvent(event: VcPlateScanEvent) {
    mutableEvents.value = Event(event)
  }
}
