/*
 * Connects layout attributes of a ConfirmationButtonModule to its properties for data binding.
 * Attributes listed in BindingMethods go straight to module setters, while the adapters below
 * resolve Int string resource ids against the module's context. The checked state is two-way: the
 * inverse method reads isConfirmationChecked, and setListener installs the module's check
 * listener. That listener forwards each change to a bound callback and then tells the binding the
 * value changed.
 */
package com.quarolor.android.safe.databinding.button.module

import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.quarolor.android.safe.button.module.ConfirmationButtonModule
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * Adapters for the [ConfirmationButtonModule] module
 */
@BindingMethods(
    BindingMethod(
        attribute = "buttonModule_checkBoxText",
        method = "setCheckBoxText",
        type = ConfirmationButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_btnText",
        method = "setButtonText",
        type = ConfirmationButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_btnClickListener",
        method = "setOnButtonClickListener",
        type = ConfirmationButtonModule::class
    ),
    BindingMethod(
        attribute = "buttonModule_requiredOption",
        method = "setRequiredOption",
        type = ConfirmationButtonModule::class
    )
)
/**
 * With no explicit event attribute, the inverse binding listens on
 * buttonModule_isCheckedAttrChanged, which setListener below accepts alongside the plain callback.
 */
@InverseBindingMethods(
    InverseBindingMethod(
        attribute = "buttonModule_isChecked",
        method = "isConfirmationChecked",
        type = ConfirmationButtonModule::class
    )
)
object ConfirmationButtonModuleBindingAdapter {

    @BindingAdapter("buttonModule_btnEnabled")
    @JvmStatic
    fun setButtonEnabled(module: ConfirmationButtonModule, enabled: Boolean) {
        module.buttonEnabled = enabled
    }

    @BindingAdapter("buttonModule_btnDisabledClickable")
    @JvmStatic
    fun setButtonDisabledClickable(module: ConfirmationButtonModule, disabledClickable: Boolean) {
        module.buttonDisabledClickable = disabledClickable
    }

    @BindingAdapter("buttonModule_checkBoxText")
    @JvmStatic
    fun setCheckBoxText(module: ConfirmationButtonModule, @StringRes valueRes: Int) {
        // Chosen for Int values; a CharSequence bound to buttonModule_checkBoxText falls through
        // to the module's own setCheckBoxText named in BindingMethods.
        module.checkBoxText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("buttonModule_btnText")
    @JvmStatic
    fun setButtonText(module: ConfirmationButtonModule, @StringRes valueRes: Int) {
        module.buttonText = module.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(
        value = ["buttonModule_onCheckedChange", "buttonModule_isCheckedAttrChanged"],
        requireAll = false)
    @JvmStatic
    fun setListener(
        module: ConfirmationButtonModule,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener?,
        attrChanged: InverseBindingListener?
    ) {
        // Each call replaces any earlier listener with a new wrapper. Because requireAll is false,
        // either argument may be null. The user callback runs first, and then onChange makes the
        // binding read the new value back through isConfirmationChecked.
        module.onCheckChangedListener = (object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
                attrChanged?.onChange()
            }
        })
    }

    @BindingAdapter("buttonModule_isChecked")
    @JvmStatic
    fun setConfirmationChecked(module: ConfirmationButtonModule, newValue: Boolean) {
        // Writing only on a real change means the value the binding pushes back after onChange
        // does not reassign the property a second time.
        if (module.isConfirmationChecked != newValue) {
            module.isConfirmationChecked = newValue
        }
    }

    @BindingAdapter("buttonModule_pagination")
    @JvmStatic
    fun setPaginationLabel(module: ConfirmationButtonModule, @StringRes valueRes: Int) {
        module.paginationLabel = module.context.getTextDataBindingCompat(valueRes)
    }

    /**
     * This overload is picked when the bound expression is text rather than a resource id; null is
     * stored as given.
     */
    @BindingAdapter("buttonModule_pagination")
    @JvmStatic
    fun setPaginationLabel(module: ConfirmationButtonModule, text: CharSequence?) {
        module.paginationLabel = text
    }
}
