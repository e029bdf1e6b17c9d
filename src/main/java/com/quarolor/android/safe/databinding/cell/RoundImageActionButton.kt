/*
 * Immutable value describing one round image action button: its icon, colors, checked and enabled
 * state, listeners and accessibility options.
 */
package com.quarolor.android.safe.databinding.cell

import android.view.View
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

/**
 * Only icon is required. JvmOverloads gives Java callers constructors that omit trailing defaulted
 * parameters, and data-class equality compares every field, listeners included.
 */
data class RoundImageActionButton @JvmOverloads constructor(
    val icon: Icon?,
    val checked: Boolean = false,
    val iconTint: Color? = null,
    val enabled: Boolean = true,
    val disabledClickable: Boolean = false,
    val background: Color? = null,
    val checkListener: ((View, Boolean) -> Unit)? = null,
    val checkable: Boolean = false,
    val clickListener: View.OnClickListener? = null,
    val contentDescription: Text? = null,
    val isClickable: Boolean? = null,
    val screenReaderCheckable: Boolean? = null
)
