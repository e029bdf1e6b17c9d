/*
 * Reads the photo file name, title and subtitle from the saved state, and posts edit or continue
 * events for AddPhotoActivity to handle.
 */
package com.amazon.kfb.install.activityflows.photo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.service.image.ImageService

/**
 * View-model to handle View interaction for [AddPhotoActivity]
 */
class AddPhotoViewModel(
    imageService: ImageService,
    handle: SavedStateHandle,
    app: Application
) : BaseAddPhotoViewModel(imageService, app) {

    override val logTag = "AddPhotoViewModel"
    override val fileName = handle.get<String>("photo_file_name")
    /**
     * These are non-null asserted, so construction throws if the title or subtitle extra is
     * missing. Only fileName stays nullable.
     */
    private val titleText: String = handle.get<String>("title_text")!!
    val subtitleText = handle.get<String>("subtitle_text")!!

    private val _events = MutableLiveData<Event<AddPhotoEvent>>()
    val events: LiveData<Event<AddPhotoEvent>> = _events

    fun getTitle() : String = titleText

    override fun resetState() {
        // Reset is reported as a continue event, so the activity finishes with a result instead of
        // clearing anything here.
        _events.value = Event(AddPhotoEvent.OnContinueButtonClicked)
    }

    fun onEditImageClicked() {
        _events.value = Event(AddPhotoEvent.OnEditImageButtonClicked)
    }
}
