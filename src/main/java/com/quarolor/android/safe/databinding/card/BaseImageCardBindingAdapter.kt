/*
 * Lets layouts set a BaseImageCard's text, subtext, image, background tint and image content
 * description either from values of the card's own types or from resource ids. The BindingMethods
 * list maps each card_ attribute to a setter on the card, and the binding compiler uses it when
 * the bound value already fits that setter. The adapter functions take over when the value is an
 * Int resource id: they resolve it through the context helpers and assign the result to the card.
 * card_onClick has only a mapping entry, so a bound listener goes straight to setOnClickListener.
 */
package com.quarolor.android.safe.databinding.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.card.BaseImageCard
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@BindingMethods(
    BindingMethod(attribute = "card_text", method = "setText", type = BaseImageCard::class),
    BindingMethod(attribute = "card_subtext", method = "setSubText", type = BaseImageCard::class),
    BindingMethod(attribute = "card_imageSrc", method = "setImage", type = BaseImageCard::class),
    BindingMethod(
        attribute = "card_backgroundColor",
        method = "setBackgroundTintList",
        type = BaseImageCard::class
    ),
    BindingMethod(
        attribute = "card_imageContentDescription",
        method = "setImageContentDescription",
        type = BaseImageCard::class
    ),
    BindingMethod(
        attribute = "card_onClick",
        method = "setOnClickListener",
        type = BaseImageCard::class
    )
)
object BaseImageCardBindingAdapter {
    @JvmStatic
    @BindingAdapter("card_text")
    fun setText(card: BaseImageCard, @StringRes resId: Int) {
        // The id is resolved as text rather than as a plain string, and the result replaces
        // whatever text the card showed before.
        card.text = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_subtext")
    fun setSubText(card: BaseImageCard, @StringRes resId: Int) {
        card.subText = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_backgroundColor")
    fun setBackgroundColor(card: BaseImageCard, @ColorRes resId: Int) {
        // The colour resource is resolved to a ColorStateList, the argument type that
        // setBackgroundTintList takes.
        val tint = card.context.getColorStateListDataBindingCompat(resId)
        // This is the same setter that the card_backgroundColor mapping targets for values that
        // are already a ColorStateList, so both paths end in the same place.
        card.setBackgroundTintList(tint)
    }

    @JvmStatic
    @BindingAdapter("card_imageSrc")
    fun setImage(card: BaseImageCard, @DrawableRes resId: Int) {
        // A drawable id goes through the drawable helper, and its result is assigned to the card's
        // image property.
        val drawable = card.context.getDrawableDataBindingCompat(resId)
        card.image = drawable
    }

    @JvmStatic
    @BindingAdapter("card_imageContentDescription")
    fun setImageContentDescription(card: BaseImageCard, @StringRes resId: Int) {
        val contentDescription = card.context.getStringDataBindingCompat(resId)
        // This value is spoken for the image only. It is separate from any description on the card
        // itself.
        card.imageContentDescription = contentDescription
    }
}
