/*
 * Lets several focus-change listeners coexist on one edit text. The base view's single listener
 * slot holds a dispatcher that forwards each change to every listener in a set, and the setter
 * adds to that set instead of replacing it.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

/**
 * Subclass of TextInputEditText for supporting set more then one onFocusChangeListener.
 */
class SafeTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {
    /**
     * A linked set, so listeners run in insertion order and adding the same instance twice has no
     * effect.
     */
    private val onFocusChangeListeners = mutableSetOf<OnFocusChangeListener>()

    init {
        super.setOnFocusChangeListener { v, hasFocus ->
            onFocusChangeListeners.forEach { listener ->
                listener.onFocusChange(v, hasFocus)
            }
        }
    }

    override fun getOnFocusChangeListener(): OnFocusChangeListener? =
        if (onFocusChangeListeners.isEmpty()) {
            null
        } else {
            super.getOnFocusChangeListener()
        }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        if (l == null) {
            onFocusChangeListeners.clear()
        } else {
            onFocusChangeListeners.add(l)
        }
    }
}
