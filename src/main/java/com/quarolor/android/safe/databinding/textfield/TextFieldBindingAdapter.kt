package com.quarolor.android.safe.databinding.textfield

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.textfield.TextField

/**
 * Binding adapter to provide some necessary attributes to the [TextField].
 * To be able to use these attributes, make sure to use the 'app' namespace, as here:
 * app:textfield_endIcon="@{viewModel.someIcon}"
 */
@BindingMethods(
    BindingMethod(
        type = TextField::class,
        method = "setEndIcon",
        attribute = "textfield_endIcon"
    ),
    BindingMethod(
        type = TextField::class,
        method = "setEndIconContentDescription",
        attribute = "textfield_endIconContentDescription"
    )
)
object TextFieldBindingAdapter {

    /**
     * Set end icon of the text field from a drawable resource.
     * With the attribute textfield_endIcon="@{fooBar}".
     */
    @BindingAdapter("textfield_endIcon")
    @JvmStatic
    fun setEndIcon(textField: TextField, @DrawableRes iconRes: Int) {
        // Resolves the drawable with the field's own context before assigning.
        textField.endIcon = textField.context.getDrawableDataBindingCompat(iconRes)
    }
}
