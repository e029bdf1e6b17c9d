/*
 * Wraps a callback so callers can forward a ContentType to its receiver.
 */
package com.quarolor.android.safex.base.internal.layout

class TypeProvider(private val onTypeReceived: (ContentType) -> Unit) {
    fun sendType(type: ContentType) = onTypeReceived(type)
}
