package com.quarolor.android.safe.card

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The delegate aims to make view's 'text' more concise and more expressive.
 *
 * The delegate is automatically hides text view ([View.GONE]) in case the new value is `null`
 * or blank.
 */
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class ViewTextDelegate(
    private val textViewProvider: () -> TextView,
    private val setValueSideAction: () -> Unit = {}
) : ReadWriteProperty<View, CharSequence?> {
    // Reads the current text straight from the view, so changes made on the view directly are
    // visible here.
    override fun getValue(thisRef: View, property: KProperty<*>): CharSequence? = textViewProvider().text

    override fun setValue(thisRef: View, property: KProperty<*>, value: CharSequence?) {
        textViewProvider().apply {
            text = value
            // Null, empty and whitespace-only values all hide the view; any other value shows it
            // again.
            isVisible = !value.isNullOrBlank()
        }

        // Runs on every assignment, even when the value did not change.
        setValueSideAction()
    }
}
