/*
 * Sets up an add-photo screen from navigation arguments held in a SavedStateHandle, and sends
 * one-shot screen events through LiveData. The required texts are read with !!, so a missing
 * argument fails when the view model is built. If an image URI was passed in, it fills the
 * inherited mutableUri at creation, and clearImage sets it back to null.
 */
package com.amazon.kfb.install.activityflows.photo.compose

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.photo.AddPhotoEvent
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.service.image.ImageService

open class AddPhotoComposeViewModel(
    imageService: ImageService,
    handle: SavedStateHandle,
    app: Application,
) : BaseAddPhotoViewModel(imageService, app) {
    override val logTag: String = "AddPhotoViewModel"

    private val photoFileName: String? = handle["photo_file_name"]

    /**
     * These five texts are required. A missing or null key throws a NullPointerException during
     * construction, not later when the screen draws.
     */
    open val toolbarTitle: String = handle["toolbar_title"]!!
    open val titleText: String = handle["title_text"]!!
    open val subtitleText: String = handle["subtitle_text"]!!
    open val addPhotoPromptText: String = handle["add_photo_prompt_text"]!!
    open val addPhotoPromptSubtext: String = handle["add_photo_prompt_subtext"]!!
    open val guidelineText: String? = handle["guideline_text"]
    /**
     * Absent boolean arguments default to false, so the delete and reset options stay off unless
     * the caller turns them on.
     */
    open val allowDeleteImage: Boolean = handle["allow_delete_image_key"] ?: false
    open val showResetButton: Boolean = handle["show_reset_button"] ?: false

    /**
     * Only this class writes events. Observers get the read-only LiveData below.
     */
    private val mutableEvents = MutableLiveData<Event<AddPhotoEvent>>()
    val events: LiveData<Event<AddPhotoEvent>> = mutableEvents

    init {
        // This runs after the property initializers above, so the UI starts with the previously
        // chosen image when one was passed.
        handle.get<Uri>("existing_image_uri")?.let {
            mutableUri.value = it
        }
    }

    override val fileName: String? get() = photoFileName

    /**
     * Here a reset emits OnContinueButtonClicked. It sets the LiveData value directly, so it must
     * be called on the main thread.
     */
    override fun resetState() {
        mutableEvents.value = Event(AddPhotoEvent.OnContinueButtonClicked)
    }

    fun clearImage() {
        mutableUri.value = null
    }

    fun onEditImageButtonClicked() {
        mutableEvents.value = Event(AddPhotoEvent.OnEditImageButtonClicked)
    }

    companion object
}
