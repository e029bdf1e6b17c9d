package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.ImageMetadataAndImageUri
import com.amazon.kfb.install.persistence.proguardexempt.InstallationDetailsProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

/**
 * A view model containing shared business logic
 * for new install installation details flows.
 */
abstract class InstallationDetailsNewInstallAbstractViewModel(
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application,
): InstallationDetailsAbstractViewModel(
    lamsRepository,
    localeService,
    featureFlagRepository,
    deviceLocalEditRepository,
    handle,
    app
) {
    /**
     * Job progress set by [restoreProgress] and updated by [populateProgress].
     */
    private var jobProgress: InstallationDetailsProgress? = null

    /**
     * This is called while the save chain is built, before populateProgress has run. Its work must
     * read jobProgress only when subscribed.
     */
    abstract fun createSaveCompletable(): Completable

    /**
     * Given an image category, return the
     * category state that should be displayed to the user.
     */
    protected fun resolveImageState(deviceImageCategory: DeviceImageCategory): ImageState {
        val currentlySelectedCategoryCode = deviceImageCategory.categoryCode

        // A category mapped to a null URI returns null here and so counts as NO_IMAGE.
        val uriResult = categoryCodeToImageUri[currentlySelectedCategoryCode]
        if (uriResult != null) {
            return ImageState.UPDATED
        } else {
            return ImageState.NO_IMAGE
        }
    }

    /**
     * Resolves the view field to a string for use by save flow.
     * Returns null when the field is empty or shows the placeholder.
     */
    protected open fun resolveInstallationLocation(): String? {
        return locationName.value
        .let {
            // Placeholder text counts as no location, so it is never saved as one.
            if (it.isNullOrEmpty() || it == placeholderText) {
                null
            } else {
                it
            }
        }
    }

    /**
     * Saves the user input to jobProgress, then runs [createSaveCompletable].
     */
    protected open fun saveProgress() {
        // fromAction defers populateProgress until subscription, so the inputs are copied into
        // jobProgress just before the save runs.
        val saveCompletable = Completable.fromAction {
            // First, update the in-memory copy of the job progress with the latest input fields.
            populateProgress()
        }.andThen(
            // Then, run the save.
            createSaveCompletable()
        ).compose(Transformers.completableTransformer()).compose(
            // Track this save operation as "in progress".
            getProgressTracker().createCompletableTransformer()
        )

        // Clearing the focused code on success stops the picked image from counting as unsaved in
        // isSaveEnabled. On failure the focus is kept.
        addDisposable(saveCompletable.subscribe({
            // Clear the focused image categoryCode when saved
            focusedCategoryCode = ""
            emitDoneEvent()
        }) { postError(it) })
    }

    /**
     * Save progress if it is initialized, otherwise report an error.
     */
    open fun proceedIfReady() {
        if (isProgressInitialized()) {
            saveProgress()
        } else {
            postError(IllegalStateException(
                "Done clicked, but jobProgress not initialized"
            ))
        }
    }

    /**
     * Emit the done event.
     */
    private fun emitDoneEvent() {
        _events.value = Event(InstallationDetailsEvent.DoneClicked)
    }

    protected fun publishImageCategories(
        list: List<DeviceImageCategory>
    ) {
        // imageState is fixed when the list is published, so a later setCategoryImage shows only
        // after the categories are republished.
        _categoryCodeList.value = list.map {
            ImageCategoryCodeItem(
                deviceImageCategoryCode = it,
                jobAction = installType,
            ).apply {
                setImageState(resolveImageState(it))
            }
        }
    }

    /**
     * Update the in-memory jobProgress object with the current
     * view entered values.
     */
    protected open fun populateProgress() {
        // Categories mapped to null are kept with a null imageUriString; restoreProgress skips
        // such entries when reading them back.
        val imageMetadataAndImageUriList: List<ImageMetadataAndImageUri> = categoryCodeToImageUri.map {
            ImageMetadataAndImageUri(
                imageMetadata = ImageMetadata(
                    imageCategoryCode = it.key,
                    jobId = job.id
                ),
                imageUriString = it.value
            )
        }.toList()

        // Does nothing while jobProgress is null.
        jobProgress?.let { currentProgress ->
            currentProgress.installationLocation = resolveInstallationLocation()
            currentProgress.additionalNotes = additionalNotes.value
            currentProgress.imageMetadataAndImageUriList = imageMetadataAndImageUriList
        }
    }

    /**
     * Restore the edit progress using the provided installationDetailsProgress.
     * Sets location name, additional notes and image URIs.
     */
    protected fun restoreProgress(installationDetailsProgress: InstallationDetailsProgress) {
        // This keeps the same object, so later populateProgress calls mutate the caller's
        // instance.
        jobProgress = installationDetailsProgress

        // Stored values fill only empty fields, so text the user already entered survives a
        // refresh.
        if (locationNameData.value.isNullOrEmpty()) {
            locationNameData.value = installationDetailsProgress.installationLocation
        }
        if (_additionalNotes.value.isNullOrEmpty()) {
            _additionalNotes.value = installationDetailsProgress.additionalNotes ?: ""
        }

        val imageMetadataList = installationDetailsProgress.imageMetadataAndImageUriList.filterNot { it.imageUriString == null }.toList()
        for (imageMetadata in imageMetadataList) {
            val categoryCode = imageMetadata.imageMetadata.imageCategoryCode
            // Skip the focused category and categories that already have an image.
            if (focusedCategoryCode != categoryCode && !categoryCodeToImageUri.containsKey(categoryCode)) {
                categoryCodeToImageUri[categoryCode] = imageMetadata.imageUriString
            }
        }
    }

    /**
     * Whether the job progress has been initialized.
     */
    abstract fun isProgressInitialized(): Boolean

    override fun onContinue() {
        proceedIfReady()
    }

    /**
     * Reloads the categories and recomputes each image state from the current URI map.
     */
    override fun onRefresh() {
        addDisposable(
            loadImageCategoriesSingle().subscribe { imageCategories ->
                publishImageCategories(imageCategories)
            }
        )
    }

    /**
     * Returns true if the view fields have
     * changed since the last save.
     */
    override fun isSaveEnabled(): Boolean {
        // Example: same location, notes null against "", and no focused image gives isUnchanged =
        // true, so this returns false.
        val hasFocusedImage = focusedCategoryCode.isNotEmpty()
        val isSameLocation = jobProgress?.installationLocation == resolveInstallationLocation()
        val isSameNotes = (jobProgress?.additionalNotes ?: "") == (additionalNotes.value ?: "")
        val isUnchanged = isSameLocation && isSameNotes && !hasFocusedImage
        return !isUnchanged
    }

    override fun setCategoryImage(categoryCode: String, imageUri: Uri?) {
        // Marking the category as focused enables save and stops restoreProgress from overwriting
        // this choice.
        focusedCategoryCode = categoryCode
        categoryCodeToImageUri[categoryCode] = imageUri?.toString()
    }
}
