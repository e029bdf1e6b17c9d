/*
 * Backs a screen where the user picks an access control system for the job held in the saved
 * state, either as an existing system type or as a make followed by a model from picker lists.
 * Subclasses load the make/model catalogue, usually through fetchAccessControlSystemInfoList, and
 * hand it over with updateMakeAndModelList. They also decide what Done does through
 * hasRequiredInfo and runWhenDone. Selection state lives in three MutableLiveData fields, which
 * the derived LiveData map to flags, labels and text colours. Navigation and finishing are emitted
 * as one-shot Event wrappers on eventStream, and onMakePicked and setSystemType each clear the
 * other path's selection.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.common

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel.PickerItem
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemInfo
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.service.locale.ILocaleService
import io.reactivex.Single

/**
 * This ViewModel is used to capture Access Control System information specific to the current job.
 */
abstract class AccessControlSystemDetailsAbstractViewModel(
    private val localeService: ILocaleService,
    private val lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * The `!!` throws when the saved state has no "job" entry, so the screen must be opened with
     * one.
     */
    val job: Job = handle.get<Job>("job")!!

    open val description: LiveData<Int> = MutableLiveData<Int>(R.string.access_control_system_details_description)

    open val emptyString: LiveData<Int> = MutableLiveData(R.string.empty_string)

    private var makeAndModelList: List<AccessControlSystemInfo> = emptyList()
    /**
     * Built lazily on first read from whatever makeAndModelList holds at that moment, so
     * updateMakeAndModelList must run before a picker is first opened. associate keeps the last
     * entry for a duplicated make.
     */
    val modelsByMake: Map<String?, List<PickerItem>> by lazy {
        makeAndModelList.associate { amSysInfo ->
            amSysInfo.make to amSysInfo.models.map { model -> PickerItem(model.model) }
        }
    }
    /**
     * One picker item per catalogue entry, in catalogue order. This is the order findMakeIndex
     * searches.
     */
    val makePickerItems: List<PickerItem> by lazy { makeAndModelList.map { makeModel -> PickerItem(makeModel.make) } }

    val makeSelection = MutableLiveData<String?>(null)
    val makeValue: LiveData<String?> = makeSelection
    val modelSelection = MutableLiveData<String?>(null)
    val modelValue: LiveData<String?> = modelSelection
    val systemTypeSelection = MutableLiveData<AccessControlSystemTypeInfo?>(null)

    /**
     * True for a null selection as well as for one whose make and model are both blank.
     */
    val systemTypeEmpty = systemTypeSelection.map { isEmptySystem(it) }
    val systemTypeTextColor = systemTypeEmpty.map { enabledTextColor(it) }
    /**
     * Recomputed whenever the make or the system type changes, using the current values of both.
     */
    val needsInput: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(makeValue) {
            value = isNeedingInput()
        }
        addSource(systemTypeSelection) {
            value = isNeedingInput()
        }
    }
    /**
     * Uses the base content colour while needsInput is true and the disabled colour otherwise.
     */
    val hasSelectionColor = needsInput.map { enabledTextColor(it) }
    val systemTypeName = systemTypeSelection.map { buildDisplayName(it) }
    val makeEmpty = makeValue.map { isBlank(it) }
    val makeTextColor = makeEmpty.map { enabledTextColor(it) }
    private val _loading = MutableLiveData(false)

    open val doneLabel: LiveData<Int> = MutableLiveData(R.string.done)

    open val title: LiveData<Int> = MutableLiveData(R.string.access_control_system)

    open val doneEnabled: LiveData<Boolean> = MutableLiveData(true)

    abstract fun hasRequiredInfo(): Boolean

    abstract fun runWhenDone(onDone: () -> Unit)

    /**
     * With the required info, the subclass's runWhenDone receives a callback that calls
     * finishFlow, which posts Finish unless overridden. Without it, Finish is posted at once and
     * runWhenDone is skipped.
     */
    open fun onDoneClicked() {
        if (hasRequiredInfo()) {
            runWhenDone { finishFlow() }
            return
        }
        postFinish()
    }

    protected val _events = MutableLiveData<Event<AccessControlSystemDetailsEvent>>()
    val eventStream: LiveData<Event<AccessControlSystemDetailsEvent>> = _events
    /**
     * Starts false so observers get a value before any selection source emits.
     */
    val hasSelection: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(systemTypeSelection) {
            value = isSelectionMade()
        }
        addSource(makeValue) {
            value = isSelectionMade()
        }
        addSource(modelValue) {
            value = isSelectionMade()
        }
    }

    fun openCustomSystem() {
        _events.value =
            Event(AccessControlSystemDetailsEvent.GoToCustomAccessControlSystem(systemTypeSelection.value))
    }

    fun openMakePicker() {
        _events.value =
            Event(AccessControlSystemDetailsEvent.GoToMakePicker(makePickerItems, true, findMakeIndex()))
    }

    protected fun updateMakeAndModelList(makeAndModelList: List<AccessControlSystemInfo>) {
        this.makeAndModelList = makeAndModelList
    }

    /**
     * Picking the same make again keeps the chosen model so the model picker can preselect it. A
     * different make clears the model. The `!!` below needs pickedMake to be a key of
     * modelsByMake.
     */
    fun onMakePicked(pickedMake: String?) {
        if (pickedMake.isNullOrBlank()) {
            return
        }

        if (makeSelection.value != pickedMake) {
            makeSelection.value = pickedMake
            modelSelection.value = null
        }

        // The system type is always dropped here, so the make/model path replaces it.
        systemTypeSelection.value = null

        _events.value = Event(
            AccessControlSystemDetailsEvent.ContinueToModelPicker(
                modelsByMake[pickedMake]!!,
                true,
                findModelIndex()
            )
        )
    }

    fun openModelPicker() {
        // Emits nothing when no make is selected.
        makeValue.value?.let {
            _events.value = Event(
                AccessControlSystemDetailsEvent.GoToModelPicker(
                    modelsByMake[it]!!,
                    true,
                    findModelIndex()
                )
            )
        }
    }

    fun onModelPicked(pickedModel: String?) {
        if (pickedModel != null) {
            modelSelection.value = pickedModel
        }
    }

    /**
     * Clearing with no model already chosen also clears the make, which steps the user back a
     * level.
     */
    fun onModelCleared() {
        if (modelSelection.value == null) {
            makeSelection.value = null
        }
    }

    protected open fun finishFlow() {
        postFinish()
    }

    protected fun postFinish() {
        // postValue can be called off the main thread, for example from an Rx callback. The event
        // is delivered later on the main thread.
        _events.postValue(Event(AccessControlSystemDetailsEvent.Finish))
    }

    fun canComplete(): Boolean {
        return hasRequiredInfo()
    }

    private fun findMakeIndex(): Int {
        // Returns -1 when no make is selected or it is not in the list. For example, makes [A, B]
        // with B selected give 1.
        return makePickerItems.map { it.value }.indexOf(makeSelection.value)
    }

    private fun findModelIndex(): Int {
        return if (makeSelection.value == null) {
            -1
        } else {
            // The `!!` requires the selected make to exist in modelsByMake. A model that is null
            // or not in the list yields -1.
            modelsByMake[makeSelection.value]!!.map { it.value }.indexOf(modelSelection.value)
        }
    }

    protected fun fetchAccessControlSystemInfoList(): Single<List<AccessControlSystemInfo>> {
        // Sends both the device locale and the default locale, as country plus language, with the
        // job's id and type.
        val deviceLocale = localeService.getCurrentLocale()
        val englishLocale = localeService.getDefaultLocale()
        return lamsRepository.getAccessControlSystemInfoListSingle(
            job.id,
            job.type,
            deviceLocale.country,
            deviceLocale.language,
            englishLocale.country,
            englishLocale.language
        )
    }

    fun onClearAllClicked() {
        // ClearAllClicked fires only when a complete make/model or system type is currently set.
        if (buildSystemTypeInfo() != null) {
            _events.value = Event(AccessControlSystemDetailsEvent.ClearAllClicked)
        }
    }

    /**
     * Setting all three fields triggers hasSelection, needsInput and the mapped colours to
     * recompute.
     */
    fun resetSelection() {
        makeSelection.value = null
        modelSelection.value = null
        systemTypeSelection.value = null
    }

    fun onAddSystemClicked() {
        openMakePicker()
    }

    fun setSystemType(accessControlSystemTypeInfo: AccessControlSystemTypeInfo?) {
        accessControlSystemTypeInfo?.let {
            systemTypeSelection.value = it
            makeSelection.value = null
            modelSelection.value = null
        }
    }

    private fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    private fun isEmptySystem(value: AccessControlSystemTypeInfo?): Boolean {
        // The `?.` makes a null selection count as empty.
        return value?.make.isNullOrBlank() && value?.model.isNullOrBlank()
    }

    private fun buildDisplayName(typedInfo: AccessControlSystemTypeInfo?): String {
        // For example, make "Acme" and model "X1" give "Acme X1". If either part is blank, the
        // result is "".
        return if (typedInfo?.make.isNullOrBlank() || typedInfo?.model.isNullOrBlank()) {
            ""
        } else {
            "${typedInfo?.make} ${typedInfo?.model}".trim()
        }
    }

    /**
     * Either an existing system type was selected, or both make and model are set.
     */
    private fun isSelectionMade(): Boolean =
        (systemTypeSelection.value != null) ||
                (makeValue.value != null && modelValue.value != null)


    /**
     * True when no complete system type is selected but a make has been entered.
     */
    private fun isNeedingInput(): Boolean {
        // For example, with no system type and make "A" this is true. With a system type that has
        // both parts set, it is false whatever the make.
        return (systemTypeSelection.value?.make.isNullOrBlank() ||
                systemTypeSelection.value?.model.isNullOrBlank()) &&
                !makeValue.value.isNullOrBlank()
    }

    /**
     * A typed make and model take precedence over the selected system type. Each source counts
     * only when both of its parts are non-blank.
     */
    protected fun buildSystemTypeInfo(): AccessControlSystemTypeInfo? {
        if (!makeValue.value.isNullOrBlank() &&
            !modelValue.value.isNullOrBlank()
        ) {
            return AccessControlSystemTypeInfo(
                makeValue.value!!,
                modelValue.value!!
            )
        } else if (!systemTypeSelection.value?.make.isNullOrBlank() &&
            !systemTypeSelection.value?.model.isNullOrBlank()
        ) {
            return AccessControlSystemTypeInfo(
                systemTypeSelection.value!!.make,
                systemTypeSelection.value!!.model
            )
        }
        return null
    }

    /**
     * A null flag is treated as disabled. The attribute is resolved to a resource id by the base
     * class.
     */
    private fun enabledTextColor(isEnabled: Boolean?): Int {
        val colorAttr =
            if (isEnabled == true) R.attr.colorContentBase else R.attr.colorContentDisabled
        return getAttributeResId(colorAttr)
    }
}
