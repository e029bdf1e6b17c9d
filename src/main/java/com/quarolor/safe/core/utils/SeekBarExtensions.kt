/*
 * Replaces the SeekBar's accessibility delegate so that its state description comes from the
 * current progress, passed through a function the caller supplies.
 */
package com.quarolor.safe.core.utils

import android.view.View
import android.widget.SeekBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun SeekBar.setAccessibilityTextProvider(provideAccessibilityText: (progress: Int) -> CharSequence) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // This is read each time the node info is built, so the text follows the progress at
            // that moment.
            info.stateDescription = provideAccessibilityText(progress)
        }
    })
}
