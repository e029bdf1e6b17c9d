/*
 * Lets layouts bind the OverlayMessage icon, tint, text, subtext, button text, button enabled
 * state, content vertical bias and button click listener. Each listed attribute maps directly to a
 * setter through BindingMethods. The icon, tint and three text attributes also have adapters that
 * accept Int resource ids and resolve them with the overlay's context before assigning the value.
 * Button enabled state, vertical bias and the click listener have no adapter, so they accept only
 * the value types their setters take.
 */
package com.quarolor.android.safe.databinding.feedback

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.feedback.overlay.OverlayMessage

/**
 * Data binding chooses between these mappings and the adapters below by the type of the bound
 * expression, so an Int id and a direct value can both target the same attribute.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_icon",
            method = "setIcon"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_iconTint",
            method = "setIconTint"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_text",
            method = "setText"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_subText",
            method = "setSubText"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_buttonText",
            method = "setButtonText"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_buttonEnabled",
            method = "setButtonEnabled"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_contentVerticalBias",
            method = "setContentVerticalBias"
        ),
        BindingMethod(
            type = OverlayMessage::class,
            attribute = "overlay_buttonOnClick",
            method = "setOnButtonClickListener"
        )
    ]
)
object OverlayMessageBindingAdapter {

    @BindingAdapter("overlay_icon")
    @JvmStatic
    fun setIcon(overlay: OverlayMessage, @DrawableRes iconRes: Int) {
        val context = overlay.context
        overlay.icon = context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("overlay_iconTint")
    @JvmStatic
    fun setIconTint(overlay: OverlayMessage, @ColorRes colorRes: Int) {
        val context = overlay.context
        overlay.iconTint = context.getColorStateListDataBindingCompat(colorRes)
    }

    /**
     * The three text adapters differ only in which property they set; each resolves its id through
     * the same text helper against the overlay's context.
     */
    @BindingAdapter("overlay_text")
    @JvmStatic
    fun setText(overlay: OverlayMessage, @StringRes valueRes: Int) {
        val context = overlay.context
        overlay.text = context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("overlay_subText")
    @JvmStatic
    fun setSubText(overlay: OverlayMessage, @StringRes valueRes: Int) {
        val context = overlay.context
        overlay.subText = context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("overlay_buttonText")
    @JvmStatic
    fun setButtonText(overlay: OverlayMessage, @StringRes valueRes: Int) {
        val context = overlay.context
        overlay.buttonText = context.getTextDataBindingCompat(valueRes)
    }
}
