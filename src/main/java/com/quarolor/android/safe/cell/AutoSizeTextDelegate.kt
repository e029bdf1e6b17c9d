package com.quarolor.android.safe.cell

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * This delegate is linked to TextView with compat 'auto size with granularity' enabled by default.
 *
 * The delegate is automatically hides text view (GONE) in case the new value is null or blank.
 */
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class AutoSizeTextDelegate(
    private val textViewProvider: () -> TextView,
    private val setValueSideAction: () -> Unit = {},
    internal var autoSizeEnabled: () -> Boolean = { true }
) : ReadWriteProperty<View, CharSequence?> {
    override fun getValue(thisRef: View, property: KProperty<*>): CharSequence? = textViewProvider().text

    override fun setValue(thisRef: View, property: KProperty<*>, value: CharSequence?) {
        textViewProvider().apply {
            // When the text is unchanged, this returns before the visibility update and the side
            // action.
            if (text == value) return

            // Auto sizing is reset to the max text size before the new text is set
            // and enabled again right before the next draw
            if (autoSizeEnabled()) {
                // Autosizing is turned off and the size reset to the maximum. The new text is then
                // measured from 16sp again, instead of from the size the previous text shrank to.
                disableAutoSizing(this)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP.toFloat())
            }

            text = value

            if (autoSizeEnabled()) {
                // Runs once, after the new text has been laid out at the maximum size.
                // requestLayout makes the re-enabled autosizing take effect.
                doOnPreDraw {
                    enableAutoSizing(this)
                    requestLayout()
                }
            }

            isVisible = !value.isNullOrBlank()
        }

        // Skipped by the early return when the text did not change.
        setValueSideAction()
    }

    private fun disableAutoSizing(textView: TextView) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            textView,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
        )
    }

    // Autosizing picks a size from 10sp to 16sp in 1sp steps.
    private fun enableAutoSizing(textView: TextView) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            MIN_TEXT_SIZE_SP,
            MAX_TEXT_SIZE_SP,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }
}
