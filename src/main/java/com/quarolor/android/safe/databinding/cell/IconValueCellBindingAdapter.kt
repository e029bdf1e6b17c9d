/*
 * Adapts IconValueCell to data binding: plain attributes go to setters through BindingMethods, a
 * badge model is turned into a view, and the value text and its colour come from resources or
 * ColorStateLists. For images, requireAll = false lets a layout set the URL or the placeholder
 * alone, and the missing one arrives as null. With a URL, the placeholder is passed to a
 * GlideUrlImageLoader. With no URL, the elvis branch shows the placeholder as the icon, so when
 * both are null the icon is set to null.
 */
package com.quarolor.android.safe.databinding.cell

import android.graphics.drawable.Drawable
import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.GlideUrlImageLoader
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.databinding.badge.AbsBadge
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.setImage

/**
 * A class for data binding of [IconValueCell]
 */
@Suppress("unused")
@BindingMethods(
    BindingMethod(type = IconValueCell::class, attribute = "cell_valueText", method = "setValueText"),
    BindingMethod(type = IconValueCell::class, attribute = "cell_valueAutoSizeEnabled", method = "setAutoSizeEnabled"),
)
object IconValueCellBindingAdapter {

    /**
     * Loads the image from url, or sets the placeholder as icon when there is no url
     */
    @JvmStatic
    @BindingAdapter(value = ["cell_imageUrl", "cell_placeholder"], requireAll = false)
    fun setImageUrl(
        cell: IconValueCell,
        @Nullable imageUrl: String?,
        @Nullable placeholder: Drawable?
    ) = imageUrl?.let { url -> cell.setImage(GlideUrlImageLoader(cell.context, url, placeholder)) }
        ?: cell.setIcon(placeholder)

    /**
     * Sets main badge
     */
    @JvmStatic
    @BindingAdapter("cell_mainBadge")
    fun setMainBadge(cell: IconValueCell, @Nullable badge: AbsBadge?) {
        // A null badge clears the main badge; otherwise a new view is built from the badge with
        // the cell's context on every binding.
        cell.mainBadge = badge?.toView(cell.context)
    }

    /**
     * Set text
     */
    @JvmStatic
    @BindingAdapter("cell_valueText")
    fun setValueText(cell: IconValueCell, @StringRes valueRes: Int) {
        cell.valueText = cell.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: IconValueCell, @ColorRes colorRes: Int) {
        // ID_NULL means no colour resource was given, so the current value text colour is kept;
        // the ColorStateList overload below handles direct colour values.
        if (colorRes != Resources.ID_NULL) {
            cell.setValueTextColor(colorRes)
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: IconValueCell, color: ColorStateList?) {
        // A null ColorStateList keeps the current value text colour.
        if (color != null) {
            cell.setValueTextColor(color)
        }
    }
}
