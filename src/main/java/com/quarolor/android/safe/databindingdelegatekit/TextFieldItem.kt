/*
 * Describes one text input field as a data-binding item, mixing fixed settings with LiveData
 * values that a bound view can observe or, for the text, write back into.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Default arguments build new LiveData holders on each construction, so items made without them
 * share no state. Only text is typed as mutable; error, helper, enabled and highlighted helper are
 * read-only here. The defaults give an enabled, empty, single-line plain-text field with IME_NULL
 * options.
 */
data class TextFieldItem(
    val getFocusAndShowKeyboard: Boolean = false,
    val text: MutableLiveData<CharSequence> = MutableLiveData(""),
    val hint: CharSequence? = null,
    val placeholder: CharSequence? = null,
    val errorText: LiveData<CharSequence> = MutableLiveData(null),
    val helperText: LiveData<CharSequence> = MutableLiveData(null),
    val highlightedHelperText: LiveData<CharSequence> = MutableLiveData(null),
    val enabled: LiveData<Boolean> = MutableLiveData(true),
    @DrawableRes val endIcon: Int? = null,
    val endIconContentDesc: CharSequence? = null,
    val maxLength: Int? = null,
    val maxLines: Int = 1,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val imeOptions: Int = EditorInfo.IME_NULL,
    val hiddenSelectionMenuOptions: Int = 0,
    val onEditorActionListener: TextView.OnEditorActionListener? = null
) : SafeDataBindingItem
