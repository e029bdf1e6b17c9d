/*
 * Maps btn_text to setText and btn_disabledClickable to setDisabledClickable on SafeButton; the
 * object is empty and exists only to carry these annotations for data binding.
 */
package com.quarolor.android.safe.databinding.button

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.button.SafeButton

/**
 * Binding adapter for [SafeButton].
 */
@BindingMethods(
    BindingMethod(
        type = SafeButton::class,
        attribute = "btn_text",
        method = "setText",
    ),
    BindingMethod(
        type = SafeButton::class,
        attribute = "btn_disabledClickable",
        method = "setDisabledClickable",
    ),
)
public object SafeButtonBindingAdapter
