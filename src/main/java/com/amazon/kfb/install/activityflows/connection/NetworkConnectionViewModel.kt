/*
 * Holds one device's network connection choices for a job: whether ethernet is used, an ICCID, a
 * LoRa device id and a puck antenna serial number. Stored values arrive through onProgressUpdated.
 * User actions change them through the setters and the two server validations. onDoneClicked
 * writes them back into the job progress and saves it. Every navigation request, including the
 * invalid-format and already-in-use outcomes, goes out through one LiveData of
 * NetworkConnectionDestination. The bindable getters derive display text, trash icons and text
 * color from the fields, so each setter notifies bound views after it stores a value.
 */
package com.amazon.kfb.install.activityflows.connection

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.util.ICCIdUtil
import com.amazon.kfb.install.util.Transformers

import java.util.regex.Pattern

/**
 * lamsRepository serves both server validations, and the remaining arguments go to the base class;
 * the saved state handle must carry the device serial number.
 */
class NetworkConnectionViewModel(val lamsRepository: LamsRepository,
                                 handle: SavedStateHandle,
                                 installProgressRepository: InstallProgressRepository,
                                 app: Application,
                                 isBound: Boolean = false)
    : JobProgressAbstractViewModel(installProgressRepository, handle, app, isBound) {
    /**
     * Picks this device's entry in the job's device progress list, and is the lookup key for both
     * server validations.
     */
    private val deviceSerialNumber: String
    /**
     * Null means no ICCID is set, which displays as the none string; the setter stores only values
     * that pass the ICCID format check.
     */
    private var iccid: String? = null
    private var loraDeviceId: String? = null
    /**
     * Kept with its prefix, for example G5H1ST0123456789; only the display form adds a hyphen.
     */
    private var puckAntennaDeviceId: String? = null
    private val navigation: MutableLiveData<NetworkConnectionDestination> = MutableLiveData()
    /**
     * Starts as false so the ICCID and LoRa icon getters can unwrap its value with !! before any
     * toggle or progress load.
     */
    private val ethernetChecked: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Becomes true on the first onProgressUpdated; until then onDoneClicked refuses to save,
     * because the fields do not yet hold the stored progress.
     */
    private var progressLoaded = false
    /**
     * Maps ethernet on to the disabled color and off to the base color, so text bound to it looks
     * disabled while ethernet is chosen.
     */
    private val disableableTextColor: LiveData<Int> = ethernetChecked.map { ethernetChecked ->
        if (ethernetChecked) R.color.safe_content_disabled
        else R.color.safe_content_base
    }

    init {
        // Throws if the handle has no device_serial_number entry, so the screen must be opened
        // with one.
        deviceSerialNumber = handle.get<String>("device_serial_number")!!
    }

    fun getEthernetChecked(): LiveData<Boolean> {
        return ethernetChecked
    }

    @Bindable
    fun getICCIDDisplayString(): String {
        return iccid ?: getStringById(R.string.none)
    }

    @Bindable
    fun getICCIDTrashIcon(): Drawable? {
        // Shows no icon while the ICCID is null or blank or ethernet is checked, so delete is
        // offered only for a set ICCID with ethernet off.
        return if (iccid.isNullOrBlank() || ethernetChecked.value!!) {
            return null
        } else {
            getDrawableById(R.drawable.ic_trash_can_small)
        }
    }

    fun getIccid(): String? {
        return iccid
    }

    @Bindable
    fun getLoraDisplayString(): String {
        return loraDeviceId ?: getStringById(R.string.none)
    }

    @Bindable
    fun getLoraTrashIcon(): Drawable? {
        // Applies the same rule as the ICCID icon to the LoRa id.
        return if (loraDeviceId.isNullOrBlank() || ethernetChecked.value!!) {
            return null
        } else {
            getDrawableById(R.drawable.ic_trash_can_small)
        }
    }

    @Bindable
    fun getPuckAntennaDisplayString(): String {
        // Shows the none string when the value is null or blank; otherwise it shows the hyphenated
        // form.
        return if (puckAntennaDeviceId.isNullOrBlank()) getStringById(R.string.none) else getFormattedPuckSerialNumberForDisplay()
    }

    private fun getFormattedPuckSerialNumberForDisplay(): String {
        // Drops the six-character prefix and adds it back with a hyphen, so G5H1ST0123456789
        // becomes G5H1ST-0123456789.
        return "G5H1ST-" + puckAntennaDeviceId?.substring(6)
    }

    @Bindable
    fun getPuckAntennaTrashIcon(): Drawable? {
        // Unlike the ICCID and LoRa icons, this one ignores the ethernet toggle.
        return if (puckAntennaDeviceId.isNullOrBlank()) null else getDrawableById(R.drawable.ic_trash_can_small)
    }

    fun navigationLiveData(): LiveData<NetworkConnectionDestination> {
        return navigation
    }

    fun onDeleteICCIDConfirmed() {
        // Passing null skips the format check in setIccid, so the ICCID is always cleared.
        setIccid(null)
    }

    fun onDeleteLoraConfirmed() {
        setLoraDeviceId(null)
    }

    fun onDeletePuckAntennaConfirmed() {
        setPuckAntennaDeviceId(null)
    }

    fun onDoneClicked() {
        // Saving before progress is loaded would overwrite stored choices with the empty defaults.
        if (!progressLoaded) {
            postError(IllegalStateException("Done button clicked but jobProgress has not yet been initialized"))
            return
        }
        // With ethernet chosen, the ICCID and LoRa ids are cleared before saving, while the puck
        // antenna serial number is kept.
        if (ethernetChecked.value == true) {
            setIccid(null)
            setLoraDeviceId(null)
        }
        // Edits the base class's current job progress object directly; the device entry is found
        // by this screen's serial number.
        val jobProgress = jobProgress

        // Get correct deviceProgress
        val deviceProgress =
            jobProgress.deviceProgressList.firstOrNull { deviceProgress -> deviceProgress.deviceSerialNumber == deviceSerialNumber }

        // Get and update networkConnectionProgress
        deviceProgress?.networkConnectionProgress?.let {
            // A null toggle value is saved as false, and doneClicked records that Done was
            // pressed.
            it.useEthernet = ethernetChecked.value ?: false
            it.iccidNumber = iccid
            it.loraNumber = loraDeviceId
            it.puckNumber = puckAntennaDeviceId
            it.doneClicked = true
        }

        // Saves the whole job progress. Navigation moves to Done only after the save completes; on
        // failure the error is logged and posted, and no navigation happens.
        addDisposable(installProgressRepository
            .saveJobProgress(jobProgress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({ navigation.value = NetworkConnectionDestination.Done }) { throwable ->
                LogUtils.error(tag, "Something went wrong while trying to update the JobProgress", throwable)
                postError(throwable)
            }
        )
    }

    fun onEthernetToggled(isChecked: Boolean) {
        // Setting the LiveData also recomputes disableableTextColor, and the property
        // notifications let bound views re-read the icons that depend on the toggle.
        ethernetChecked.value = isChecked
        notifyPropertyChanged()
        notifyPropertyChanged()
    }

    fun onICCIDClicked() {
        navigation.value = NetworkConnectionDestination.ICCID
    }

    fun onICCIDTrashIconClicked() {
        navigation.value = NetworkConnectionDestination.DeleteICCID
    }

    /**
     * Loads this device's stored choices. The chain yields null when the device entry or its
     * networkConnectionProgress is missing, and then an error is posted. A stored ICCID or puck
     * serial number that fails its format check is not loaded and sends navigation to the matching
     * invalid-format destination instead.
     */
    override fun onProgressUpdated(jobProgress: JobProgress) {
        progressLoaded = true
        jobProgress.deviceProgressList.firstOrNull { deviceProgress -> deviceProgress.deviceSerialNumber == deviceSerialNumber }
            ?.let { deviceProgress ->
                deviceProgress.networkConnectionProgress?.let { networkConnectionProgress ->
                    ethernetChecked.value = networkConnectionProgress.useEthernet
                    setIccid(networkConnectionProgress.iccidNumber)
                    setLoraDeviceId(networkConnectionProgress.loraNumber)
                    setPuckAntennaDeviceId(networkConnectionProgress.puckNumber)
                }
            } ?: postError(IllegalStateException("Device Progress or NetworkConnectionProgress not found for job: ${job.id}"))
    }

    fun onLoraClicked() {
        navigation.value = NetworkConnectionDestination.LoRa
    }

    fun onLoraTrashIconClicked() {
        navigation.value = NetworkConnectionDestination.DeleteLoRa
    }

    fun onPuckAntennaClicked() { navigation.value = NetworkConnectionDestination.Puck }

    fun onPuckAntennaTrashIconClicked() { navigation.value = NetworkConnectionDestination.DeletePuckAntenna }

    fun setIccid(iccid: String?) {
        //Only navigate to the ICCIdInvalidFormat page if the iccid
        // is not null and it is not a valid iccid format
        if (iccid != null && !ICCIdUtil.isValidIccId(iccid)) {
            // A rejected value leaves the current ICCID unchanged.
            navigation.value = NetworkConnectionDestination.ICCIdInvalidFormat
        } else {
            this.iccid = iccid
            notifyPropertyChanged()
            notifyPropertyChanged()
        }
    }

    /**
     * Has no local format check; values come from stored progress, from deletion, or from a
     * server-approved validateAndSetLoraDeviceId.
     */
    private fun setLoraDeviceId(loraDeviceId: String?) {
        this.loraDeviceId = loraDeviceId
        notifyPropertyChanged()
        notifyPropertyChanged()
    }

    private fun setPuckAntennaDeviceId(puckSerialNumber: String?) {
        // Runs a local check even after server approval: the prefix plus exactly ten digits.
        // G5H1ST12345 fails, goes to DsnInvalidFormat and keeps the old value.
        if (puckSerialNumber == null || isValidPuckAntennaSerialNumber(puckSerialNumber)) {
            puckAntennaDeviceId = puckSerialNumber
            notifyPropertyChanged()
            notifyPropertyChanged()
        } else {
            navigation.value = NetworkConnectionDestination.DsnInvalidFormat
        }
    }

    private fun isValidPuckAntennaSerialNumber(serialNumber: String?): Boolean {
        if (serialNumber == null) return false

        val pattern = Pattern.compile(VALID_PUCK_ANTENNA_SERIAL_NUMBER_PATTERN)
        // matches() requires the whole string to fit the pattern, not just a part of it.
        val matcher = pattern.matcher(serialNumber)
        return matcher.matches()
    }
    /**
     * Asks Laems whether the entered LoRa DSN has a valid format and is still available,
     * and sets it if so.
     * @param loraDsn string representation of a lora DSN to check for validity and availability
     */
    fun validateAndSetLoraDeviceId(loraDsn: String) {
        // If the value is unchanged, no further processing is needed
        if (loraDeviceId == loraDsn) return

        // First looks up the device by this screen's serial number, because the LoRa check needs
        // its device id. The flatMap runs only after that lookup succeeds, and a failure in either
        // call goes to postError.
        addDisposable(lamsRepository
            .getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .flatMap { getDeviceByDsnResponse ->
                lamsRepository.validateLoraDsn(job.id, job.type, loraDsn, getDeviceByDsnResponse.device.id)
            }
            .compose(getProgressTracker().createSingleTransformer())
            .compose(Transformers.singleTransformer())
            .subscribe({ validateLoraDsnResponse ->
                if (validateLoraDsnResponse.isAvailableLoraDeviceSerialNumber && validateLoraDsnResponse.isValidLoraDeviceSerialNumberFormat) {
                    // The id is stored only when both flags are true. Otherwise the format flag is
                    // tested first, so a DSN that is both badly formatted and taken goes to
                    // DsnInvalidFormat.
                    setLoraDeviceId(loraDsn)
                } else if (!validateLoraDsnResponse.isValidLoraDeviceSerialNumberFormat) {
                    //Navigate to the screen that lets the user know the DSN was not entered properly
                    navigation.value = NetworkConnectionDestination.DsnInvalidFormat
                } else if (!validateLoraDsnResponse.isAvailableLoraDeviceSerialNumber) {
                    // Navigate to the screen that lets the user know the DSN was already entered
                    navigation.value = NetworkConnectionDestination.DsnAlreadyInUse
                }
            }) { throwable -> postError(throwable) }
        )
    }

    /**
     * Asks Laems whether the entered Puck Antenna serial number has a valid format and is still
     * available, and sets it if so.
     * @param puckAntennaSerialNumber string representation of a puck antenna serial number to check for validity and availability
     */
    fun validateAndSetPuckAntennaSerialNumber(puckAntennaSerialNumber: String) {
        // For example, 0123456789 becomes G5H1ST0123456789, while G5H1ST0123456789 is used as
        // entered.
        var validatedPuckAntennaSerialNumber = puckAntennaSerialNumber

        // Add the leading "G5H1ST" if it is missing.
        if (!validatedPuckAntennaSerialNumber.startsWith("G5H1ST")) {
            validatedPuckAntennaSerialNumber = "G5H1ST$validatedPuckAntennaSerialNumber"
        }

        // If the value is unchanged, no further processing is needed
        if (puckAntennaDeviceId == validatedPuckAntennaSerialNumber) return

        // Uses the same two-step lookup as the LoRa check, sending the prefixed serial number.
        addDisposable(lamsRepository
            .getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .flatMap { getDeviceByDsnResponse ->
                lamsRepository.validatePuckAntennaSerialNumber(job.id, job.type, validatedPuckAntennaSerialNumber, getDeviceByDsnResponse.device.id)
            }
            .compose(getProgressTracker().createSingleTransformer())
            .compose(Transformers.singleTransformer())
            .subscribe({ validatePuckAntennaSerialNumberResponse ->
                if (validatePuckAntennaSerialNumberResponse.isAvailablePuckAntennaSerialNumber && validatePuckAntennaSerialNumberResponse.isValidPuckAntennaSerialNumberFormat) {
                    // Even after the server accepts the value, the pattern check in
                    // setPuckAntennaDeviceId can still reject it.
                    setPuckAntennaDeviceId(validatedPuckAntennaSerialNumber)
                } else if (!validatePuckAntennaSerialNumberResponse.isValidPuckAntennaSerialNumberFormat) {
                    //Navigate to the screen that lets the user know the DSN was not entered properly
                    navigation.value = NetworkConnectionDestination.DsnInvalidFormat
                } else if (!validatePuckAntennaSerialNumberResponse.isAvailablePuckAntennaSerialNumber) {
                    // Navigate to the screen that lets the user know the DSN was already entered
                    navigation.value = NetworkConnectionDestination.DsnAlreadyInUse
                }
            }) { throwable -> postError(throwable) }
        )
    }

    @Bindable
    fun getDisableableTextColor(): LiveData<Int> {
        // Exposes the mapped color resource id, which follows ethernetChecked.
        return disableableTextColor
    }

    companion object {
        /**
         * Used as the log tag when saving the job progress fails.
         */
        private const val tag = "NetworkConnectionViewModel"

        /**
         * The RegEx pattern for the Puck Antenna serial number. It starts with "G5H1ST" then contains
         * ten additional digits.
         */
        private const val VALID_PUCK_ANTENNA_SERIAL_NUMBER_PATTERN = "^G5H1ST[0-9]{10}$"
    }
}
