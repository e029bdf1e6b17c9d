package com.quarolor.safe.core.utils

import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

/**
 * Returns the title TextView in the Toolbar, or null if not found.
 */
inline fun <reified T : Toolbar> T.titleView(): AppCompatTextView? {
    return try {
        // Walk up from T to the Toolbar class, which declares the title field
        var clazz: Class<*> = T::class.java
        // getDeclaredField only finds fields declared on that exact class, so the lookup has to
        // start at Toolbar.
        while (clazz != Toolbar::class.java) {
            clazz = clazz.superclass ?: return null
        }
        // Reflective access to a private field. Any failure is logged and yields null.
        val field = clazz.getDeclaredField("mTitleTextView")
        field.isAccessible = true
        val value = field.get(this)
        value as? AppCompatTextView
    } catch (t: Throwable) {
        Log.w(
            javaClass.simpleName,
            "Failed retrieving mTitleTextView from Toolbar.",
            t
        )
        null
    }
}
