/*
 * Appends the text of every visible TextView in a view tree to a caller-owned list, depth-first in
 * child order.
 */
package com.quarolor.android.safe.cell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible

/**
 * Gets all text accessibility information of a view recursively.
 */
internal fun populateAccessibilityText(view: View, text: MutableList<CharSequence>) {
  // A hidden parent skips its whole subtree.
  if (view.isVisible) {
    when (view) {
      is TextView -> text.add(view.text)
      is ViewGroup -> {
        view.children.forEach { populateAccessibilityText(it, text) }
      }
    }
  }
}
