/*
 * Connects header_ layout attributes to a HeaderView during data binding. The BindingMethods list
 * maps some attributes onto setters by name. The static adapters take resource ids, resolve them
 * through the view's context with the shared compat helpers, and assign the result to the matching
 * HeaderView property. header_titleTextColor has two adapters, and data binding picks one by the
 * bound expression's type: an Int colour resource or a ColorStateList. Only the title colour and
 * title type adapters skip an empty value; the text, drawable and tint adapters assign whatever
 * the helper returns.
 */
package com.quarolor.android.safe.databinding.header

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import android.content.res.ColorStateList
import android.content.res.Resources
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.header.HeaderView

/**
 * Each entry names the HeaderView setter that data binding should call for one XML attribute.
 */
@BindingMethods(
    BindingMethod(type = HeaderView::class, attribute = "header_titleText", method = "setTitleText"),
    BindingMethod(type = HeaderView::class, attribute = "header_actionText", method = "setActionText"),
    BindingMethod(type = HeaderView::class, attribute = "header_actionIconSrc", method = "setActionDrawable"),
    BindingMethod(type = HeaderView::class, attribute = "header_actionIconTint", method = "setActionIconTint"),
    BindingMethod(type = HeaderView::class, attribute = "header_onActionClick", method = "setActionOnClickListener"),
    BindingMethod(type = HeaderView::class, attribute = "header_actionEnabled", method = "setActionEnabled"),
    BindingMethod(
        type = HeaderView::class,
        attribute = "header_actionIconContentDescription",
        method = "setActionIconContentDescription"
    )
)
internal object HeaderViewBindingAdapter {

    @BindingAdapter(value = ["header_actionIconSrc"])
    @JvmStatic
    fun setActionDrawable(view: HeaderView, @DrawableRes drawableRes: Int) {
        // There is no check on the id here, unlike setTitleTextColor; the helper's result,
        // whatever it is for 0, goes straight into actionDrawable.
        view.actionDrawable = view.context.getDrawableDataBindingCompat(drawableRes)
    }

    @BindingAdapter(value = ["header_actionIconContentDescription"])
    @JvmStatic
    fun setActionIconContentDescription(view: HeaderView, @StringRes valueRes: Int) {
        view.actionIconContentDescription = view.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["header_actionIconTint"])
    @JvmStatic
    fun setActionIconTint(view: HeaderView, @ColorRes colorRes: Int) {
        view.actionIconTint = view.context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter(value = ["header_actionText"])
    @JvmStatic
    fun setActionText(view: HeaderView, @StringRes valueRes: Int) {
        view.actionText = view.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["header_titleText"])
    @JvmStatic
    fun setTitleText(view: HeaderView, @StringRes valueRes: Int) {
        view.titleText = view.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["header_titleTextColor"])
    @JvmStatic
    fun setTitleTextColor(view: HeaderView, @ColorRes colorRes: Int) {
        // Resources.ID_NULL is 0. A binding of 0 is skipped and the current title colour stays, so
        // 0 never reaches HeaderView.setTitleTextColor.
        if (colorRes != Resources.ID_NULL) {
            view.setTitleTextColor(colorRes)
        }
    }

    @BindingAdapter(value = ["header_titleType"])
    @JvmStatic
    fun setTitleType(view: HeaderView, type: HeaderView.TitleType?) {
        // A null type leaves titleType as it was rather than resetting it.
        if (type != null) {
            view.titleType = type
        }
    }

    /**
     * This is the ColorStateList overload of header_titleTextColor. A null list is ignored, so
     * this attribute cannot clear the title colour.
     */
    @BindingAdapter(value = ["header_titleTextColor"])
    @JvmStatic
    fun setTitleTextColor(view: HeaderView, color: ColorStateList?) {
        if (color != null) {
            view.titleTextColor = color
        }
    }
}
