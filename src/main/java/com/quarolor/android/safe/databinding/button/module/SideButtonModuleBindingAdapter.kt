/*
 * Lets layouts bind a SideButtonModule's two button labels, enabled and disabled-click flags,
 * pagination label and click handling. Attributes named in BindingMethods call the module's
 * setters directly, while the adapters resolve Int string resource ids and assign the per-side
 * disabled-click properties. Clicks arrive either as one OnSideButtonClickListener through
 * buttonModule_btnClickListener or as two View listeners merged by setClickListeners. Both paths
 * end in setOnClickListener, so whichever binding runs last holds.
 */
package com.quarolor.android.safe.databinding.button.module

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.button.module.SideButtonModule
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * Adapters for the [SideButtonModule]
 */
@BindingMethods(
    BindingMethod(
        attribute = "buttonModule_leftText",
        method = "setLeftText",
        type = SideButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_rightText",
        method = "setRightText",
        type = SideButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_leftBtnEnabled",
        method = "setLeftButtonEnabled",
        type = SideButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_rightBtnEnabled",
        method = "setRightButtonEnabled",
        type = SideButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_pagination",
        method = "setPaginationLabel",
        type = SideButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_btnClickListener",
        method = "setOnClickListener",
        type = SideButtonModule::class
    )
)
object SideButtonModuleBindingAdapter {

    @BindingAdapter("buttonModule_leftText")
    @JvmStatic
    fun setLeftText(module: SideButtonModule, @StringRes valueRes: Int) {
        // Takes a string resource id; a non-Int value for buttonModule_leftText goes to
        // setLeftText through the BindingMethods mapping instead.
        module.leftText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_rightText")
    @JvmStatic
    fun setRightText(module: SideButtonModule, @StringRes valueRes: Int) {
        module.rightText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_leftBtnDisabledClickable")
    @JvmStatic
    fun setLeftDisabledClickable(module: SideButtonModule, disabledClickable: Boolean) {
        module.leftButtonDisabledClickable = disabledClickable
    }

    @BindingAdapter("buttonModule_rightBtnDisabledClickable")
    @JvmStatic
    fun setRightDisabledClickable(module: SideButtonModule, disabledClickable: Boolean) {
        module.rightButtonDisabledClickable = disabledClickable
    }

    /**
     * Only the Int form has an adapter here; text values for buttonModule_pagination reach
     * setPaginationLabel via BindingMethods.
     */
    @BindingAdapter("buttonModule_pagination")
    @JvmStatic
    fun setPaginationLabel(module: SideButtonModule, @StringRes valueRes: Int) {
        module.paginationLabel = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(
        value = ["buttonModule_onLeftClick", "buttonModule_onRightClick"],
        requireAll = false)
    @JvmStatic
    fun setClickListeners(
        module: SideButtonModule,
        onLeftClick: View.OnClickListener?,
        onRightClick: View.OnClickListener?
    ) {
        // requireAll is false, so either listener may be null, and that side's callback then does
        // nothing. Both handlers receive the same View, the module itself, so a single handler
        // shared by both sides cannot tell them apart from that argument.
        module.setOnClickListener(object : SideButtonModule.OnSideButtonClickListener {
            override fun onClickLeft() {
                onLeftClick?.onClick(module)
            }

            override fun onClickRight() {
                onRightClick?.onClick(module)
            }
        })
    }
}
