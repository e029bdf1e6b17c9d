/*
 * Holds the state behind a barcode screen that offers camera scanning or typed entry of a device
 * serial number. The constructor copies screen texts, a keyboard input type and length bounds once
 * from the SavedStateHandle into private LiveData, which is exposed read-only for binding. Typed
 * text arrives in manuallyEnteredSerialNumber, and buttonEnabled follows it through a length check
 * that counts the optional prefix as part of the serial. Clicks become BarcodeNavigation values on
 * one LiveData. Registering records a manual-entry metric and then posts Success with the prefixed
 * serial.
 */
package com.amazon.kfb.install.barcodereader

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation

class BarcodeCaptureViewModel(
    handle: SavedStateHandle,
    private val leoPinpointManager: LeoPinpointManager,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {

    private val _scanDescriptionAreaText = MutableLiveData<String?>()
    private val _scanDescriptionAreaSubtext = MutableLiveData<String?>()
    private val _scanDescriptionAreaButtonText = MutableLiveData<String?>()
    private val _manualDescriptionAreaText = MutableLiveData<String?>()
    private val _manualDescriptionAreaSubtext = MutableLiveData<String?>()
    private val _manualDescriptionAreaButtonText = MutableLiveData<String?>()
    private val _manualTextFieldHint = MutableLiveData<String?>()
    private val _manualTextFieldPrefix = MutableLiveData<String?>()
    /**
     * Built on the getter declared further down, which returns _manualTextFieldPrefix, already
     * initialised above; true only for a prefix with at least one non-whitespace character, so
     * null, empty and blank prefixes all map to false.
     */
    val manualTextFieldPrefixVisible: LiveData<Boolean> =
        manualTextFieldPrefix.map { !it.isNullOrBlank() }
    private val _manualTextFieldContentDescription = MutableLiveData<String?>()
    private val _buttonText = MutableLiveData<String?>()
    private val _buttonContentDescription = MutableLiveData<String?>()
    /**
     * Holds the last navigation request; LiveData redelivers the latest value to a newly attached
     * observer, so the same request can be seen again after re-observing.
     */
    private val navigation = MutableLiveData<BarcodeNavigation>()
    /**
     * Two-way input from the view, holding the typed text without the prefix;
     * onDeviceRegisterClicked prepends the prefix itself.
     */
    val manuallyEnteredSerialNumber = MutableLiveData<String>()
    private val softKeyboardInputType = MutableLiveData<Int>()
    /**
     * Stays null when the handle has no value, which makes the length check fall back to
     * DEFAULT_MIN_LENGTH and DEFAULT_MAX_LENGTH.
     */
    private val minLength = MutableLiveData<Int>()
    private val maxLength = MutableLiveData<Int>()
    /**
     * Recomputed only when manuallyEnteredSerialNumber changes to a non-null value, and only while
     * buttonEnabled itself has an active observer.
     */
    val buttonEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    companion object {
        const val DEFAULT_MIN_LENGTH = 1
        const val DEFAULT_MAX_LENGTH = 999
        private const val tag = "FirstTimeLoginViewModel"

        const val KEY_CAPTURE_DESCRIPTION_AREA_TEXT = "description_area_text"
        const val KEY_CAPTURE_DESCRIPTION_AREA_SUBTEXT = "description_area_subtext"
        const val KEY_CAPTURE_DESCRIPTION_AREA_BUTTON_TEXT = "description_area_button_text"
        const val KEY_MANUAL_DESCRIPTION_AREA_TEXT = "manual_description_area_text"
        const val KEY_MANUAL_DESCRIPTION_AREA_SUBTEXT = "manual_description_area_subtext"
        const val KEY_MANUAL_DESCRIPTION_AREA_BUTTON_TEXT =
            "manual_description_area_button_text"
        const val KEY_MANUAL_TEXTFIELD_HINT = "manual_textfield_hint"
        const val KEY_MANUAL_TEXTFIELD_PREFIX = "manual_textfield_prefix"
        const val KEY_MANUAL_TEXTFIELD_CONTENT_DESCRIPTION = "munal_textfield_content_description"
        const val KEY_BUTTON_TEXT = "button_text"
        const val KEY_BUTTON_CONTENT_DESCRIPTION = "button_content_description"
        const val KEY_INPUT_TYPE = "input_type"
        const val KEY_MIN_LENGTH = "min_barcode_len"
        const val KEY_MAX_LENGTH = "max_barcode_len"
    }

    val scanDescriptionAreaText: LiveData<String?>
        get() = _scanDescriptionAreaText

    val scanDescriptionAreaSubtext: LiveData<String?>
        get() = _scanDescriptionAreaSubtext

    val scanDescriptionAreaButtonText: LiveData<String?>
        get() = _scanDescriptionAreaButtonText

    val manualDescriptionAreaText: LiveData<String?>
        get() = _manualDescriptionAreaText

    val manualDescriptionAreaSubtext: LiveData<String?>
        get() = _manualDescriptionAreaSubtext

    val manualDescriptionAreaButtonText: LiveData<String?>
        get() = _manualDescriptionAreaButtonText

    val manualTextFieldHint: LiveData<String?>
        get() = _manualTextFieldHint

    val manualTextFieldPrefix: LiveData<String?>
        get() = _manualTextFieldPrefix

    val manualTextFieldContentDescription: LiveData<String?>
        get() = _manualTextFieldContentDescription

    val buttonText: LiveData<String?>
        get() = _buttonText

    val buttonContentDescription: LiveData<String?>
        get() = _buttonContentDescription

    init {
        // Set before any text arrives so the button starts disabled until a serial within bounds
        // is typed.
        buttonEnabled.setValue(false)
        // A null serial leaves the previous enabled state untouched.
        buttonEnabled.addSource(
            manuallyEnteredSerialNumber
        ) { serial: String? ->
            serial?.let {
                buttonEnabled.setValue(updateManualEntryDoneButtonEnabled(it))
            }
        }

        // handle.get returns null for an absent key, so any text not supplied stays null.
        _scanDescriptionAreaText.value = handle.get(KEY_CAPTURE_DESCRIPTION_AREA_TEXT)
        _scanDescriptionAreaSubtext.value = handle.get(KEY_CAPTURE_DESCRIPTION_AREA_SUBTEXT)
        _scanDescriptionAreaButtonText.value = handle.get(KEY_CAPTURE_DESCRIPTION_AREA_BUTTON_TEXT)
        _manualDescriptionAreaText.value = handle.get(KEY_MANUAL_DESCRIPTION_AREA_TEXT)
        _manualDescriptionAreaSubtext.value = handle.get(KEY_MANUAL_DESCRIPTION_AREA_SUBTEXT)
        _manualDescriptionAreaButtonText.value = handle.get(KEY_MANUAL_DESCRIPTION_AREA_BUTTON_TEXT)
        _manualTextFieldHint.value = handle.get(KEY_MANUAL_TEXTFIELD_HINT)
        _manualTextFieldPrefix.value = handle.get(KEY_MANUAL_TEXTFIELD_PREFIX)
        _manualTextFieldContentDescription.value =
            handle.get(KEY_MANUAL_TEXTFIELD_CONTENT_DESCRIPTION)
        _buttonText.value = handle.get(KEY_BUTTON_TEXT)
        _buttonContentDescription.value = handle.get(KEY_BUTTON_CONTENT_DESCRIPTION)
        // These bounds include the prefix length; updateManualEntryDoneButtonEnabled subtracts it
        // before comparing.
        minLength.value = handle.get(KEY_MIN_LENGTH)
        maxLength.value = handle.get(KEY_MAX_LENGTH)
        // Android input type flags, handed to whichever view observes softKeyboardInputType().
        softKeyboardInputType.value = handle.get(KEY_INPUT_TYPE)
    }

    fun navigationLiveData(): LiveData<BarcodeNavigation> = navigation

    /**
     * setValue delivers synchronously and must be called on the main thread.
     */
    fun onScanClicked() {
        navigation.value = BarcodeNavigation.Scan
    }

    fun onManualEntryClicked() {
        navigation.value = BarcodeNavigation.Manual
    }

    /**
     * Does nothing, not even the metric, when no text has ever been entered; it does not read
     * buttonEnabled.
     */
    fun onDeviceRegisterClicked() {
        LogUtils.info(tag, "Register device clicked")
        // A missing prefix becomes empty, so prefix "AB" with serial "123" gives "AB123", and no
        // prefix gives "123".
        val prefix = _manualTextFieldPrefix.value ?: ""
        manuallyEnteredSerialNumber.value?.let { serial ->
            val fullSerialNum = prefix + serial
            // The metric is recorded before navigation is posted, and both get the prefixed
            // serial.
            recordDeviceSerialNumberManuallyEnteredEvent(fullSerialNum)
            registerDevice(fullSerialNum)
        }
    }

    fun registerDevice(serialNum: String) {
        // postValue hands the value to the main thread later, so any thread may call this; if
        // several posts land before it runs, only the last is delivered.
        navigation.postValue(BarcodeNavigation.Success(serialNum))
    }

    private fun recordDeviceSerialNumberManuallyEnteredEvent(deviceSerialNumber: String) {
        // The serial is attached as the gateway serial number attribute of a DEVICE_SCAN_MANUAL
        // event.
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.DEVICE_SCAN_MANUAL, null, null)
                .withGatewaySerialNumberAttribute(deviceSerialNumber)
        )
    }

    // Returns true when the manually entered serial number, together with the prefix, has a
    // length between minLength and maxLength. Min and Max Length are read from the
    // savedStateHandle, with DEFAULT_MIN_LENGTH and DEFAULT_MAX_LENGTH used if they are not present.
    internal fun updateManualEntryDoneButtonEnabled(serialNumber: String?): Boolean {
        val prefixLen = _manualTextFieldPrefix.value?.length ?: 0
        // Bounds shift down by the prefix length so only typed characters are counted: minLength
        // 10, maxLength 12 and prefix "AB" give 8..10, so 8 typed characters pass and 11 fail.
        // With no handle values and no prefix the range is 1..999.
        val min = minLength.value?.minus(prefixLen) ?: (DEFAULT_MIN_LENGTH - prefixLen)
        val max = maxLength.value?.minus(prefixLen) ?: (DEFAULT_MAX_LENGTH - prefixLen)
        // A null argument counts as length 0, so empty or missing text fails whenever min is at
        // least 1.
        val len = serialNumber?.length ?: 0
        val bounded = min <= len && max >= len
        return bounded
    }

    fun softKeyboardInputType(): LiveData<Int> =
        softKeyboardInputType
}
