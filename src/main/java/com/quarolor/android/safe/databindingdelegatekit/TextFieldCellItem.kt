/*
 * Describes one text-field row for a data-binding list, pairing fixed settings such as hint, icon,
 * length limit and input type with LiveData values the bound layout can observe.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Only text is typed as MutableLiveData, so it can take edits back from the view; errorText,
 * helperText, highlightedHelperText and enabled start as null, null, null and true.
 */
data class TextFieldCellItem(
    val getFocusAndShowKeyboard: Boolean = false,
    val text: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>(""),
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
    val onEditorActionListener: TextView.OnEditorActionListener? = null,
    val marginBottom: Int = 0,
    val marginStart: Int = 0
) : SafeDataBindingItem
