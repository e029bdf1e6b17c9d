/*
 * Base screen for adding a device: it launches a scanner, hands a scanned barcode to the view
 * model, and turns the view model's events into scanner relaunches or dialogs. Dialog button
 * clicks come back through onPrimaryButtonClick, keyed by dialog id, and may relaunch the scanner,
 * confirm a reassignment or close the screen. Subclasses supply the view model and the scan
 * intent.
 */
package com.amazon.kfb.install.activityflows.addnewdevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.isNotFound
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable

public abstract class AddNewDeviceAbstractActivity<B : ViewDataBinding> :
  LeoAbstractXmlBaseActivity<B>(),
  OnPrimaryButtonClickListener {

  /**
   * Registered as a field initializer, so registration happens before the activity starts. Every
   * result is tagged REQ_SCAN_BARCODE, so it lands in the scan branch of onActivityResultReceived.
   */
  private val addDeviceLauncher =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) { result ->
      onActivityResultReceived(REQ_SCAN_BARCODE, result.resultCode, result.data)
    }

  abstract override val viewModel: AddNewDeviceAbstractViewModel

  public abstract fun createScanIntent(): Intent

  private fun showFirmware623Dialog() {
    DialogFragment.newBuilder().let {
      it.title(R.string.firmware_623_dialog_title)
      it.description(R.string.firmware_623_dialog_message)
      it.addPrimaryButton(
        Button.Builder().apply { textRes = R.string.ok }.build()
      )
      it.dialogId(DIALOG_FIRMWARE_623)
      it.build()
    }.also { it.show(supportFragmentManager) }
  }

  private fun observeEvents() {
    viewModel.events.observe(this) {
      // A null result from getEventIfNotHandled is skipped, so handleEvent receives only non-null
      // events.
      it.getEventIfNotHandled()?.let(::handleEvent)
    }
  }

  protected fun launchScanner() {
    addDeviceLauncher.launch(createScanIntent())
  }

  /**
   * Any event type not listed here throws IllegalArgumentException. An override should handle its
   * own events first and pass the rest to super.
   */
  protected open fun handleEvent(event: AddNewDeviceEvent) {
    when (event) {
      AddNewDeviceEvent.ScanNewDeviceDsn -> {
        launchScanner()
      }

      is AddNewDeviceEvent.ScannedDeviceAlreadyAtCurrentJob -> {
        onDeviceAlreadyAtCurrentJob(event.dsn)
      }

      AddNewDeviceEvent.ScannedDeviceAlreadyAtProperty -> {
        DialogUtils.showAlreadyProvisionedDialog(this)
      }

      AddNewDeviceEvent.ScannedDeviceFullyProvisionedAtAnotherProperty -> {
        DialogUtils.showFullyProvisionedElsewhereDialog(this)
      }

      is AddNewDeviceEvent.ScannedDeviceReassignable -> {
        // The acuId, dsn and isFirmware623 given here are read back as ConfirmReassignPayload when
        // the dialog's primary button is pressed.
        DialogUtils.showConfirmReassignDialog(
          this,
          event.acuId,
          event.dsn,
          event.isFirmware623
        )
      }

      AddNewDeviceEvent.ShowFirmware623Dialog -> {
        showFirmware623Dialog()
      }

      else -> throw IllegalArgumentException("Event not handled: ${event.javaClass.name}")
    }
  }

  protected open fun onScanCancelled() {
  }

  protected open fun onDeviceAlreadyAtCurrentJob(dsn: String) {
    DialogUtils.showAlreadyScannedDialog(this)
  }

  /**
   * Not-found errors show the device-not-recognized dialog; all other errors go to the base
   * handler.
   */
  override fun handleUnhandledError(error: Throwable) {
    if (error.isNotFound()) {
      DialogUtils.showDeviceNotRecognizedDialog(this)
    } else {
      super.handleUnhandledError(error)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    observeEvents()
  }

  /**
   * Dialog ids without a branch here, such as DIALOG_FIRMWARE_623, cause no action.
   */
  override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
    when (dialogId) {
      DIALOG_RETRY_SCAN,
      noNetworkButterBarId,
      networkTimeoutButterBarId
        -> launchScanner()

      // If the payload is missing or is not a ConfirmReassignPayload, no reassignment happens.
      // Instead an IllegalStateException is passed to handleUnhandledError.
      DIALOG_CONFIRM_REASSIGN -> {
        (payload as? DialogUtils.ConfirmReassignPayload)?.let { p ->
          viewModel.reassignDevice(p.acuId, p.dsn, p.isFirmware623)
        } ?: handleUnhandledError(
          IllegalStateException(
            "Confirm reassign device dialog didn't include a DSN"
          )
        )
      }

      DIALOG_CLOSE_ACTIVITY -> {
        finish()
      }
    }
  }

  /**
   * For a scan with RESULT_OK, null data or a null barcode is silently dropped. Result codes other
   * than OK and RESULT_SCAN_CANCELLED are ignored.
   */
  override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      REQ_SCAN_BARCODE -> {
        when (resultCode) {
          Activity.RESULT_OK -> {
            data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
              ?.let(viewModel::onBarcodeScanned)
          }

          RESULT_SCAN_CANCELLED -> {
            onScanCancelled()
          }
        }
      }
    }
    // Runs for every request code, after the scan handling.
    super.onActivityResultReceived(requestCode, resultCode, data)
  }

  public companion object {
    /**
     * Only used internally, because the launcher callback always supplies this code.
     */
    private const val REQ_SCAN_BARCODE: Int = 2108

    // Custom result code returned by the scanner activity
    private const val RESULT_SCAN_CANCELLED: Int = 2

    private const val DIALOG_RETRY_SCAN: Int = 48366
    private const val DIALOG_CONFIRM_REASSIGN: Int = 59123
    private const val DIALOG_CLOSE_ACTIVITY: Int = 90176
    private const val DIALOG_FIRMWARE_623: Int = 623
  }
}
