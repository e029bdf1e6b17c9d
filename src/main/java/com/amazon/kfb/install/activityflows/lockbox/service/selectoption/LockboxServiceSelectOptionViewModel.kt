/*
 * Drives the lockbox service option screen: it records whether the lockbox is missing, fetches the
 * missing-lockbox image category, and stores a captured photo, then emits navigation through
 * `events`. Each action reads the job's LockboxProgress by job id and writes back a copied record.
 * Failures go to postError. Reporting missing leads to the category fetch, which emits
 * NavigateToAddPhoto when the first category matches. Reporting not missing emits
 * NavigateToNfcCheck, and saving a photo emits NavigateToReplaceChecklist. Every subscription is
 * registered with addDisposable.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.selectoption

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
import com.amazon.kfb.install.util.Transformers
import io.reactivex.CompletableSource

class LockboxServiceSelectOptionViewModel(
    private val progressRepository: LockboxProgressRepository,
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The saved state must hold a Job under "job"; otherwise the non-null assertion throws while
     * the view model is being constructed.
     */
    val job: Job = handle.get<Job>("job")!!
    /**
     * Appends the category to the class tag, so "ABC" gives
     * "LockboxServiceSelectOptionViewModel:ABC".
     */
    fun logTagFor(imageCategoryCode: String) = "$logTag:$imageCategoryCode"

    /**
     * Only this class sets values; observers get the read-only view below.
     */
    private val _events = MutableLiveData<Event<LockboxServiceSelectOptionEvent>>()
    val events: LiveData<Event<LockboxServiceSelectOptionEvent>> = _events
    private val logTag = "LockboxServiceSelectOptionViewModel"

    fun reportLockboxMissing() {
        // The category is requested only after the missing flag has been saved; if saving fails,
        // no fetch happens.
        updateMissingStatus(isMissed = true) {

            fetchIloqCategory()
        }
    }

    fun reportLockboxNotMissing() {
        updateMissingStatus(isMissed = false) {
            _events.value = Event(LockboxServiceSelectOptionEvent.NavigateToNfcCheck)
        }
    }

    fun savePhotoUri(photoCategoryCode: String, photoUri: Uri?) {
        // A null Uri ends the call with no save, no event and no error.
        if (photoUri == null) return

        // Unlike the other two chains, this one is not composed with the progress tracker.
        val disposable = progressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                savePhotoProgress(photoCategoryCode, photoUri, progress)
            }
            .compose(Transformers.completableTransformer())
            .subscribe(
                { sendNavigationToCheckListEvent() },
                { error -> handlePhotoError(error) }
            )

        addDisposable(disposable)
    }

    private fun fetchIloqCategory() {
        val preferredLocale = localeService.getCurrentLocale()
        val secondaryLocale = localeService.getDefaultLocale()
        // Asks only for the SERVICE_MISSING_ILOQ_LOCKBOX category of a SERVICE_LOCKBOX job. The
        // current locale is passed as the preferred country and language, and the default locale
        // as the secondary pair.
        val disposable = lamsRepository.getJobImageCategoryListSingle(
            job.id, JobType.SERVICE_LOCKBOX,
            preferredLocale.country, preferredLocale.language,
            secondaryLocale.country, secondaryLocale.language,
            listOf(ImageCategoryCode.SERVICE_MISSING_ILOQ_LOCKBOX)
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { categoryList -> handleImageCategories(categoryList) },
                { error -> onCategoriesError(error) }
            )

        addDisposable(disposable)
    }

    private fun handleImageCategories(categoryList: List<JobImageCategory>) {
        // Only the first entry is inspected. An empty list, or a first entry whose code differs
        // ignoring case, posts an IllegalStateException instead of navigating.
        val iloqCategoryModel = categoryList.firstOrNull()

        if (iloqCategoryModel != null && iloqCategoryModel.categoryCode.equals(
                "SERVICE_MISSING_ILOQ_LOCKBOX", ignoreCase = true
            )
        ) {
            _events.value = Event(LockboxServiceSelectOptionEvent.NavigateToAddPhoto(iloqCategoryModel))
        } else {
            val exception =
                IllegalStateException("Failed to retrieve ${ImageCategoryCode.SERVICE_MISSING_ILOQ_LOCKBOX} category")
            postError(exception)
        }
    }

    private fun onCategoriesError(e: Throwable) {
        postError(e)
    }

    /**
     * onSuccess runs only after the save completes; on error it is skipped, and the error is
     * logged and then posted.
     */
    private fun updateMissingStatus(isMissed: Boolean, onSuccess: () -> Unit) {
        val disposable = progressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                saveMissingStatus(isMissed, progress)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { logMissingStatusUpdated(isMissed, onSuccess) },
                { error -> logMissingStatusError(error) }
            )

        addDisposable(disposable)
    }

    /**
     * copy keeps every other field of the progress and changes only isLockboxMissed.
     */
    private fun saveMissingStatus(isMissed: Boolean, progress: LockboxProgress) =
        progressRepository.saveLockboxProgress(progress.copy(isLockboxMissed = isMissed))

    private fun logMissingStatusUpdated(isMissed: Boolean, onSuccess: () -> Unit) {
        LogUtils.logInfoWithTag(logTag, "Successfully updated Lockbox missing status to $isMissed")
        onSuccess()
    }

    private fun logMissingStatusError(e: Throwable) {
        LogUtils.logSevere(logTag, "Error happened while updating Lockbox missing status", e)
        postError(e)
    }

    private fun savePhotoProgress(
        photoCategoryCode: String,
        photoUri: Uri,
        progress: LockboxProgress
    ): CompletableSource {
        val imgSavedProgress =
            ImageProgress(imageCategoryCode = photoCategoryCode, imageUriString = photoUri.toString())
        // The saved progress gets a one-element image list, so any image entries it held before
        // are replaced by this photo.
        return progressRepository.saveLockboxProgress(
            progress.copy(
                jobImageProgressList = listOf(imgSavedProgress)
            )
        )
    }

    private fun handlePhotoError(e: Throwable) {
        postError(e)
    }

    private fun sendNavigationToCheckListEvent() {
        _events.value = Event(LockboxServiceSelectOptionEvent.NavigateToReplaceChecklist)
    }
}
