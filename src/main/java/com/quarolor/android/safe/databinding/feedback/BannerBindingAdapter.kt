/*
 * Lets layouts bind Banner text, icon, icon tint, text color, close-button color and click
 * handlers, either as direct values or as resource ids. The BindingMethods mappings send values
 * straight to the Banner setters. The adapters that take an Int resolve the resource id against
 * the banner's context and then assign the matching property. Text color has two overloads, so
 * data binding picks one by the type of the bound expression.
 */
package com.quarolor.android.safe.databinding.feedback

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.feedback.banner.Banner

/**
 * Where an attribute listed here also has an adapter below, the argument type decides which one
 * runs: Int ids go to the adapter, and other types reach the Banner setter named here.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = Banner::class,
            attribute = "banner_text",
            method = "setText"
        ),
        BindingMethod(
            type = Banner::class,
            attribute = "banner_icon",
            method = "setIcon"
        ),
        BindingMethod(
            type = Banner::class,
            attribute = "banner_iconTint",
            method = "setIconTint"
        ),
        BindingMethod(
            type = Banner::class,
            attribute = "banner_closeButtonColor",
            method = "setCloseButtonColor"
        ),
        BindingMethod(
            type = Banner::class,
            attribute = "banner_onClick",
            method = "setOnClickListener"
        )
    ]
)
object BannerBindingAdapter {

    @BindingAdapter("banner_closeButtonColor")
    @JvmStatic
    fun setCloseButtonColor(banner: Banner, @ColorRes colorRes: Int) {
        val context = banner.context
        banner.closeButtonColor = context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter("banner_icon")
    @JvmStatic
    fun setIcon(banner: Banner, @DrawableRes iconRes: Int) {
        val context = banner.context
        banner.icon = context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("banner_iconTint")
    @JvmStatic
    fun setIconTint(banner: Banner, @ColorRes colorRes: Int) {
        val context = banner.context
        banner.iconTint = context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter("banner_text")
    @JvmStatic
    fun setText(banner: Banner, @StringRes valueRes: Int) {
        val context = banner.context
        banner.text = context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("banner_textColor")
    @JvmStatic
    fun setTextColor(banner: Banner, @ColorRes colorRes: Int) {
        // Resources.ID_NULL is 0, so an unset id skips the call and keeps the current color, while
        // nonzero ids go to the Banner's own resource-taking setTextColor.
        if (colorRes != Resources.ID_NULL) banner.setTextColor(colorRes)
    }

    @BindingAdapter("banner_textColor")
    @JvmStatic
    fun setTextColor(banner: Banner, color: ColorStateList?) {
        // Null keeps the existing color instead of clearing it.
        if (color != null) banner.textColor = color
    }

    @BindingAdapter("banner_onCloseButtonClick")
    @JvmStatic
    fun setOnCloseButtonClick(banner: Banner, listener: View.OnClickListener?) {
        // Wraps the platform listener in the Kotlin function type that the property expects, and a
        // null listener clears the close-button handler.
        banner.onCloseButtonClickListener = listener?.let { listener -> { view -> listener.onClick(view) } }
    }
}
