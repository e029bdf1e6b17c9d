/*
 * Data binding for RightImageCard. Plain-valued attributes map straight to the card's setters
 * through BindingMethods, while the adapters below take resource ids and nullable values. Int
 * adapters resolve text, drawable, color and string resources through the card's context before
 * assigning. The nullable adapters skip null, so the card keeps its current value. The image URL
 * path is the exception: a null String clears the image. A string resource that yields null leaves
 * the image unchanged.
 */
package com.quarolor.android.safe.databinding.card

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.card.RightImageCard
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.setImageUrl

/**
 * These mappings apply when the bound value already matches the setter's parameter type; for
 * example, card_backgroundColor with a ColorStateList calls setBackgroundTintList directly.
 * Resource-id Ints are routed to the adapters below.
 */
@BindingMethods(
    BindingMethod(
        attribute = "card_text",
        method = "setText",
        type = RightImageCard::class
    ),
    BindingMethod(
        attribute = "card_subText",
        method = "setSubText",
        type = RightImageCard::class
    ),
    BindingMethod(
        attribute = "card_image",
        method = "setImage",
        type = RightImageCard::class
    ),
    BindingMethod(
        attribute = "card_backgroundColor",
        method = "setBackgroundTintList",
        type = RightImageCard::class
    ),
    BindingMethod(
        attribute = "card_onClick",
        method = "setOnClickListener",
        type = RightImageCard::class
    )
)
object RightImageCardBindingAdapter {

    @JvmStatic
    @BindingAdapter("card_text")
    fun setText(card: RightImageCard, @StringRes valueRes: Int) {
        card.text = card.context.getTextDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_subText")
    fun setSubText(card: RightImageCard, @StringRes valueRes: Int) {
        card.subText = card.context.getTextDataBindingCompat(valueRes)
    }

    /**
     * The id is resolved to a Drawable through the card's context and assigned to image, replacing
     * any image loaded from a URL.
     */
    @JvmStatic
    @BindingAdapter("card_image")
    fun setImage(card: RightImageCard, @DrawableRes valueRes: Int) {
        card.image = card.context.getDrawableDataBindingCompat(valueRes)
    }

    /**
     * The color resource is resolved to a ColorStateList and used as the background tint, the same
     * target the BindingMethod uses for non-resource values.
     */
    @JvmStatic
    @BindingAdapter("card_backgroundColor")
    fun setBackgroundColor(card: RightImageCard, @ColorRes color: Int) =
        card.setBackgroundTintList(card.context.getColorStateListDataBindingCompat(color))

    /**
     * An id of 0 is skipped, so the card keeps its current text color. Any other id is passed
     * unchanged to the card's setTextColor.
     */
    @JvmStatic
    @BindingAdapter("card_textColor")
    fun setTextColor(card: RightImageCard, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            card.setTextColor(colorRes)
        }
    }

    /**
     * A null ColorStateList is ignored and the card keeps its existing textColor.
     */
    @JvmStatic
    @BindingAdapter("card_textColor")
    fun setTextColor(card: RightImageCard, color: ColorStateList?) {
        if (color != null) {
            card.textColor = color
        }
    }

    /**
     * Null leaves the loading state as it is; only true or false changes it.
     */
    @JvmStatic
    @BindingAdapter("card_showImageLoading")
    fun showImageLoading(card: RightImageCard, showImageLoading: Boolean?) {
        if(showImageLoading != null)
            card.showImageLoading = showImageLoading
    }

    /**
     * A non-null URL is handed to the setImageUrl extension. Null clears the image by setting it
     * to null.
     */
    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun showImageUrl(card: RightImageCard, url: String?) {
        if(url != null)
            card.setImageUrl(url)
        else card.image = null
    }

    /**
     * The string resource is resolved first. If that gives null, the let block is skipped and
     * nothing changes, unlike a null String above, which clears the image.
     */
    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun showImageUrl(card: RightImageCard, @StringRes urlRes: Int) {
        card.context.getStringDataBindingCompat(urlRes)?.let { showImageUrl(card, it) }
    }
}
