/*
 * SeekBar extension taking a function that turns an Int into accessibility text.
 */
package com.quarolor.android.safe

import android.widget.SeekBar

import com.quarolor.safe.core.utils.setAccessibilityTextProvider

fun SeekBar.setAccessibilityTextProvider(provideAccessibilityText: (Int) -> String) = setAccessibilityTextProvider(provideAccessibilityText)
