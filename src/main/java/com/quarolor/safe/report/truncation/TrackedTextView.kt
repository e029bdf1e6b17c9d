/*
 * Holds a TextView together with a piece of text.
 */
package com.quarolor.safe.report.truncation

import android.widget.TextView

internal data class TrackedTextView(
    val view: TextView,
    val text: CharSequence
)
