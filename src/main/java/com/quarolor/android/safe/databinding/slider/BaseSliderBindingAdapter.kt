/*
 * Registers BaseSlider layout attributes that data binding maps directly to setters: default
 * position, progress colour, background progress colour and max. The empty object only carries the
 * annotation, and no custom adapter code runs.
 */
package com.quarolor.android.safe.databinding.slider

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.slider.BaseSlider

@BindingMethods(
    BindingMethod(
        type = BaseSlider::class,
        attribute = "slider_defaultPosition",
        method = "setDefaultPosition"
    ),
    BindingMethod(
        type = BaseSlider::class,
        attribute = "slider_progressColor",
        method = "setProgressColor"
    ),
    BindingMethod(
        type = BaseSlider::class,
        attribute = "slider_backgroundProgressColor",
        method = "setBackgroundProgressColor"
    ),
    BindingMethod(
        type = BaseSlider::class,
        attribute = "slider_max",
        method = "setMax"
    )
)
object BaseSliderBindingAdapter {
}
