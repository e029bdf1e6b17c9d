package com.amazon.kfb.install.abstractbarcodereader

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazonaws.util.StringUtils
import com.quarolor.android.safe.button.module.VerticalButtonModule

/**
 * Supports barcode/serial number manual entry and capture. Depending on the entry mode, either
 * the scan fragment or the manual entry fragment is displayed.
 */
abstract class AbstractBarcodeCaptureViewModel(
    private val leoPinpointManager: LeoPinpointManager,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Supplies the id and type recorded with each manual scan metric.
     */
    abstract val job: Job

    protected abstract val logTag: String

    protected open val manualEntryOpen: Boolean
        get() = manualEntryFlag
    val isManualEntryOpen: Boolean
        get() = manualEntryOpen

    /**
     * Indicates if the calling activity 'waits' for a result or not.
     */
    open val reportsResult = true

    //  user text that communicates capture state/instruction
    protected open val primaryLive = MutableLiveData<String>()
    val primary: LiveData<String>
        get() = primaryLive
    protected open val alternateLive = MutableLiveData<String>()
    val alternate: LiveData<String>
        get() = alternateLive
    /**
     * Default label strings are resolved once, when the view model is constructed.
     */
    protected open val enterSerialLabelLive = MutableLiveData(getStringById(R.string.enter_serial_number_manully))
    val enterSerialLabel: LiveData<String>
        get() = enterSerialLabelLive
    protected open val unableToScanLive = MutableLiveData(getStringById(R.string.unable_to_scan))
    val unableToScan: LiveData<String>
        get() = unableToScanLive

    // BEGIN UI bound properties
    protected open val titleLive = MutableLiveData<String>()
    val title: LiveData<String>
        get() = titleLive
    protected open val subtitleLive = MutableLiveData<String>()
    val subtitle: LiveData<String>
        get() = subtitleLive
    protected open val helpLive = MutableLiveData<String>()
    val help: LiveData<String>
        get() = helpLive
    protected open val infoLive = MutableLiveData<String>()
    val info: LiveData<String>
        get() = infoLive
    protected open val hintLive = MutableLiveData<String>()
    val hint: LiveData<String>
        get() = hintLive
    // prefix that is prepended to the entered serial number
    protected open val serialNumberLive = MutableLiveData<String?>()
    val serialNumber: LiveData<String?>
        get() = serialNumberLive
    protected open val errorLive = MutableLiveData<String>()
    val error: LiveData<String>
        get() = errorLive
    protected open val placeholderLive = MutableLiveData(getStringById(R.string.manual_input_placeholder))
    val placeholder: LiveData<String>
        get() = placeholderLive

    protected open val statusLive = MutableLiveData<String>()
    val status: LiveData<String>
        get() = statusLive

    protected open val saveEnabledLive = MutableLiveData(true)
    val saveEnabled: LiveData<Boolean>
        get() = saveEnabledLive

    protected open val progressLive = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = progressLive
    protected open val bufferLengthLive = MutableLiveData(4096)
    val bufferLength: LiveData<Int>
        get() = bufferLengthLive
    // minimum length to check for serial number validity
    protected open val minLength: MutableLiveData<Int> = MutableLiveData(16)
    // maximum length to check for serial number validity
    protected open val maxLength: MutableLiveData<Int> = MutableLiveData(16)

    protected open val confirmExitLive = MutableLiveData(false)
    val confirmExit: LiveData<Boolean>
        get() = confirmExitLive
    protected open val actionsEnabledLive = MutableLiveData(false)
    val actionsEnabled: LiveData<Boolean>
        get() = actionsEnabledLive

    // END UI bound properties

    // telemetry event notification
    private fun recordScanMetric(deviceSerialNumber: String) {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.DEVICE_SCAN_MANUAL, job.id, job.type)
                .withGatewaySerialNumberAttribute(deviceSerialNumber)
        )
    }

    val serialNumberInput: MutableLiveData<String> = MutableLiveData("")
    // keyboard input type of the manual entry field
    val inputType = MutableLiveData<Int>()
    /**
     * Tracks serialNumber, where null or blank gives false.
     */
    val hasSerialInput : LiveData<Boolean> by lazy { serialNumber.map { it?.isNotBlank() == true } }

    val buttonClickListener: VerticalButtonModule.OnVerticalButtonClickListener =
        object : VerticalButtonModule.OnVerticalButtonClickListener {
            // Delegates to overridable hooks, so subclasses can react to clicks without replacing
            // the listener.
            override fun onClickMain() = this@AbstractBarcodeCaptureViewModel.onMainClick()
            override fun onClickAlternate() =
                this@AbstractBarcodeCaptureViewModel.onAlternateClick()
        }

    private val eventsData = MutableLiveData<Event<BarcodeCaptureEvent>>()
    val events: LiveData<Event<BarcodeCaptureEvent>> = eventsData

    /**
     * setValue here and in the other event methods must run on the main thread. postSuccess uses
     * postValue instead.
     */
    fun onManualClicked() {
        eventsData.value = Event(BarcodeCaptureEvent.Manual)
    }

    fun onScanClicked() {
        eventsData.value = Event(BarcodeCaptureEvent.Scan)
    }

    private var manualEntryFlag = false

    // current entry mode (MANUAL or SCAN), set by the activity when it switches fragments
    var entryMode = BarcodeEntryMode.SCAN

    // barcode types to detect
    var detectionMode: BarcodeDetectionMode = BarcodeDetectionMode.ALL

    /*
     * Whether the save action should be enabled depending on the serial number input.
     */
    val serialValid = MediatorLiveData<Boolean>().apply {
        // Starts false, so save stays disabled until valid input arrives.
        value = false
        addSource(serialNumberInput) { input ->
            if (input != null) {
                // A null input leaves the previous validity unchanged.
                value = isValidSerial(input)
            }
        }
    }

    private fun isValidSerial(serialNumber: String) : Boolean {
        // the prefix counts toward the allowed length
        val currentLength = serialNumberLive.value?.length ?: 0
        // The limits apply to prefix plus input. With both limits at 16 and a 2-character prefix,
        // the input must be exactly 14 characters. Unset limits fall back to 1 and 999.
        val minChars = (minLength.value ?: 1) - currentLength
        val maxChars = (maxLength.value ?: 999) - currentLength
        // A prefix longer than the minimum makes minChars negative, so only the maximum then
        // limits the input.
        val isLongEnough = serialNumber.length in minChars..maxChars
        // only letters and digits are allowed
        val isMatch =  serialPattern.matches(serialNumber)
        return isLongEnough && isMatch
    }

    /** call when barcode cannot be detected or parsed **/
    fun onUnableToScan() {
        eventsData.value = Event(BarcodeCaptureEvent.UnableToScan)
    }

    /** pass an exit result with barcode back to caller **/
    fun postSuccess (serialNum: String) {
        // postValue lets callers on any thread use this. If several posts arrive before the main
        // thread runs, only the last is delivered. Surrounding whitespace is trimmed.
        eventsData.postValue(Event(BarcodeCaptureEvent.Success(serialNum.trim())))
    }

    /** onBackPressed decides how to navigate based on current context **/
    fun onBackPressed() {
        // Scan mode always exits. Manual mode asks for confirmation only when something has been
        // typed.
        eventsData.value =  when (entryMode) {
            BarcodeEntryMode.MANUAL -> {
                // If nothing entered, exit scanning without further warnings dialog
                if (StringUtils.isBlank(serialNumberInput.value)) {
                    Event(BarcodeCaptureEvent.ExitBarcodeCapture)
                } else {
                    Event(BarcodeCaptureEvent.ConfirmAbandonChanges)
                }
            }
            BarcodeEntryMode.SCAN -> Event(BarcodeCaptureEvent.ExitBarcodeCapture)
        }
    }

    /** user requested to register the entered serial number **/
    fun onRegisterClicked() {
        LogUtils.logInfoWithTag(logTag, "Register device clicked")
        // The prefix is prepended to the input, and with no prefix the input is sent alone.
        val prefix = serialNumberLive.value ?: ""
        val input = serialNumberInput.value
        // A null input records no metric and sends no result.
        if (input != null) {
            val serialNumberUnwrapped = prefix + input
            // The metric gets the untrimmed value with the prefix, while postSuccess trims what it
            // returns.
            recordScanMetric(
                serialNumberUnwrapped
            )
            postSuccess(serialNumberUnwrapped)
        }
    }

    fun onExitConfirmed() {
        eventsData.value = Event(BarcodeCaptureEvent.ExitBarcodeCapture)
    }

    // hooks for the vertical button module clicks
    protected open fun onMainClick() {}
    protected open fun onAlternateClick() {}

    companion object {
        /**
         * The pattern is anchored and needs one or more characters, so an empty string, spaces or
         * punctuation fail.
         */
        private val serialPattern = Regex("^[a-zA-Z0-9]+$")
    }
}
