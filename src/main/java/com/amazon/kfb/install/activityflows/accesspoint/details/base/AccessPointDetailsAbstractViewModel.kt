/*
 * Holds the shared state for a screen where a user attaches a photo, a location and a name to an
 * access point of a job, and leaves submission, image capture and most display values to
 * subclasses. The job is read from the SavedStateHandle, and the image URI drives hasImage,
 * imageMissing and, together with enabled, canSaveData. User actions become one-shot Event values
 * on events for the screen to observe. Name choices come from loadAccessPointNames; until that
 * call returns, requestNameAccessPoint sends an empty item list. Names in existingNames are
 * offered but marked unselectable.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details.base

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCode
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import java.util.Locale

abstract class AccessPointDetailsAbstractViewModel(
    protected val lamsRepository: LamsRepository,
    protected val pinpointManager: LeoPinpointManager,
    protected val debugMenuPrefs: DebugMenuSharedPrefsHelper,
    protected val preferenceService: IPreferenceService,
    private val localeService: ILocaleService,
    state: SavedStateHandle,
    application: Application
) :LeoAbstractObservableAndroidViewModel(application){
    /**
     * The non-null assertion throws during construction if the saved state has no "job" entry, so
     * every caller must supply one.
     */
    val job: Job = state.get<Job>("job")!!
    protected val _enabled = MutableLiveData(true)
    val enabled: LiveData<Boolean> = _enabled

    /**
     * Private storage exposed through a protected MutableLiveData getter so subclasses can write
     * it, while imageUriData gives observers a read-only view.
     */
    private val _imageUri = MutableLiveData<Uri?>(null)
    protected val imageUri: MutableLiveData<Uri?>
        get() = _imageUri

    val imageUriData: LiveData<Uri?> = imageUri
    val hasImage: LiveData<Boolean> = imageUriData.map { it != null }
    val imageMissing: LiveData<Boolean> = imageUriData.map { it == null }
    /**
     * Switches between the resources that getAttributeResId returns for the base and disabled
     * content colour attributes as enabled changes.
     */
    val contentColor: LiveData<Int> = enabled.map {
        if (it) getAttributeResId(R.attr.colorContentBase) else getAttributeResId(
            R.attr.colorContentDisabled)
    }
    protected val _nameInput = MutableLiveData<String?>()
    val nameInputData: LiveData<String?> = _nameInput
    val location = MutableLiveData<AccessPointLocation?>()

    /**
     * Numbers the entries from 1 with blank lines between them, so the entries "a" and "b" become
     * "1. a\n\n2. b".
     */
    val guidelinesText: String = application.resources.getStringArray(R.array.access_point_guidelines)
        .mapIndexed { i, s -> "${i + 1}. $s" }
        .joinToString("\n\n")

    /**
     * Falls back to R.string.done when the caller passed no label resource.
     */
    private val _buttonLabelTextResId = MutableLiveData(
        state.get<Int>("button_label_text_res_id") ?: R.string.done
    )
    val buttonLabelResId: LiveData<Int> = _buttonLabelTextResId

    protected val eventsData = MutableLiveData<Event<AccessPointDetailsEventType>>()
    val events: LiveData<Event<AccessPointDetailsEventType>> = eventsData

    private val _deviceName = MutableLiveData("")
    val deviceName: LiveData<String> = _deviceName

    /**
     * geolocationFromImage is not stored here; the event asks the screen to work out the location
     * for the captured URI.
     */
    fun onImageCaptured(imageUri: Uri, geolocationFromImage: AccessPointLocation?) {
        this.imageUri.value = imageUri
        eventsData.value = Event(AccessPointDetailsEventType.CaptureAccessPointGeoLocation(imageUri))
    }

    // Saving needs the screen to be enabled and an image to be present
    val canSaveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Either source recomputes the value from the current values of both, so a source that has
        // not emitted counts as false.
        addSource(enabled) { value = canSave() }
        addSource(hasImage) { value = canSave() }
    }

    fun onNameChanged(name: String) {
        setName(name)
    }

    private fun setName(name: String) {
        _nameInput.value = name
    }

    fun loadAccessPointNames() {
        // The current and default locales are passed to the repository as country and language
        // pairs, current first.
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        // Registering the subscription ties it to the view model's disposables. A successful
        // result replaces accessPointNames, which buildNamePickerItems reads, and a list of five
        // names keeps the first four.
        addDisposable(
            lamsRepository.getAccessPointNameListSingle(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language
            ).compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    // The last entry of the list is left out of the picker
                    { list -> accessPointNames = list.subList(0, list.size - 1) },
                    { error -> postError(error) }
                )
        )
    }

    private var accessPointNames: List<AccessPointNameCode> = listOf()
    /**
     * Entries are compared in their Locale.ROOT uppercase form, so subclasses must add them in
     * that form.
     */
    protected val existingNames: MutableSet<String> = mutableSetOf()

    /**
     * Runs the subclass's submission again with the current state.
     */
    fun retry() {
        submitAccessPoint()
    }

    fun requestNameAccessPoint() {
        // A null enabled value counts as disabled, and then no picker event is sent.
        if (!(enabled.value ?: false)) return
        eventsData.value = Event(
            AccessPointDetailsEventType.NameAccessPoint(
                toolbarTitle = getStringById(R.string.entrance_name_capitalized),
                items = buildNamePickerItems()
            )
        )
    }

    fun showImageGuidelines() {
        eventsData.value = Event(AccessPointDetailsEventType.ShowAccessPointImageGuidelines)
    }

    protected fun restoreState(
        deviceFriendlyName: String,
        imageUri: Uri?,
        accessPointLocation: AccessPointLocation?,
        accessPointName: String?
    ) {
        _deviceName.value = deviceFriendlyName
        // A null URI keeps the current image, while the other three fields are overwritten even
        // with null.
        imageUri?.let { this.imageUri.value = it }
        this.location.value = accessPointLocation
        _nameInput.value = accessPointName
    }

    /**
     * Each name stays enabled unless its uppercase form is in existingNames; with "MAIN" present,
     * the name "Main" is listed but disabled.
     */
    fun buildNamePickerItems(): List<BasicLongListPickerViewModel.PickerItem> =
        accessPointNames.map {
            BasicLongListPickerViewModel.PickerItem(
                it.accessPointName,
                !existingNames.contains(it.accessPointName.uppercase(Locale.ROOT)))
        }

    fun setCustomName(customName: String) {
        setName(customName)
    }

    abstract fun startImageCapture()
    abstract fun onCancel()

    fun requestDeleteImage() {
        eventsData.value = Event(AccessPointDetailsEventType.RequestToDeleteImage)
    }

    /**
     * The location is cleared along with the image because the two are captured together in
     * onImageCaptured's flow.
     */
    fun clearImage() {
        imageUri.value = null
        location.value = null
    }

    fun requestEditImage() {
        eventsData.value = Event(AccessPointDetailsEventType.RequestToEditImage)
    }

    fun discardImage() = clearImage()
    /**
     * A null location is ignored, so clearing the location requires clearImage.
     */
    fun setLocation(location: AccessPointLocation?) {
        if (location != null) {
            this.location.value = location
        }
    }

    private fun canSave(): Boolean {
        // Elvis binds tighter than &&, so this reads as (enabled or false) and (hasImage or
        // false).
        return enabled.value ?: false && hasImage.value ?: false
    }

    abstract fun submitAccessPoint()

    abstract val saveEnabled: LiveData<Boolean>
    abstract val instructionText: LiveData<Boolean?>
    abstract val contentVisible: LiveData<Boolean>
    abstract val titleText: LiveData<Int>
    abstract val subtitleText: LiveData<Boolean>
    abstract val imageState: LiveData<Boolean>
    abstract val loading: LiveData<Boolean>
    abstract val errorText: LiveData<Boolean>
    abstract val hintText: String
    abstract val defaultName: String

    abstract fun onBackPressed()
    abstract fun pickImage()

    protected abstract val imageLabel: String
}
