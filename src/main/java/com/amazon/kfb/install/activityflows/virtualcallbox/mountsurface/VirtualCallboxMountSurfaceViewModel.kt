/*
 * Backs the page where an installer chooses the surface a virtual callbox sign is mounted on. On
 * creation it fetches the available surface categories for the job, the user and default locales,
 * and a fixed hardware type, and keeps them for the picker. The page picks either a preset
 * category or a custom name, and each setter clears the other. When either choice changes,
 * canContinue updates, and submitting copies the chosen surface into the job's saved install
 * progress before emitting ContinueClicked. Navigation and results reach the UI as one-shot
 * events, and request failures go through postError.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import io.reactivex.CompletableSource
import io.reactivex.Single

/**
 * View model for the virtual sign mount surface selection page.
 */
class VirtualCallboxMountSurfaceViewModel(
    private val localeService: ILocaleService,
    private val lamsRepository: LamsRepository,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
): VcPlateInstallAbstractViewModel(virtualCallboxSignInstallProgressRepository, app) {

    private val logTag = "VirtualCallboxMountSurfaceViewModel"

    // Current job
    override val job = handle.get<Job>("job")!!

    /**
     * Only its enum name is sent with the surface request, so every request from this view model
     * asks for this one hardware type.
     */
    private val hardwareType = HardwareType.PICTOR

    // Event handling
    private val mutableEvents = MutableLiveData<Event<VirtualCallboxMountSurfaceEvent>>()
    val events: LiveData<Event<VirtualCallboxMountSurfaceEvent>> = mutableEvents

    // Selected preset surface category
    private val mutableSelectedPreset = MutableLiveData<String?>()
    val selectedPreset: LiveData<String?> = mutableSelectedPreset

    // Custom surface name
    private val mutableCustomSurface = MutableLiveData<String?>()
    val customSurface: LiveData<String?> = mutableCustomSurface

    // Picker items
    private val pickerItems: List<BasicLongListPickerViewModel.PickerItem>
        get() = mountSurfaces.map { BasicLongListPickerViewModel.PickerItem(it.categoryName) }

    /**
     * Empty until the fetch succeeds, and stays empty if it fails; pickerItems is rebuilt from it
     * on every access, so the picker sees the latest list.
     */
    private var mountSurfaces = listOf<MountSurface>()

    /**
     * A preset name that is not in mountSurfaces, for example before the fetch finishes, gives
     * null from firstOrNull and so falls through to the custom value. A custom name is wrapped
     * with CUSTOM_SURFACE_CODE instead of a fetched code.
     */
    fun getSelectedSurface(): MountSurface? {
        // If preset selected, return presets. Else if custom if selected, return custom. Else null.
        return mutableSelectedPreset.value?.let { mountSurfaces.firstOrNull { mountSurface -> mountSurface.categoryName.equals(it) } }
            ?: mutableCustomSurface.value?.let { MountSurface(MountSurface.CUSTOM_SURFACE_CODE, it) }
    }

    /**
     * Gives -1 when no preset is selected or the name is not in the list, because indexOf finds no
     * match for null or unknown values.
     */
    private fun getSelectedPresetIndex(): Int {
        return mountSurfaces.map { it.categoryName }.indexOf(mutableSelectedPreset.value)
    }

    // Whether a preset or custom surface has been selected
    val canContinue: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both sources ignore their lambda argument and re-read both selections, so the result is
        // the same whichever one changed. The mediator only updates while canContinue has an
        // active observer.
        addSource(selectedPreset) { presetSurface ->
            value = getSelectedSurface() != null
        }
        addSource(customSurface) { customSurface ->
            value = getSelectedSurface() != null
        }
    }

    fun getMountSurfaces() = pickerItems

    /**
     * Progress tracking wraps the request, and the list is replaced only on success.
     */
    private fun fetchMountSurfaces() {
        addDisposable(requestMountSurfaceList()
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({
                mountSurfaces = it
                LogUtils.d(logTag, "There are ${mountSurfaces.size} fetched.")
            }, {
                LogUtils.e(logTag, "Something went wrong while fetchMountSurfaces", it)
                postError(it)
            })
        )
    }

    /**
     * Requests the list of mount surface categories for the current job and locales.
     *
     * @return Single containing the list of mount surfaces.
     */
    private fun requestMountSurfaceList(): Single<List<MountSurface>> {
        // Both locales are sent as separate country and language strings.
        val userLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        return lamsRepository.getMountSurfaceListSingle(
            job.id,
            job.type,
            userLocale.country,
            userLocale.language,
            defaultLocale.country,
            defaultLocale.language,
            hardwareType.name
        )
    }

    /**
     * copy keeps every other progress field and replaces only mountSurface.
     */
    private fun saveSurfaceProgress(surface: MountSurface, currentProgress: VirtualCallboxSignInstallProgress): CompletableSource {
        val newProgress = currentProgress.copy(
            mountSurface = surface
        )
        return virtualCallboxSignInstallProgressRepository.saveProgress(newProgress)
    }

    fun goToCustomSurface() {
        mutableEvents.value = Event(VirtualCallboxMountSurfaceEvent.GoToCustomSurface)
    }

    fun goToPresetSurface() {
        // The current preset index goes with the items, so the picker can show the existing
        // choice; it is -1 when there is none.
        mutableEvents.value = Event(VirtualCallboxMountSurfaceEvent.GoToPresetSurface(getMountSurfaces(), true, getSelectedPresetIndex()))
    }

    fun setCustomSurface(surfaceSelection: String?) {
        // A null selection is ignored and leaves both current values unchanged. Clearing the
        // preset keeps at most one choice set, although getSelectedSurface would still prefer a
        // preset.
        surfaceSelection?.let {
            // Set selections
            mutableCustomSurface.value = it
            // De-selected preset surfaces
            mutableSelectedPreset.value = null
        }
    }

    fun setPresetSurface(surface: String?) {
        surface?.let {
            // Set selections
            mutableSelectedPreset.value = it
            // De-selected custom surface
            mutableCustomSurface.value = null
        }
    }

    /**
     * GoToJobList is emitted only after the progress for this job id is removed; on failure the
     * user stays here and an error is posted.
     */
    fun deleteProgressAndGoToJobList() {
        addDisposable(virtualCallboxSignInstallProgressRepository.remove(job.id)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                LogUtils.d(logTag, "Virtual Callbox Sign Installation Progress has been deleted.")
                mutableEvents.value = Event(VirtualCallboxMountSurfaceEvent.GoToJobList)
            }, {
                LogUtils.e(logTag, "Something went wrong while deleting the virtual sign board job progress", it)
                postError(it)
            })
        )
    }

    /**
     * Does nothing when no surface is selected. Otherwise it reads the stored progress, saves a
     * copy with the surface, and emits ContinueClicked only after the save completes.
     */
    fun submitSurface() {
        // Get selected surface
        val surface = getSelectedSurface() ?: return
        addDisposable(virtualCallboxSignInstallProgressRepository.getProgress(job.id)
            .flatMapCompletable { saveSurfaceProgress(surface, it) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                mutableEvents.value = Event(VirtualCallboxMountSurfaceEvent.ContinueClicked)
            }, {
                postError(it)
            })
        )
    }

    /**
     * Placed after every property initializer. If the fetch's success callback ran synchronously,
     * an earlier init would have its mountSurfaces assignment overwritten by the field's
     * empty-list initializer.
     */
    init {
        fetchMountSurfaces()
    }
}
