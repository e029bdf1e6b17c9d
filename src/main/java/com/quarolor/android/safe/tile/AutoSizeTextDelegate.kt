package com.quarolor.android.safe.tile

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Sets/Gets text displayed on given [textViewProvider] and if [autoSizeEnabled]
 * is true, enables auto sizing for it with  [TextViewCompat].
 *
 * @property textViewProvider [TextView] which text will be displayed
 * @property autoSizeEnabled () -> Boolean sets if auto sizing text is true or false
 * @property minSizePx Int minimum size the text can shrink to
 * @property maxSizePx Int the maximum size the text can grow to
 * @property setValueSideAction () -> Unit for any side operation for when the text value is set
 */
class AutoSizeTextDelegate(
    private val textViewProvider: () -> TextView,
    private var autoSizeEnabled: () -> Boolean = { true },
    private val minSizePx: () -> Int,
    private val maxSizePx: () -> Int,
    private val setValueSideAction: () -> Unit = {},
) : ReadWriteProperty<View, CharSequence?> {

    private fun disableAutoSizing(textView: TextView) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            textView,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
        )
    }

    private fun enableAutoSizing(textView: TextView) {
        // Uses 1 px steps between the min and max sizes, both in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            minSizePx(),
            maxSizePx(),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    override fun getValue(thisRef: View, property: KProperty<*>): CharSequence? {
        return textViewProvider().text
    }

    // Does nothing when auto sizing is disabled. Callers may pass the view to skip the provider.
    fun invalidate(textView: TextView? = null) {
        val textProvider = textView ?: textViewProvider()
        if (autoSizeEnabled()) {
            // Posting defers re-enabling until the next loop, after the new text and reset size
            // have applied.
            textProvider.post { // Enable auto sizing on the next UI loop and request a new layout
                enableAutoSizing(textProvider)
                textProvider.requestLayout()
            }
        }
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: CharSequence?) {
        val textView = textViewProvider()
        val shouldAutoSizeText = autoSizeEnabled()

        if (shouldAutoSizeText) {
            // Turn auto sizing off and start measuring again from the maximum text size
            disableAutoSizing(textView)
            // Auto sizing only shrinks from the current size, so the size resets to the maximum
            // first.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSizePx().toFloat())
        }

        textView.text = value

        // Re-applies auto sizing for the new text
        invalidate(textView)

        // Null or blank text hides the view. Any other text shows it again.
        textView.isVisible = !value.isNullOrBlank()
        setValueSideAction()
    }
}
