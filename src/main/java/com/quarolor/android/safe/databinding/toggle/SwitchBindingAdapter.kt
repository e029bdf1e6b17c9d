/*
 * Lets data-binding layouts set the toggle_checkedSilently and toggle_disabledClickable attributes
 * on Switch by mapping each attribute to a setter of the same meaning. The object itself has no
 * code and exists only to carry the annotation mappings.
 */
package com.quarolor.android.safe.databinding.toggle

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.toggle.Switch

/**
 * BindingAdapter for [Switch]. Associates xml tags with View methods.
 */
@BindingMethods(
    BindingMethod(
        type = Switch::class,
        attribute = "toggle_checkedSilently",
        method = "setCheckedSilently"
    ),
    BindingMethod(
        type = Switch::class,
        attribute = "toggle_disabledClickable",
        method = "setDisabledClickable"
    )
)
object SwitchBindingAdapter
