/*
 * Exposes the text-entry screen's launch options, read from a SavedStateHandle, as LiveData for
 * the layout. initialText holds the current entry and is the single source for buttonEnabledState
 * and counterText, which are mapped from it and so update as it changes. hasNonBlankText reads the
 * same value.
 */
package com.amazon.kfb.install.activityflows.basictextentry

import android.app.Application
import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel

class BasicTextEntryViewModel(
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    val descriptionText: LiveData<String?> = MutableLiveData(handle.get<String>("description_text"))

    val descriptionSubText: LiveData<String?> = MutableLiveData(handle.get<String>("description_sub_text"))

    val textEntryHint: LiveData<String?> = MutableLiveData(handle.get<String>("text_entry_hint"))

    val textEntryPlaceholder: LiveData<String?> = MutableLiveData(handle.get<String>("text_entry_placeholder"))

    private val buttonText: LiveData<String?> = MutableLiveData(handle.get<String>("button_text"))

    /**
     * Throws during construction if this key is absent from the handle.
     */
    private val disableButtonWhenBlank = handle.get<Boolean>("disable_button_when_blank")!!
    val initialText = MutableLiveData(handle.get<String>("initial_text") ?: "")

    /**
     * Example: with the flag false, saving stays enabled; with it true, "  " disables saving and
     * "a" enables it.
     */
    val buttonEnabledState: LiveData<Boolean> =
        initialText.map { !disableButtonWhenBlank || (!it.isNullOrBlank()) }

    val inputTextMaxLength: LiveData<Int> = MutableLiveData(
        handle.get<Int>("input_text_max_length")
            ?: getIntegerById(R.integer.notes_length_limit)
    )
    val iconResId: LiveData<Int?> = MutableLiveData(handle.get<Int>("icon_res_id"))

    val iconColor: LiveData<ColorStateList?> = MutableLiveData(handle.get<Int>("icon_color_res_id")?.let {
        app.getColorStateList(it)
    })

    /**
     * Text "abc" with a limit of 10 gives "3/10"; the limit is read once per change, not observed.
     */
    val counterText: LiveData<String> =
        initialText.map { text -> "${(text ?: "").length}/${inputTextMaxLength.value}" }

    /**
     * Whitespace-only text counts as blank; a null value yields false.
     */
    fun hasNonBlankText() = initialText.value?.trim()?.isNotEmpty() ?: false

    companion object
}
