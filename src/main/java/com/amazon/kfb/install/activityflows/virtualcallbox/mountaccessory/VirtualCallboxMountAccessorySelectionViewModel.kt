package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.MountAccessory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Manages the state for the mount accessory selection by asynchronously requesting the
 * list of mount accessories from the LAMS and caching the user's selected mount type.
 */
class VirtualCallboxMountAccessorySelectionViewModel(
    private val localeService: ILocaleService,
    private val lamsRepository: LamsRepository,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : VcPlateInstallAbstractViewModel(virtualCallboxSignInstallProgressRepository, app) {

    private val logTag = VirtualCallboxMountAccessorySelectionViewModel::class.java.simpleName

    /**
     * Construction throws if the handle has no "job" entry. That key matches the extra written by
     * VirtualCallboxPleaseWireAndMountActivity.createIntent.
     */
    override val job: Job = handle.get<Job>("job")!!

    private val mutableEvent = MutableLiveData<Event<VirtualCallboxMountAccessorySelectionEvent>>()
    val event: LiveData<Event<VirtualCallboxMountAccessorySelectionEvent>> = mutableEvent

    private val mutableSelectableMountTypes = MutableLiveData<Collection<SelectableMountTypeData>>()
    val selectableMountTypes: LiveData<Collection<SelectableMountTypeData>> = mutableSelectableMountTypes

    /**
     * The list request starts as soon as the view model is created. This happens for every screen
     * bound to this class, including ones that only call fetchAcuId.
     */
    init {
        loadMountAccessories()
    }

    /**
     * Requests the list of mount accessories from the LAMS.
     */
    private fun loadMountAccessories() {
        buildMountAccessoryListRequest()
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::handleMountAccessoryListResponse, ::handleLoadError)
            .also { addDisposable(it) }
    }

    /**
     * Transforms the response's mapping of unique type codes to their first [MountAccessory] into a list of
     * [SelectableMountTypeData] we can display to the user.
     */
    private fun handleMountAccessoryListResponse(response: GetMountAccessoryListResponse) {
        // Only the first accessory for each type code is offered. For example, 5 accessories that
        // share 2 type codes give 2 selectable entries, and the other 3 are dropped.
        val uniqueTypeCodesToFirstMountAccessory = response.getUniqueTypeCodesToFirstMountAccessory()
        LogUtils.debugWithTag(
            logTag,
            "Fetched ${response.mountAccessoryList.size} mount accessories with ${uniqueTypeCodesToFirstMountAccessory.size} unique type codes"
        )

        mutableSelectableMountTypes.value = uniqueTypeCodesToFirstMountAccessory
            .map { (typeCode, fullMountAccessoryData) -> SelectableMountTypeData(typeCode, fullMountAccessoryData) }
    }

    private fun handleLoadError(e: Throwable) {
        postError(e)
    }

    /**
     * Builds the mount accessory request, including the appropriate [Locale] parameters based
     * on the current locale and a fallback locale.
     */
    private fun buildMountAccessoryListRequest(): Single<GetMountAccessoryListResponse> {
        val currentLocale = localeService.getCurrentLocale()
        val fallbackLocale = localeService.getDefaultLocale()
        // Both the current and default locales are sent, so the response can fall back when the
        // current locale has no text.
        return lamsRepository.getMountAccessoryList(
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
            countryCode = currentLocale.country,
            languageCode = currentLocale.language,
            countryCodeFallback = fallbackLocale.country,
            languageFallback = fallbackLocale.language,
            forceRefreshCache = true
        )
    }

    /**
     * Copies the stored progress with the selected mount type's type code and saves it.
     */
    private fun saveSelectedMountType(data: SelectableMountTypeData, current: VirtualCallboxSignInstallProgress): Completable {
        // Only the type code changes, and everything else in the stored progress is carried over
        // unchanged.
        val progress = current.copy(
            selectedMountAccessoryTypeCode = data.typeCode,
        )

        return virtualCallboxSignInstallProgressRepository.saveProgress(progress)
    }

    /**
     * We're now done with the mount type selection process.
     */
    private fun onMountTypeSaved(data: SelectableMountTypeData) {
        LogUtils.debugWithTag(logTag, "Updated selected mount accessory type code to ${data.typeCode}")
        // Event wraps Continue so an observer consumes it once, not again on re-observation.
        mutableEvent.value = Event(VirtualCallboxMountAccessorySelectionEvent.Continue)
    }

    /**
     * Handles an error encountered saving the mount accessory selection.
     */
    private fun handleSaveError(e: Throwable) {
        postError(e)
    }

    /**
     * Extracts the ACU ID from the stored progress.
     */
    private fun extractAcuId(progress: VirtualCallboxSignInstallProgress): String =
        progress.acuId!!

    /**
     * Handles errors fetching the repository's stored ACU ID.
     */
    private fun handleAcuIdError(e: Throwable) {
        postError(e)
    }

    /**
     * Asynchronously persist the selected mount type data. On completion we'll emit an event
     * for the next step in the flow.
     */
    fun selectMountType(mountTypeData: SelectableMountTypeData) {
        // The stored progress is read first so the saved copy keeps every other field. Continue is
        // emitted only after the save completes, and a failure in either the read or the save goes
        // to handleSaveError.
        virtualCallboxSignInstallProgressRepository.getProgress(job.id)
            .flatMapCompletable { saveSelectedMountType(mountTypeData, it) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { onMountTypeSaved(mountTypeData) },
                ::handleSaveError
            )
            .also { addDisposable(it) }
    }

    /**
     * Asynchronously fetches the ACU ID from the repository so it can be passed to the next activity
     * in the flow. In the event the ACU ID is not found, we'll consider this a failure of the
     * overall flow.
     */
    fun fetchAcuId(onSuccessWithAcuId: (String) -> Unit) {
        // extractAcuId runs inside map, so a null acuId makes its !! throw within the chain;
        // RxJava turns that into an error for handleAcuIdError instead of a crash, and
        // onSuccessWithAcuId is never called.
        virtualCallboxSignInstallProgressRepository.getProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .map(::extractAcuId)
            .subscribe(
                onSuccessWithAcuId,
                ::handleAcuIdError
            )
            .also { addDisposable(it) }
    }

    /**
     * A mount type descriptor that can be shown in the UI and persisted in the progress repository.
     */
    data class SelectableMountTypeData(
        val typeCode: String,
        val fullMountAccessoryData: MountAccessory
    ) {

        /**
         * These are declared in the body, not the constructor, so equals, hashCode and copy use
         * only typeCode and fullMountAccessoryData. They are read once, when the instance is
         * created.
         */
        val mountType = fullMountAccessoryData.mountType

        val description = fullMountAccessoryData.description

        val subDescription = fullMountAccessoryData.subDescription

        val typeDescription = fullMountAccessoryData.typeDescription
    }
}
