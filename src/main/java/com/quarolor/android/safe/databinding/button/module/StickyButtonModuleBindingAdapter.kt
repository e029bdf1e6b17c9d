/*
 * Maps layout attributes of a StickyButtonModule onto its label, its pagination label and its
 * disabled-click flag. Text values use the setters listed in BindingMethods, while the adapters
 * resolve Int string resource ids through the module's context.
 */
package com.quarolor.android.safe.databinding.button.module

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * Adapters for  the [StickyButtonModule]
 */
@BindingMethods(
    BindingMethod(
        attribute = "buttonModule_pagination",
        method = "setPaginationLabel",
        type = StickyButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_text",
        method = "setText",
        type = StickyButtonModule::class
    )
)
object StickyButtonModuleBindingAdapter {
    @BindingAdapter("buttonModule_pagination")
    @JvmStatic
    fun setPaginationLabel(module: StickyButtonModule, @StringRes valueRes: Int) {
        module.paginationLabel = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_text")
    @JvmStatic
    fun setText(module: StickyButtonModule, @StringRes valueRes: Int) {
        module.text = module.context.getTextDataBindingCompat(valueRes)
    }

    /**
     * Shares its attribute name with ConfirmationButtonModule; data binding picks the adapter by
     * the view type, so the two do not collide.
     */
    @BindingAdapter("buttonModule_btnDisabledClickable")
    @JvmStatic
    fun setButtonDisabledClickable(module: StickyButtonModule, disabledClickable: Boolean) {
        module.disabledClickable = disabledClickable
    }
}
