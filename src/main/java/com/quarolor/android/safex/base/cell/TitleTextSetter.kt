package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.MutableState

// Stores the reported title text so it can be exposed as the icon's state description.
private class TitleTextSetter(
    private val titleText: MutableState<String>,
) : (String) -> Unit {

    /**
     * An empty string here leaves the title's own semantics in place.
     */
    override fun invoke(text: String) {
        titleText.value = text
    }
}
