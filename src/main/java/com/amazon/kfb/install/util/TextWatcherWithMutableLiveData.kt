package com.amazon.kfb.install.util

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData

/**
 * Copies the text of the field it watches into [liveData] after each change.
 */
class TextWatcherWithMutableLiveData(private val liveData: MutableLiveData<in String>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        liveData.value = s?.toString().orEmpty()
    }
}
