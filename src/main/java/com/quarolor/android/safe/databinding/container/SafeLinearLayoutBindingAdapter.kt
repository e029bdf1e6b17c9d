/*
 * Maps two data binding attributes to the SafeLinearLayout setters that toggle its top and bottom
 * dividers; the object has no body and only holds the annotations.
 */
package com.quarolor.android.safe.databinding.container

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.container.SafeLinearLayout

@BindingMethods(
    value = [
        BindingMethod(
            type = SafeLinearLayout::class,
            attribute = "container_topDivider",
            method = "setShowTopDivider"
        ),
        BindingMethod(
            type = SafeLinearLayout::class,
            attribute = "container_bottomDivider",
            method = "setShowBottomDivider"
        )
    ]
)
object SafeLinearLayoutBindingAdapter
