/*
 * Binds Slider attributes: discrete steps goes straight to its setter, while the levels count
 * passes through an adapter that filters it.
 */
package com.quarolor.android.safe.databinding.slider

import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.slider.Slider

@BindingMethods(
    BindingMethod(
        type = Slider::class,
        attribute = "slider_discreteStepsEnabled",
        method = "setDiscreteStepsEnabled"
    )
)
object SliderBindingAdapter {

    @JvmStatic
    @BindingAdapter("slider_levelsCount")
    fun setLevelsCount(slider: Slider, count: Int) {
        // A count of 0 is ignored and the slider keeps its current levelsCount; 5 is applied, 0 is
        // not.
        if (count != 0) {
            slider.levelsCount = count
        }
    }
}
