package com.amazon.kfb.install.util

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData

/**
 * Sets [liveData] to null when the text of the field it watches changes, e.g. to clear an error
 * message that was shown for the earlier text.
 */
class TextWatcherClearMutableLiveData<T>(private val liveData: MutableLiveData<T>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        liveData.value = null
    }
}
