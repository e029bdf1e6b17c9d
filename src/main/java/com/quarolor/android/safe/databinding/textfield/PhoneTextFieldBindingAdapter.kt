package com.quarolor.android.safe.databinding.textfield

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.textfield.PhoneTextField

/**
 * Binding adapter to provide some necessary attributes to the [PhoneTextField].
 * To be able to use these attributes, make sure to use the 'app' namespace, as here:
 * app:textfield_countryPhoneText="@{viewModel.someText}"
 */
@BindingMethods(
    BindingMethod(
        type = PhoneTextField::class,
        method = "setCountryPhoneText",
        attribute = "textfield_countryPhoneText"
    ),
    BindingMethod(
        type = PhoneTextField::class,
        method = "setPhoneTextClickListener",
        attribute = "textfield_phoneTextClickListener"
    )
)
object PhoneTextFieldBindingAdapter {

    /**
     * Set country phone text value of the text field.
     * With the attribute textfield_countryPhoneText="@{fooBar}".
     */
    @BindingAdapter("textfield_countryPhoneText")
    @JvmStatic
    fun setCountryPhoneText(textField: PhoneTextField, @StringRes valueRes: Int) {
        // Resolves the resource with the field's own context before assigning.
        textField.countryPhoneText = textField.context.getStringDataBindingCompat(valueRes)
    }
}
