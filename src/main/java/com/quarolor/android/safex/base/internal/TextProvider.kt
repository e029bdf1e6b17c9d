/*
 * Passes each text given to sendText straight to the constructor's callback.
 */
package com.quarolor.android.safex.base.internal

class TextProvider(private val onTextReceived: (String) -> Unit) {

    fun sendText(text: String) {
        onTextReceived(text)
    }
}
