/*
 * Maps three layout attributes to OptionButton setters whose names differ from the attributes,
 * such as btn_iconOption to setIcon; the object has no members and only carries these annotations
 * for data binding.
 */
package com.quarolor.android.safe.databinding.button

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.button.option.OptionButton

/**
 * Binding adapter for [OptionButton].
 */
@BindingMethods(
    BindingMethod(
        type = OptionButton::class,
        attribute = "btn_active",
        method = "setActive",
    ),
    BindingMethod(
        type = OptionButton::class,
        attribute = "btn_actionClickA11yLabel",
        method = "setActionClickA11yLabel",
    ),
    BindingMethod(
        type = OptionButton::class,
        attribute = "btn_iconOption",
        method = "setIcon",
    ),
)
public object OptionButtonBindingAdapter
