/*
 * Base Android ViewModel for an installation-details form that collects a location name, free-text
 * notes and per-category photos for one device in a job. The device, job and install type are read
 * from the SavedStateHandle. Place codes and image categories come from lamsRepository, using the
 * current locale with the default locale as a fallback. Form progress is saved to, restored from
 * and cleared in deviceLocalEditRepository, and every Rx call passes through the shared
 * transformers and progress tracker before its disposable goes to addDisposable. Field changes
 * flow through LiveData into isCompleteEnabled, while subclasses decide the save policy, refresh,
 * continue and how images are set.
 */
package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCode
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairsToMap
import io.reactivex.Completable
import io.reactivex.Single

abstract class InstallationDetailsAbstractViewModel constructor(
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    private val featureFlagRepository: FeatureFlagRepository,
    protected val deviceLocalEditRepository: IDeviceLocalProgressRepository,
    private val handle: SavedStateHandle,
    app: Application
) :
    LeoAbstractObservableAndroidViewModel(app) {

    protected abstract val logTag: String
    /**
     * Gates both saveApplicationStateIfNeeded and isFormValid, so returning false blocks
     * persistence and keeps isCompleteEnabled false.
     */
    protected abstract fun isSaveEnabled(): Boolean
    /**
     * Invoked only through refresh, which subclasses may also override.
     */
    protected abstract fun onRefresh()
    abstract fun onContinue()
    abstract fun setCategoryImage(categoryCode: String, imageUri: Uri?)

    /** Called once the saved installation details have been cleared; subclasses may react. */
    protected open fun onStateCleared() {}

    /**
     * A missing "install_type" argument throws here, during construction; the casts on the next
     * three lines likewise fail when their keys are absent.
     */
    val installType: JobAction = handle.get<JobAction>("install_type")!!
    val job: Job = handle.get<Job>("job") as Job
    val deviceSerialNumber: String = handle.get<String>("device_serial_number") as String
    val acuId: String = handle.get<String>("acu_id") as String
    /**
     * Read from the handle on each access and falls back to LEO_LITE when the key is absent; this
     * value is passed to lamsRepository when image categories are loaded.
     */
    open val hardwareType: HardwareType
        get() = handle.get<HardwareType>("hardware_type") ?: HardwareType.LEO_LITE
    private var cachedItems: List<DeviceImageCategory>? = null

    protected open fun getCachedDeviceImageCategoryList(): List<DeviceImageCategory>? {
        return cachedItems
    }

    protected open fun fetchConfiguration(): Single<InstallationDetailsConfiguration> {
        // The stored progress is cast to InstallationDetailsConfiguration, so any other stored
        // type fails the Single and ends in restoreApplicationState's error branch.
        return deviceLocalEditRepository.getProgress(acuId, job.id).map { it as InstallationDetailsConfiguration }
    }

    protected val locationNameData: MutableLiveData<String?> = MutableLiveData(null)
    protected open fun clearSavedDetails(): Completable {
        // Deletes by acuId alone, whereas insertProgress and resetProgress also take the serial
        // number and job id.
        return deviceLocalEditRepository.deleteDevice(acuId)
    }

    /**
     * Shown while no name is set, and it is also the value isFormValid treats as "not filled in".
     */
    protected val placeholderText = getStringById(R.string.please_complete_this_section)
    /**
     * The mapped value is only computed while the LiveData has an active observer, so
     * locationName.value can still be null before the UI observes it.
     */
    val locationName: LiveData<String> = locationNameData.map {
        it ?: placeholderText
    }
    protected open fun saveConfiguration(): Completable {
        // Snapshots the current LiveData values, so an unset location can be saved as the
        // placeholder text and unset notes as null; the image map is stored as a list of pairs.
        return deviceLocalEditRepository
            .insertProgress(
                acuId,
                deviceSerialNumber,
                job.id,
                InstallationDetailsConfiguration(
                    deviceId = acuId,
                    locationName = locationName.value,
                    additionalNotes = additionalNotes.value,
                    categoryCodeToImageUriStringPairList = categoryCodeToImageUri.toList()
                )
            )
    }

    /**
     * Resets the stored progress record for this device, serial number and job; a failure is only
     * logged and nothing is retried.
     */
    open fun createDeviceLocalEditProgress() {
        deviceLocalEditRepository
            .resetProgress(
                acuId,
                deviceSerialNumber,
                job.id
            ).compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                LogUtils.debugWithTag(
                    logTag,
                    "Create deviceLocalEditProgress in repo for $acuId"
                )
            }) { error ->
                LogUtils.logSevere(
                    logTag,
                    "Unable to create deviceLocalEditProgress in repo for $acuId: ${error.message}"
                )
            }.let { addDisposable(it) }
    }

    fun clearApplicationState() {
        LogUtils.debugWithTag(logTag, "Clearing the application state")
        // Cleared before the asynchronous delete starts, so any later saveApplicationStateIfNeeded
        // call on this ViewModel does nothing and cannot write the details back.
        shouldSave = false

        clearSavedDetails()
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                LogUtils.debugWithTag(
                    logTag,
                    "Installation details for $acuId has been cleared in repo"
                )
                // Runs only after the delete succeeds; on failure it is not called and only an
                // error is logged.
                onStateCleared()
            }) { error ->
                LogUtils.logSevere(
                    logTag,
                    "Unable to clear installation details for $acuId in repo"
                )
            }.let { addDisposable(it) }
    }

    /**
     * Returns false while the list is unset, but true for an empty list. Only mandatory items
     * count: with one mandatory UPDATED item and one optional item still pending, the result is
     * true.
     */
    protected fun allImagesUpdated(): Boolean {
        return categoryCodeList.value?.none { deviceImageCategoryItem ->
            deviceImageCategoryItem.getImageState() != ImageState.UPDATED && deviceImageCategoryItem.isMandatory
        } ?: false
    }
    val categoryCodeList: LiveData<List<ImageCategoryCodeItem>>
        get() = _categoryCodeList
    protected val _categoryCodeList: MutableLiveData<List<ImageCategoryCodeItem>> =
        MutableLiveData()
    /**
     * A plain map rather than LiveData, so putting an image here does not by itself re-run
     * isFormValid; it is saved as a pair list and used to find the stored URI when an image cell
     * is clicked.
     */
    protected val categoryCodeToImageUri: MutableMap<String, String?> = mutableMapOf()
    /**
     * Any size other than more than one, including an empty list, gives the singular title; for
     * example, two categories give the plural title.
     */
    val photoTitle: LiveData<String> = _categoryCodeList.map {
        if (it.size > 1)
            getStringById(R.string.installation_details_photo_title_plural)
        else (R.string.installation_details_photo_title_single).let {
            getStringById(it)
        }
    }
    val additionalNotes: LiveData<String?>
        get() = _additionalNotes
    protected val _additionalNotes: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * In applyConfiguration a saved image for this category code is never copied in, so the image
     * currently being edited is kept.
     */
    protected var focusedCategoryCode: String = ""

    /* ------------------------ Navigation Event Handling Methods ----------------------- */
    val events: LiveData<Event<InstallationDetailsEvent>>
        get() = _events
    protected val _events: MutableLiveData<Event<InstallationDetailsEvent>> = MutableLiveData()

    private var shouldSave = true

    /**
     * Read from resources once, when the ViewModel is constructed.
     */
    private val notesLengthLimit = getIntegerById(R.integer.notes_length_limit)

    fun getNotesLengthLimit() = notesLengthLimit
    fun saveApplicationStateIfNeeded() {
        // Both conditions must hold: subclasses control isSaveEnabled, and shouldSave turns false
        // for good once clearApplicationState has run.
        if (isSaveEnabled() && shouldSave) {
            LogUtils.debugWithTag(
                logTag,
                "Saving the application state: $acuId\n " +
                    "${additionalNotes.value}\n" +
                    " $categoryCodeToImageUri"
            )
            saveConfiguration()
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    {
                        LogUtils.debugWithTag(
                            logTag,
                            "Installation Details for $acuId has been added to repo"
                        )
                    },
                    { error ->
                        LogUtils.logSevere(
                            logTag,
                            "Unable to save installation details for $acuId to repo"
                        )
                    }
                ).let { addDisposable(it) }
        }
    }

    open fun onImageClicked(item: ImageCategoryCodeItem) {
        // Items without a category code are ignored; an item with a code but a null
        // deviceImageCategory throws.
        item.categoryCode?.let { _categoryCode ->
            _events.value = Event(
                InstallationDetailsEvent.ImageCellClicked(
                    item.deviceImageCategory!!,
                    categoryCodeToImageUri[_categoryCode]?.let(Uri::parse),
                    item.categoryImage,
                    installType,
                    deviceSerialNumber,
                    hardwareType
                )
            )
        }
    }

    open fun refresh() {
        onRefresh()
    }

    fun setLocationName(name: String) {
        // An empty name stores the placeholder string instead of null, so isFormValid still
        // rejects it; a name made only of spaces is stored as is and counts as filled in.
        locationNameData.value =
        if (name.isEmpty()) getStringById(R.string.please_complete_this_section) else name
    }

    fun onWheres() {
        // Sends the current picker list with the index of the selected name, or -1 when the name
        // is not among the loaded place codes.
        _events.value = Event(
            InstallationDetailsEvent.WhereIsThisDeviceClicked(
                pickerItems,
                getLocationIndex()
            )
        )
    }

    fun onNotes() {
        _events.value = Event(InstallationDetailsEvent.AdditionalNotesCellClicked)
    }

    fun setNotes(notes: String) {
        _additionalNotes.value = notes
    }

    // Re-evaluates form completeness whenever any section changes
    val isCompleteEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Starts false until one of the sources emits; each source is observed only while
        // isCompleteEnabled itself has an active observer.
        value = false
        // Every change to the location, the notes or the category list re-runs the full validity
        // check.
        addSource(locationName) { value = isFormValid() }
        addSource(additionalNotes) { value = isFormValid() }
        addSource(categoryCodeList) { value = isFormValid() }
    }

    fun canSaveNow(): Boolean =
        isSaveEnabled()

    protected open fun applyConfiguration(config: InstallationDetailsConfiguration?) {
        config?.apply {
            // Blank saved values are skipped, so they never overwrite a name or notes already
            // entered.
            if (!locationName.isNullOrBlank()) {
                locationNameData.value = locationName
            }
            if (!additionalNotes.isNullOrBlank()) {
                _additionalNotes.value = additionalNotes
            }
            // Entries whose URI is null are dropped before merging.
            val savedCategoryCodeToImageUriMap =
                categoryCodeToImageUriStringPairList?.pairsToMap()?.filterValues { it != null }

            // Saved images only fill empty slots and never replace the category being edited
            savedCategoryCodeToImageUriMap?.forEach { (savedCategoryCode, savedCategoryImageUri) ->
                if ((focusedCategoryCode != savedCategoryCode) &&
                    (categoryCodeToImageUri[savedCategoryCode].isNullOrEmpty())
                ) {
                    // Example: with focus on "A", saved {A→x, B→y} and current {B→""}, only B
                    // becomes y; A is left alone because it is focused.
                    categoryCodeToImageUri.put(
                        savedCategoryCode as String, savedCategoryImageUri as String
                    )
                }
            }
        }
    }

    fun restoreApplicationState() {
        LogUtils.debugWithTag(logTag, "Restoring the application state")
        // Failures are only logged, and the form keeps whatever state it already has.
        fetchConfiguration()
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                ::onConfigLoaded
            ) {
                LogUtils.logSevere(
                    logTag,
                    "Failed to retrieve 'Installation details config' for $acuId: ${it.message}"
                )
            }.let { addDisposable(it) }
    }

    private fun onConfigLoaded(it: InstallationDetailsConfiguration) {
        LogUtils.debugWithTag(
            logTag,
            "Installation Details config for $acuId found"
        )
        // Receives only successfully loaded configurations.
        applyConfiguration(it)
    }

    protected fun loadPlaceCodes() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        // Passes the current locale's country and language plus the default locale's as fallbacks;
        // the list replaces deviceInstallationPlaceCodes only on success, and errors go through
        // postError.
        lamsRepository
            .getDeviceInstallationPlaceCodeListSingle(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language
            )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ placeCodes ->
                deviceInstallationPlaceCodes = placeCodes
            }) { error ->
                postError(error)
            }.let { addDisposable(it) }
    }

    /**
     * Empty until loadPlaceCodes succeeds, so pickerItems and getLocationIndex work on an empty
     * list before that.
     */
    private var deviceInstallationPlaceCodes: List<DeviceInstallationPlaceCode> = emptyList()
    val pickerItems: List<BasicLongListPickerViewModel.PickerItem>
        get() = deviceInstallationPlaceCodes.map {
            BasicLongListPickerViewModel.PickerItem(
                value = it.deviceInstallationPlace
            )
        }

    // Position of the current location name among the picker items, or -1 if absent
    private fun getLocationIndex(): Int {
        // Example: with picker values [Lobby, Roof] and location "Roof", the result is 1; the
        // placeholder or an unset name gives -1.
        return pickerItems.map { it.value }.indexOf(locationName.value)
    }

    protected open fun isFormValid(): Boolean {
        // A name must be present and differ from the placeholder, every mandatory image must be
        // UPDATED, and the subclass must allow saving.
        return locationName.value != null && locationName.value != placeholderText && allImagesUpdated() && isSaveEnabled()
    }

    /**
     * Passed to lamsRepository as imageCategoryCodes; null unless a subclass overrides it.
     */
    protected open fun getCachedItems(): List<ImageCategoryCode>? = null

    /**
     * The returned Single is cold, so nothing is fetched until a caller subscribes.
     */
    protected fun loadImageCategoriesSingle(): Single<List<DeviceImageCategory>> = localeService.getCurrentLocale().let { currentLocale ->
        localeService.getDefaultLocale().let { defaultLocale ->
            lamsRepository
                .getDeviceImageCategoryListSingle(
                    jobId = job.id,
                    jobTypeForMetrics = job.type,
                    countryCode = currentLocale.country,
                    languageCode = currentLocale.language,
                    countryCodeFallback = defaultLocale.country,
                    languageFallback = defaultLocale.language,
                    hardwareType = hardwareType,
                    imageCategoryCodes = getCachedItems()
                )
        }
    }.compose(Transformers.singleTransformer())
        .compose(getProgressTracker().createSingleTransformer())
        .flatMap { list ->
            Single.just(list.filter { deviceImageCategory -> deviceImageCategory.isValid() })
        }
        .doOnSuccess { filteredList ->
            LogUtils.logInfoWithTag(logTag, "getDeviceImageCategoryList after filtering")
        }
        .doOnError { error ->
            LogUtils.debugWithTag(logTag, "getDeviceImageCategoryList returned error")
            // The error is posted here and still reaches the subscriber, since doOnError does not
            // consume it.
            postError(error)
        }
}
