/*
 * Connects SimpleImageCell to Data Binding in two ways. The BindingMethods table maps cell_image,
 * cell_buttonText, cell_buttonEnabled and cell_buttonOnClick straight to the cell's setters for
 * values of matching type, and the adapters below add resource-id overloads for cell_image and
 * cell_buttonText.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.SimpleImageCell
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat

@Suppress("UNUSED")
@BindingMethods(
    value = [
        BindingMethod(
            type = SimpleImageCell::class,
            attribute = "cell_image",
            method = "setImage"
        ),
        BindingMethod(
            type = SimpleImageCell::class,
            attribute = "cell_buttonText",
            method = "setButtonText"
        ),
        BindingMethod(
            type = SimpleImageCell::class,
            attribute = "cell_buttonEnabled",
            method = "setButtonEnabled"
        ),
        BindingMethod(
            type = SimpleImageCell::class,
            attribute = "cell_buttonOnClick",
            method = "setButtonOnClickListener"
        )
    ]
)

object SimpleImageCellBindingAdapter {

    /**
     * Int overload of cell_image. The drawable resource is resolved through the cell's context and
     * passed to setImage, the same setter the BindingMethod entry uses for direct values.
     */
    @BindingAdapter("cell_image")
    @JvmStatic
    fun setIcon(cell: SimpleImageCell, @DrawableRes iconRes: Int) {
        cell.setImage(cell.context.getDrawableDataBindingCompat(iconRes))
    }

    /**
     * buttonText is filled from getStringDataBindingCompat, whereas the text adapters in the other
     * cells use getTextDataBindingCompat.
     */
    @BindingAdapter("cell_buttonText")
    @JvmStatic
    fun setButtonText(cell: SimpleImageCell, @StringRes valueRes: Int) {
        cell.buttonText = cell.context.getStringDataBindingCompat(valueRes)
    }
}
