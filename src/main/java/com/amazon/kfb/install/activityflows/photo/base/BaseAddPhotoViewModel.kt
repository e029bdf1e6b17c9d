/*
 * Holds the image state for the photo screen. A selected URI is resized into a JPEG through the
 * image service, and the resulting file URI is published as LiveData that the activity reads for
 * its result and its back-press check. The activity sets photoFile and calls selectImage; success
 * and failure arrive asynchronously through the subscription callbacks.
 */
package com.amazon.kfb.install.activityflows.photo.base

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import java.io.File

/**
 * Abstract ViewModel to capture photo
 */
abstract class BaseAddPhotoViewModel(private val imageService: ImageService, app: Application) : LeoAbstractObservableAndroidViewModel(app) {
    protected abstract val logTag: String

    abstract val fileName: String?

    var photoFile: File? = null

    /**
     * Starts null, and hasImage is derived from it, so hasImage follows whether a saved image is
     * held.
     */
    private val imageUriData = MutableLiveData<Uri?>(null)

    val imageUri: LiveData<Uri?> = imageUriData

    val hasImage = imageUri.map { it != null }

    /**
     * Gives subclasses write access to the same LiveData that imageUri exposes read-only.
     */
    protected val mutableUri
        get() = imageUriData

    abstract fun resetState()

    open fun selectImage(imageUri: Uri) {
        saveImageFromUri(imageUri)
    }

    /**
     * Saves the image to local storage and publishes a file uri for it.
     */
    private fun saveImageFromUri(imageUri: Uri) {
        // Cleared first, so hasImage turns false while the resize runs and stays false if the
        // resize fails.
        mutableUri.value = null
        LogUtils.debugWithTag(logTag, "Image Uri is $imageUri")
        // The output is named after fileName, falling back to logTag when fileName is null; the
        // boolean flag is true in that fallback case.
        val result = imageService.resizeImageUriToJpeg(imageUri.toString(), fileName
                ?: logTag, fileName == null)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(::onFileSaved, ::onSaveError)
        // Added to the view model's disposables so that this subscription is disposed together
        // with the others.
        getDisposables().add(result)
    }

    private fun onFileSaved(file: File) {
        LogUtils.debugWithTag(logTag, "file path is ${file.absoluteFile}")
        // Publishes a file URI for the saved JPEG, not the source URI that was passed in.
        imageUriData.value = Uri.fromFile(file)
    }

    private fun onSaveError(throwable: Throwable) {
        LogUtils.logSevere(logTag, "failed to save file", throwable)
        postError(throwable)
    }
}
