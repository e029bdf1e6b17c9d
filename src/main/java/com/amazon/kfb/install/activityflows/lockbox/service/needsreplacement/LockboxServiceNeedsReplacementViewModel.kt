/*
 * Records whether the job's lockbox needs replacement, then fetches the damaged-lockbox image
 * category so the screen can add a photo of it. Both public actions read the job's
 * LockboxProgress, save a modified copy through the progress repository, and report the outcome
 * either as a navigation event on event or through postError. Only a successful
 * updateNeedsReplacement triggers the category lookup that yields NavigateToAddPhoto. addPhoto
 * then stores the photo and emits NavigateToChecklist. Each subscription is handed to
 * addDisposable.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement

import android.app.Application
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers

class LockboxServiceNeedsReplacementViewModel(
    private val progressRepository: LockboxProgressRepository,
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    private val logTag = "LockboxServiceNeedsReplacementViewModel"
    /**
     * Read from the saved state under the "job" key; the !! makes construction throw
     * NullPointerException when that entry is missing, and job.id keys every progress read and the
     * category request.
     */
    val job: Job = handle["job"]!!

    private val eventLiveData = MutableLiveData<Event<LockboxServiceNeedsReplacementEvent>>()
    val event: LiveData<Event<LockboxServiceNeedsReplacementEvent>> = eventLiveData

    /**
     * Copies the stored progress with only the replacement flag changed, so the other saved fields
     * survive the write.
     */
    private fun saveNeedsReplacement(
        needsReplacement: Boolean,
        it: LockboxProgress
    ) = progressRepository.saveLockboxProgress(
        it.copy(isLockboxReplacementNeeded = needsReplacement)
    )

    private fun onNeedsReplacementSaved(needsReplacement: Boolean) {
        LogUtils.logInfoWithTag(
            logTag,
            "Successfully updated Lockbox replacement need status to $needsReplacement"
        )
        loadImageCategories()
    }

    private fun onSaveError(it: Throwable) {
        LogUtils.logSevere(
            logTag,
            "Error happened while updating Lockbox replacement need status",
            it
        )
        postError(it)
    }

    /**
     * Only the first returned category is checked, case-insensitively, against
     * SERVICE_DAMAGED_ILOQ_LOCKBOX. An empty list, or one ordered like [OTHER,
     * SERVICE_DAMAGED_ILOQ_LOCKBOX], ends in an IllegalStateException sent to postError instead of
     * navigation.
     */
    private fun handleImageCategories(categoryList: List<JobImageCategory>) {
        val category = categoryList.firstOrNull()
        if (category != null && category.categoryCode.equals(
                "SERVICE_DAMAGED_ILOQ_LOCKBOX",
                true
            )
        ) {
            eventLiveData.value = Event(LockboxServiceNeedsReplacementEvent.NavigateToAddPhoto(category))
        } else {
            postError(
                IllegalStateException("Failed to retrieve ${ImageCategoryCode.SERVICE_DAMAGED_ILOQ_LOCKBOX} category")
            )
        }
    }

    private fun showChecklist() {
        eventLiveData.value = Event(LockboxServiceNeedsReplacementEvent.NavigateToChecklist)
    }

    /**
     * Asks for SERVICE_LOCKBOX categories filtered to the single damaged-lockbox code, passing the
     * country and language of both the current and the default locale. Results go to
     * handleImageCategories and failures to onLoadError.
     */
    private fun loadImageCategories() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        lamsRepository
            .getJobImageCategoryListSingle(
                job.id,
                JobType.SERVICE_LOCKBOX,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language,
                listOf(
                    ImageCategoryCode.SERVICE_DAMAGED_ILOQ_LOCKBOX
                )
            )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { handleImageCategories(it) },
                { onLoadError(it) }
            ).also { addDisposable(it) }
    }

    private fun onLoadError(it: Throwable) {
        postError(it)
    }

    /**
     * For example, the code SERVICE_DAMAGED_ILOQ_LOCKBOX gives
     * "LockboxServiceNeedsReplacementViewModel:SERVICE_DAMAGED_ILOQ_LOCKBOX".
     */
    fun buildLogTag(imageCategoryCode: String) = "$logTag:$imageCategoryCode"

    /**
     * Replaces the whole jobImageProgressList with one entry for this photo, so any earlier
     * entries in the stored progress are dropped; the Uri is stored in its string form.
     */
    private fun saveImageProgress(
        photoCategoryCode: String,
        photoUri: Uri,
        it: LockboxProgress
    ) = progressRepository.saveLockboxProgress(
        it.copy(
            jobImageProgressList = listOf(
                ImageProgress(photoCategoryCode, photoUri.toString())
            )
        )
    )


    private fun onPhotoError(it: Throwable) {
        postError(it)
    }

    /**
     * Reads the job's progress, saves the flag, then chains to loadImageCategories whichever value
     * was saved; failures are logged as severe before reaching postError.
     */
    fun updateNeedsReplacement(needsReplacement: Boolean) {
        progressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { saveNeedsReplacement(needsReplacement, it) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { onNeedsReplacementSaved(needsReplacement) },
                { onSaveError(it) }
            )
            .also { addDisposable(it) }
    }

    /**
     * A null Uri returns without saving or emitting anything; otherwise a successful save sends
     * the screen to the checklist.
     */
    fun addPhoto(
        photoCategoryCode: String,
        photoUri: Uri?
    ) {
        if (photoUri == null) return
        progressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { saveImageProgress(photoCategoryCode, photoUri, it) }
            .compose(Transformers.completableTransformer())
            .subscribe(
                { showChecklist() },
                { onPhotoError(it) }
            )
            .also { addDisposable(it) }
    }
}
