/*
 * Backs a picker screen where the user marks which device accessories have photos, or that there
 * are none. Loading fetches the accessory list and the accessory image categories in parallel,
 * builds one item per in-app accessory plus a trailing "none" item, then restores saved progress.
 * Tapping an accessory does not toggle it: it emits RequestAddPhoto, and the accessory counts as
 * selected only once onPhotoSelected records a photo, since selection comes from the per-type
 * progress map. saveSelection merges the chosen entries into the stored gathering progress and
 * emits ExitSuccessfully once the write completes.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.multiselectpicker.AbstractMultiSelectPickerViewModel
import com.amazon.kfb.install.activityflows.multiselectpicker.MultiSelectPickerItem
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.AccessoryInfo
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.persistence.DeviceAccessoryProgressHelperRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress
import com.amazon.kfb.install.persistence.proguardexempt.LocalAccessoryInfoProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class DeviceAccessoryListPickerViewModel(
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    private val deviceAccessoryProgressHelperRepository: DeviceAccessoryProgressHelperRepository,
    handle: SavedStateHandle,
    app: Application,
) : AbstractMultiSelectPickerViewModel<DeviceAccessoryListPickerViewModel.DeviceAccessoryListItem>(handle, app) {

    companion object {
        /**
         * Serves as the prefix of every key built by getProgressKey.
         */
        private const val TAG = "DeviceAccessoryListPickerViewModel"
    }

    /**
     * Each event is wrapped in Event and assigned through value, so postEvent must run on the main
     * thread.
     */
    private val eventLiveData = MutableLiveData<Event<DeviceAccessoryListPickerEvent>>()
    internal val events: LiveData<Event<DeviceAccessoryListPickerEvent>> = eventLiveData

    /**
     * Single source of truth for accessory selection: isItemSelected treats an accessory as
     * selected exactly when its type has an entry here, and the "none" item is enabled only while
     * this map is empty.
     */
    private val progressByAccessoryType = mutableMapOf<String, LocalAccessoryInfoProgress>()
    /**
     * Stays null until fetchImageCategories succeeds, so getDefaultImageCategory returns null
     * before then.
     */
    private val imageCategories = MutableLiveData<List<DeviceImageCategory>?>(null)

    /**
     * Set in selectAccessory to the accessory whose photo is being requested.
     */
    private var selectedAccessory: DeviceAccessoryListItem.SelectableAccessory? = null

    /**
     * Keeps the URI as a string so the entry matches the form restored from saved progress, then
     * refreshes items so the accessory shows as selected.
     */
    fun onPhotoSelected(accessoryType: String, deviceImageCategoryCode: String, imageUri: Uri) {
        val imageUriString = imageUri.toString()
        val progress = LocalAccessoryInfoProgress(accessoryType, deviceImageCategoryCode, imageUriString)
        putProgress(accessoryType, progress)
    }

    /**
     * Dropping the entry deselects the accessory, and if it was the last one the "none" item
     * becomes enabled again.
     */
    fun clearPhoto(accessoryType: String) {
        putProgress(accessoryType, null)
    }

    /**
     * The result comes only from the first in-app image category; if categories have not loaded or
     * none is flagged, an error is posted and the placeholder text "[ERR]" is returned instead of
     * throwing.
     */
    fun getGuideline(accessoryType: String, categoryCode: String): String {
        return getDefaultImageCategory()?.getFormattedGuideline() ?: run {
            postError(IllegalStateException("The guideline text was null upon retrieval"))
            "[ERR]"
        }
    }

    /**
     * A null value removes the type, so the map never holds null entries and containment alone
     * decides selection; refreshItemStates then re-runs isItemSelected and isItemEnabled for every
     * item.
     */
    private fun putProgress(accessoryType: String, localInfo: LocalAccessoryInfoProgress?) {
        if(localInfo != null) {
            progressByAccessoryType[accessoryType] = localInfo
        } else {
            progressByAccessoryType -= accessoryType
        }

        refreshItemStates()
    }

    private fun postEvent(event: DeviceAccessoryListPickerEvent) {
        eventLiveData.value = Event(event)
    }

    /**
     * For example, typeCode "X" gives "DeviceAccessoryListPickerViewModel:" followed by the
     * account id, a colon and "X".
     */
    fun getProgressKey(typeCode: String): String = "$TAG:$accountId:$typeCode"

    /**
     * Copies every saved entry into the map without clearing it first, then marks each item to
     * match. Example: a saved flag of true with an empty list selects and enables "none"; one
     * saved entry for type "A" selects only the accessory of type "A" and disables "none".
     */
    private fun applyProgress(savedProgress: DeviceAccessoryInfoGatheringProgress) {
        val accessoryTypes = mutableSetOf<String>()
        val gatheringProgress = savedProgress.localAccessoryInfoProgressList
        val noProgressEntries = gatheringProgress.isEmpty()
        // A selection was made but no accessory was saved, which can only mean the user chose
        // "none".
        val hasNoneSelected = savedProgress.hasMadeAccessorySelection && noProgressEntries

        for (localInfo in gatheringProgress) {
            progressByAccessoryType[localInfo.accessoryCode] = LocalAccessoryInfoProgress(
                localInfo.accessoryCode,
                localInfo.deviceImageCategoryCode,
                localInfo.imageUriString
            )
            accessoryTypes += localInfo.accessoryCode
        }
        updateItems {
            when (val item = it.key) {
                is DeviceAccessoryListItem.NoneSelectedItem -> {
                    // The "none" entry is only usable while no accessory has saved progress
                    it.copy(isSelected = hasNoneSelected, isEnabled = noProgressEntries)
                }
                is DeviceAccessoryListItem.SelectableAccessory -> {
                    val isSelected = accessoryTypes.contains(item.accessoryInfo.type)
                    it.copy(isSelected = isSelected)
                }
                else -> {
                    it.copy(isSelected = false)
                }
            }
        }
    }

    /**
     * Accessories ignore their stored isSelected flag and read the progress map, so a tap alone
     * never shows an accessory as selected; the "none" item keeps whatever flag it already has.
     */
    override fun isItemSelected(multiSelectPickerItem: MultiSelectPickerItem<DeviceAccessoryListItem>): Boolean {
        return when(val item = multiSelectPickerItem.key) {
            is DeviceAccessoryListItem.SelectableAccessory -> {
                progressByAccessoryType[item.accessoryInfo.type] != null
            }
            else -> {
                multiSelectPickerItem.isSelected
            }
        }
    }

    /**
     * Accessories are always tappable; "none" is blocked while any accessory has a photo, so the
     * two choices cannot both be active.
     */
    override fun isItemEnabled(multiSelectPickerItem: MultiSelectPickerItem<DeviceAccessoryListItem>): Boolean {
        return when(multiSelectPickerItem.key) {
            is DeviceAccessoryListItem.SelectableAccessory -> {
                true
            }
            else -> {
                progressByAccessoryType.isEmpty()
            }
        }
    }

    /**
     * Called before an accessory photo is requested so that "none" and an accessory are never
     * selected together.
     */
    private fun clearNoneSelected() {
        updateItems {
            when(it.key) {
                is DeviceAccessoryListItem.NoneSelectedItem -> {
                    it.copy(isSelected = false)
                }
                else -> {
                    it
                }
            }
        }
    }

    /**
     * The "none" choice wins over accessory items and saves an empty list. Otherwise each selected
     * accessory contributes its progress entry, and one with no entry is dropped by mapNotNull.
     */
    fun saveSelection() {
        val progressEntries = if (hasNoneSelected()) {
            emptyList()
        } else {
            getSelectedItems().filterIsInstance<DeviceAccessoryListItem.SelectableAccessory>()
                .mapNotNull { progressByAccessoryType[it.accessoryInfo.type] }
        }

        saveProgress(progressEntries, hasNoneSelected())
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer()
            )
            .subscribe({
                // The exit event is posted only after the repository write completes; any failure
                // goes to postError and the screen stays open.
                postEvent(DeviceAccessoryListPickerEvent.ExitSuccessfully)
            }, { error ->
                postError(error)
            }).also {
                addDisposable(it)
            }
    }

    /**
     * Picks the first category flagged showInApp; its code is attached to every photo request and
     * its guideline is what getGuideline shows.
     */
    private fun getDefaultImageCategory(): DeviceImageCategory? {
        return imageCategories.value?.firstOrNull { category ->
            category.showInApp
        }
    }

    /**
     * Reads the stored isSelected flags from the current state, so it reflects the last refresh
     * rather than recomputing from the progress map.
     */
    private fun getSelectedItems(): List<DeviceAccessoryListItem> {
        return state.value.multiSelectPickerItems.filter { item ->
            item.isSelected
        }.map { item ->
            item.key as DeviceAccessoryListItem
        }
    }

    private fun hasNoneSelected(): Boolean {
        return getSelectedItems().any { item ->
            item is DeviceAccessoryListItem.NoneSelectedItem
        }
    }

    /**
     * Reads the stored progress first so fields of it not set here survive the copy in
     * saveGatheringProgress.
     */
    private fun saveProgress(progressEntries: List<LocalAccessoryInfoProgress>, selectedNone: Boolean): Completable {
        return deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accountId)
            .flatMapCompletable { savedProgress ->
                saveGatheringProgress(progressEntries, selectedNone, savedProgress)
            }
    }

    /**
     * The two fetches run independently, so an accessory can be tapped before categories arrive,
     * in which case selectAccessory posts an error.
     */
    override fun loadItems() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        fetchAccessories(currentLocale, defaultLocale)
        fetchImageCategories(currentLocale, defaultLocale)
    }

    private fun fetchAccessories(userLocale: Locale, defaultLocale: Locale) {
        lamsRepository.getDeviceAccessoryList(
            job.id, job.type,
            userLocale.country, userLocale.language,
            defaultLocale.country, defaultLocale.language,
            false
        ).subscribeOn(Schedulers.io())
            .compose(
                getProgressTracker().createSingleTransformer()
            )
            .observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                // Only accessories flagged for in-app display become picker items.
                val currentAccessories = it.accessories.filter { info ->
                    info.showInApp // Only accessories flagged for in-app display are listed
                }
                val items = currentAccessories.map {
                    MultiSelectPickerItem<DeviceAccessoryListItem>(
                        DeviceAccessoryListItem.SelectableAccessory(it),
                        it.name
                    )
                }.run {
                    toMutableList()
                }

                // The "none" item is always appended last, after every accessory.
                items.add(
                    MultiSelectPickerItem<DeviceAccessoryListItem>(
                        DeviceAccessoryListItem.NoneSelectedItem,
                        getStringById(R.string.no_device_accessories)
                    )
                )

                // Items must be in place before saved progress is applied, which is why the
                // progress read is chained after this step rather than run in parallel.
                replaceItems(items)
            }.observeOn(Schedulers.io())
            .flatMap {
                // The repository read is moved off the main thread, then results return to it
                // because applyProgress updates item state.
                deviceAccessoryProgressHelperRepository.getDeviceAccessoryProgress(job.id, job.type, accountId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ savedProgress ->
                applyProgress(savedProgress)
            }, { error ->
                postError(error)
            }).also {
                addDisposable(it)
            }
    }

    private fun fetchImageCategories(userLocale: Locale, defaultLocale: Locale) {
        // The "ACCESSORY" argument limits the request to accessory image categories; the result
        // only feeds getDefaultImageCategory.
        lamsRepository.getDeviceOrAccessoryImageCategoryListSingle(
            job.id, job.type,
            userLocale.country, userLocale.language,
            defaultLocale.country, defaultLocale.language,
            "ACCESSORY"
        ).compose(Transformers.singleTransformer()).compose(
            getProgressTracker().createSingleTransformer()
        ).subscribe({ categoryList ->
            imageCategories.value = categoryList
        }, { error ->
            postError(error)
        }).also {
            addDisposable(it)
        }
    }

    private fun selectAccessory(selectableAccessory: DeviceAccessoryListItem.SelectableAccessory) {
        // Without a default category no photo request can name a category code, so the tap is
        // abandoned with an error and nothing else changes.
        val defaultCategory = getDefaultImageCategory() ?: run {
            postError(IllegalStateException("No default image category found"))
            return
        }
        val accessory = selectableAccessory.accessoryInfo
        selectedAccessory = selectableAccessory
        val existingProgress = progressByAccessoryType[accessory.type]

        // Passes the previous photo, if any, so the photo screen can show it again; null when the
        // accessory has no entry or no stored URI.
        val existingImageUri = existingProgress?.let { progress ->
            progress.imageUriString?.let { uriString ->
                Uri.parse(uriString)
            }
        }

        postEvent(
            DeviceAccessoryListPickerEvent.RequestAddPhoto(
                accessory,
                defaultCategory.categoryCode,
                existingImageUri,
            )
        )
    }

    /**
     * For accessories the isBeingSelected flag is ignored: every tap, even on an already selected
     * one, clears "none" and requests a photo. Only the "none" item uses the base class toggle.
     */
    override fun setItemSelected(
        multiSelectPickerItem: MultiSelectPickerItem<DeviceAccessoryListItem>,
        isBeingSelected: Boolean
    ) {
        when (val item = multiSelectPickerItem.key) {
            is DeviceAccessoryListItem.SelectableAccessory -> {
                clearNoneSelected()
                selectAccessory(item)
            }
            else -> {
                super.setItemSelected(multiSelectPickerItem, isBeingSelected)
            }
        }
    }

    /**
     * Public entry point for re-evaluating item states, for example after returning from the photo
     * screen.
     */
    fun refresh() {
        refreshItemStates()
    }

    private fun saveGatheringProgress(
        progressList: List<LocalAccessoryInfoProgress>,
        selectedNone: Boolean,
        savedProgress: DeviceAccessoryInfoGatheringProgress,
    ): Completable {
        // hasMadeAccessorySelection is true when "none" was chosen or at least one entry is saved.
        // Example: "none" gives an empty list with true; nothing chosen gives an empty list with
        // false.
        val newProgress = savedProgress.copy(
            localAccessoryInfoProgressList = progressList.toMutableList(),
            hasMadeAccessorySelection = (selectedNone || progressList.isNotEmpty())
        )

        return deviceAccessoryProgressHelperRepository.updateDeviceAccessoryProgress(job.id, job.type, accountId, newProgress)
    }

    /**
     * SelectableAccessory is a data class, so two items are equal when their AccessoryInfo is
     * equal; NoneSelectedItem is a single shared instance matched by type.
     */
    sealed class DeviceAccessoryListItem {
        data class SelectableAccessory(val accessoryInfo: AccessoryInfo) : DeviceAccessoryListItem()

        object NoneSelectedItem : DeviceAccessoryListItem()
    }
}
