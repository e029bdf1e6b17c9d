/*
 * Rebuilds a HorizontalScrollContainer's children from a bound list of OptionButtonContainerButton
 * descriptions.
 */
package com.quarolor.android.safe.databinding.container

import androidx.databinding.BindingAdapter

import com.quarolor.android.safe.container.HorizontalScrollContainer

object HorizontalScrollContainerBindingAdapter {

    @BindingAdapter("container_optionButtons")
    @JvmStatic
    fun actionViews(container: HorizontalScrollContainer, optionButtons: Collection<OptionButtonContainerButton>?) {
        // Clearing first makes each rebind replace the old buttons rather than append to them, and
        // a null or empty list leaves no children.
        container.removeAllViews()

        optionButtons?.forEach { b ->
            container.addView(b.toView(container.context))
        }
    }
}
