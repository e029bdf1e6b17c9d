/*
 * Binds a VerticalButtonModule's top and bottom button labels, enabled and disabled-click flags,
 * pagination label and click callbacks from layout attributes. BindingMethods send attributes
 * straight to module setters, and the adapters handle Int string resource ids and the
 * disabled-click properties. Clicks can be bound as one OnVerticalButtonClickListener through
 * buttonModule_btnClickListener, or as separate main and alternate View listeners combined by
 * setClickListeners. Both paths call setOnClickListener, so the last one applied replaces the
 * other.
 */
package com.quarolor.android.safe.databinding.button.module

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * Adapters for the [VerticalButtonModule] module
 */
@BindingMethods(
    BindingMethod(
        attribute = "buttonModule_topText",
        method = "setTopText",
        type = VerticalButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_bottomText",
        method = "setBottomText",
        type = VerticalButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_topBtnEnabled",
        method = "setTopButtonEnabled",
        type = VerticalButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_bottomBtnEnabled",
        method = "setBottomButtonEnabled",
        type = VerticalButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_pagination",
        method = "setPaginationLabel",
        type = VerticalButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_btnClickListener",
        method = "setOnClickListener",
        type = VerticalButtonModule::class
    )
)
object VerticalButtonModuleBindingAdapter {
    @BindingAdapter("buttonModule_topText")
    @JvmStatic
    fun setTopText(module: VerticalButtonModule, @StringRes valueRes: Int) {
        // Resource ids go through getTextDataBindingCompat on the module's context; a text value
        // for buttonModule_topText uses setTopText from BindingMethods instead.
        module.topText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_bottomText")
    @JvmStatic
    fun setBottomText(module: VerticalButtonModule, @StringRes valueRes: Int) {
        module.bottomText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_topBtnDisabledClickable")
    @JvmStatic
    fun setTopDisabledClickable(module: VerticalButtonModule, disabledClickable: Boolean) {
        // These flags have no BindingMethods entry, so layouts set the disabled-click properties
        // through these adapters.
        module.topButtonDisabledClickable = disabledClickable
    }

    @BindingAdapter("buttonModule_bottomBtnDisabledClickable")
    @JvmStatic
    fun setBottomDisabledClickable(module: VerticalButtonModule, disabledClickable: Boolean) {
        module.bottomButtonDisabledClickable = disabledClickable
    }

    @BindingAdapter("buttonModule_pagination")
    @JvmStatic
    fun setPaginationLabel(module: VerticalButtonModule, @StringRes valueRes: Int) {
        module.paginationLabel = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(
        value = ["buttonModule_onMainClick", "buttonModule_onAlternateClick"],
        requireAll = false)
    @JvmStatic
    fun setClickListeners(
        module: VerticalButtonModule,
        onMainClick: View.OnClickListener?,
        onAlternateClick: View.OnClickListener?
    ) {
        // requireAll is false, so either listener may be null, and its callback then does nothing.
        // Each handler receives the module as its View, so one handler shared by main and
        // alternate cannot tell them apart from that argument.
        module.setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickMain() {
                onMainClick?.onClick(module)
            }

            override fun onClickAlternate() {
                onAlternateClick?.onClick(module)
            }
        })
    }
}
