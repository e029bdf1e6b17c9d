/*
 * Holds the entries of a network-connection screen (ICCID, LoRa DSN and puck antenna serial) as
 * LiveData, and derives display strings and delete-icon ids from them and from the checked flag.
 * User actions become one-shot `Event`s on `events`, and subclasses supply `resetState`,
 * `onConnectClicked` and `isConnectionValid`. A LoRa or puck value is stored only after the
 * repository looks up the device by `deviceSerialNumber` and job, then validates the value against
 * that device's id. Invalid or in-use values leave the stored value unchanged and emit an event
 * instead.
 */
package com.amazon.kfb.install.activityflows.connection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.nullIfEmpty
import com.amazon.kfb.install.util.ValidationUtil

abstract class NetworkConnectionAbstractViewModel(
    lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * These are getters rather than initializers, so reading the private backing fields declared
     * further down is safe during construction, and subclasses may override them with their own
     * sources.
     */
    open val loading: LiveData<Boolean> get() = _loading

    open val subtitleResId: LiveData<Int> get() = _subtitleResId

    open val titleResId: LiveData<Int> get() = _titleResId

    /**
     * The cast fails at construction if the saved state has no "job" entry or holds another type;
     * the same holds for "device_serial_number" below.
     */
    val job: Job = handle.get<Any>("job") as Job

    protected val repository: LamsRepository = lamsRepository

    val deviceSerialNumber: String = handle.get<Any>("device_serial_number") as String

    /**
     * Assigned through `value`, which is LiveData's setValue and must run on the main thread.
     */
    protected val _events = MutableLiveData<Event<NetworkConnectionEvent>>()

    val events: LiveData<Event<NetworkConnectionEvent>> = _events

    private val _titleResId = MutableLiveData(R.string.empty_string)

    private val _subtitleResId = MutableLiveData(R.string.empty_string)

    private val _loading = MutableLiveData(false)

    open val enabled: LiveData<Boolean> get() = _enabled

    private val _enabled = MutableLiveData(true)

    protected val _checked = MutableLiveData(false)

    val checkedState: LiveData<Boolean> = _checked

    /**
     * Checked entries use the disabled content colour attribute; unchecked ones use the base
     * colour.
     */
    val checkedColor: LiveData<Int> = _checked.map {
        getAttributeResId(if (it) R.attr.colorContentDisabled else R.attr.colorContentBase)
    }

    protected val _busyState = MutableLiveData(false)

    val busyState: MutableLiveData<Boolean> = _busyState

    // ICCID
    val _iccid = MutableLiveData("")

    val iccidText: LiveData<String> = _iccid

    /**
     * A blank or null ICCID shows the "none" string instead of an empty field.
     */
    val iccidDisplay: LiveData<String> = _iccid.map {
        val value = iccidText.value
        if (!value.isNullOrBlank()) value else getStringById(R.string.none)
    }

    /**
     * Both sources run the same expression, so the icon does not depend on which one changed. 0
     * means no icon, and the trash icon shows only when an ICCID is set and the flag is unchecked.
     * The `!!` relies on `_checked` holding a non-null value, as its initial false and
     * `setChecked` provide.
     */
    val iccidIcon: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(_iccid) {
            value = if (_iccid.value.isNullOrBlank() || _checked.value!!) 0 else R.drawable.ic_trash_can_small
        }
        addSource(_checked) {
            value = if (_iccid.value.isNullOrBlank() || _checked.value!!) 0 else R.drawable.ic_trash_can_small
        }
        value = 0
    }

    // Lora DSN
    protected val _loraDsn = MutableLiveData("")

    val loraDsn: MutableLiveData<String> = _loraDsn

    val loraDsnDisplay: LiveData<String> = _loraDsn.map {
        // Falls back to "none" when nullIfEmpty returns null.
        it.nullIfEmpty() ?: getStringById(R.string.none)
    }

    /**
     * Same rule as `iccidIcon`, applied to the LoRa DSN.
     */
    val loraDsnIcon: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(_loraDsn) {
            value = if (_loraDsn.value.isNullOrBlank() || _checked.value!!) 0 else R.drawable.ic_trash_can_small
        }
        addSource(_checked) {
            value = if (_loraDsn.value.isNullOrBlank() || _checked.value!!) 0 else R.drawable.ic_trash_can_small
        }
        value = 0
    }

    // Puck Serial Number
    protected val _puckSerial = MutableLiveData("")

    val puckSerialText: LiveData<String> = _puckSerial

    /**
     * A non-blank serial is shown with its first six characters replaced by the fixed prefix.
     */
    val puckDisplay: LiveData<String> = _puckSerial.map {
        if (!it.isNullOrBlank()) normalizePuckSerial() else getStringById(R.string.none)
    }

    /**
     * Unlike the ICCID and LoRa icons, this one ignores the checked flag.
     */
    val puckIcon: LiveData<Int> = _puckSerial.map {
        if (it.orEmpty().isBlank()) 0 else R.drawable.ic_trash_can_small
    }

    open val connectionLabel: LiveData<Int> = MutableLiveData(R.string.connection)

    open val doneLabel: LiveData<Int> = MutableLiveData(R.string.done)

    abstract fun resetState()

    fun setChecked(isChecked: Boolean) {
        _checked.value = isChecked
    }

    // Event Handlers
    // For ICCID
    fun onIccidSelected() {
        // These handlers only emit events; the observer decides what selecting or deleting an
        // entry does.
        _events.value = Event(NetworkConnectionEvent.ICCID)
    }

    fun onDeleteIccidClicked() {
        _events.value = Event(NetworkConnectionEvent.DeleteICCID)
    }

    // For LoRa
    fun onLoraSelected() {
        _events.value = Event(NetworkConnectionEvent.LoRa)
    }

    fun onDeleteLoraClicked() {
        _events.value = Event(NetworkConnectionEvent.DeleteLoRa)
    }

    // For Puck Antenna
    open fun onPuckSelected() {
        _events.value = Event(NetworkConnectionEvent.Puck)
    }

    fun onDeletePuckClicked() {
        _events.value = Event(NetworkConnectionEvent.DeletePuckAntenna)
    }

    abstract fun onConnectClicked()

    /**
     * Passing null skips the format checks and stores "".
     */
    fun clearIccid() = setIccid(null)

    fun clearLoraDsn() = setLoraDsn(null)

    fun clearPuckSerial() = setPuckSerialNumber(null)

    /**
     * A non-null value that fails the ICCID check emits ICCIdInvalidFormat and keeps the previous
     * value.
     */
    fun setIccid(data: String?) {
        if (data != null && !ValidationUtil.isValidIccId(data)) {
            _events.value = Event(NetworkConnectionEvent.ICCIdInvalidFormat)
            return
        }
        _iccid.value = data ?: ""
    }

    protected fun setLoraDsn(data: String?) {
        _loraDsn.value = data ?: ""
    }

    /**
     * It also runs after the server accepts a serial in `submitPuckSerial`, so a serial that
     * passes there can still be rejected here with DsnInvalidFormat.
     */
    private fun setPuckSerialNumber(data: String?) {
        if (data != null && !ValidationUtil.isValidSerialNumber(data)) {
            _events.value = Event(NetworkConnectionEvent.DsnInvalidFormat)
            return
        }
        _puckSerial.value = data ?: ""
    }

    /**
     * Quick check whether the entered connection data passes the local checks of [isConnectionValid]
     *
     * @return the result of [isConnectionValid]
     */
    fun canConnect(): Boolean = isConnectionValid()

    /**
     * `canConnect` exposes this subclass rule to callers.
     */
    protected abstract fun isConnectionValid(): Boolean

    /**
     * Puts "G5H1ST" in place of the first six characters of the puck serial number
     *
     * @return Serial number with "G5H1ST" in front i.e "G5H1STAA1234"
     */
    private fun normalizePuckSerial(): String {
        // For example, "ABCDEFAA1234" becomes "G5H1STAA1234".
        val suffix =
            puckSerialText.value?.substring(6)
        return "G5H1ST$suffix"
    }

    fun submitLoraDsn(loraDsn: String) {
        // An unchanged value skips the repository round trip.
        if (_loraDsn.value == loraDsn) return
        // The device lookup supplies `device.id`, which the validation call needs. The
        // subscription is added with `addDisposable`, and failures from either call go to
        // `postError`.
        repository.getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .flatMap {
                repository.validateLoraDsn(job.id, job.type, loraDsn, it.device.id)
            }
            .compose(getProgressTracker().createSingleTransformer())
            .compose(Transformers.singleTransformer())
            .subscribe({
                // A format failure takes precedence, so a DSN that is both badly formatted and in
                // use emits only DsnInvalidFormat.
                if (it.isAvailableLoraDeviceSerialNumber && it.isValidLoraDeviceSerialNumberFormat) {
                    setLoraDsn(loraDsn)
                } else if (!it.isValidLoraDeviceSerialNumberFormat) {
                    _events.value = Event(NetworkConnectionEvent.DsnInvalidFormat)
                } else if (!it.isAvailableLoraDeviceSerialNumber) {
                    _events.value = Event(NetworkConnectionEvent.DsnAlreadyInUse)
                }
            }) {
                postError(it)
            }.also {
                addDisposable(it)
            }
    }

    fun submitPuckSerial(serialNumber: String) {
        // The prefix is added only when it is missing: "AA1234" becomes "G5H1STAA1234", and
        // "G5H1STAA1234" stays as it is.
        val formattedSerial = if (serialNumber.startsWith("G5H1ST")) {
            serialNumber
        } else {
            "G5H1ST$serialNumber"
        }

        // The stored value is always prefixed, so both forms of one serial count as unchanged.
        if (puckSerialText.value == formattedSerial) return

        repository.getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .flatMap {
                repository.validatePuckAntennaSerialNumber(
                    job.id,
                    job.type,
                    formattedSerial,
                    it.device.id
                )
            }
            .compose(getProgressTracker().createSingleTransformer())
            .compose(Transformers.singleTransformer())
            .subscribe({
                // As with LoRa, a format failure takes precedence over an in-use result.
                if (it.isAvailablePuckAntennaSerialNumber && it.isValidPuckAntennaSerialNumberFormat) {
                    setPuckSerialNumber(formattedSerial)
                } else if (!it.isValidPuckAntennaSerialNumberFormat) {
                    _events.value = Event(NetworkConnectionEvent.DsnInvalidFormat)
                } else if (!it.isAvailablePuckAntennaSerialNumber) {
                    _events.value = Event(NetworkConnectionEvent.DsnAlreadyInUse)
                }
            }) {
                postError(it)
            }.also {
                addDisposable(it)
            }
    }

    companion object
}
