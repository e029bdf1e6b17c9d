/*
 * Binds CalloutCard text, subtext, icon, icon tint, background tint and icon content description
 * from XML. The BindingMethods entries send values that already have the card's setter types
 * straight to those setters. Each adapter function handles the same attribute when it is bound to
 * an Int resource id: it resolves the id through a context helper, which picks the text, drawable,
 * colour-state-list or string lookup, and then sets the matching card property.
 */
package com.quarolor.android.safe.databinding.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@BindingMethods(
    BindingMethod(attribute = "card_text", method = "setText", type = CalloutCard::class),
    BindingMethod(attribute = "card_subtext", method = "setSubText", type = CalloutCard::class),
    BindingMethod(attribute = "card_icon", method = "setIcon", type = CalloutCard::class),
    BindingMethod(attribute = "card_iconTint", method = "setIconTint", type = CalloutCard::class),
    BindingMethod(
        attribute = "card_backgroundColor",
        method = "setBackgroundTintList",
        type = CalloutCard::class
    ),
    BindingMethod(
        attribute = "card_iconContentDescription",
        method = "setIconContentDescription",
        type = CalloutCard::class
    )
)
object CalloutCardBindingAdapter {

    @JvmStatic
    @BindingAdapter("card_text")
    fun setText(card: CalloutCard, @StringRes resId: Int) {
        // The resource id is resolved against the card's own context, so the text follows that
        // context's configuration.
        card.text = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_subtext")
    fun setSubText(card: CalloutCard, @StringRes resId: Int) {
        card.subText = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_icon")
    fun setIcon(card: CalloutCard, @DrawableRes resId: Int) {
        // The resolved drawable replaces the current icon, and no tint is applied here. Tinting is
        // handled only by card_iconTint.
        card.icon = card.context.getDrawableDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_iconTint")
    fun setIconTint(card: CalloutCard, @ColorRes resId: Int) {
        // The colour id becomes a ColorStateList, so the icon tint can vary by view state when the
        // resource defines states.
        card.iconTint = card.context.getColorStateListDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_backgroundColor")
    fun setBackgroundColor(card: CalloutCard, @ColorRes resId: Int) {
        // This resolves the colour and applies it in one call. It uses the same setter as the
        // card_backgroundColor mapping, so bound colour ids and bound ColorStateList values give
        // the same result.
        card.setBackgroundTintList(card.context.getColorStateListDataBindingCompat(resId))
    }

    @JvmStatic
    @BindingAdapter("card_iconContentDescription")
    fun setIconContentDescription(card: CalloutCard, @StringRes resId: Int) {
        // The string is resolved with the string helper, not the text helper, because a content
        // description only needs plain characters.
        card.iconContentDescription = card.context.getStringDataBindingCompat(resId)
    }
}
