/*
 * Binds an IconOutlineCard from XML: text, icon, image URL, loading and error states, scale type,
 * size, tints and content descriptions. Many attributes appear only in the BindingMethods list,
 * including border and close or actions button visibility, shadow, click listeners and the actions
 * button description. Their values go directly to the card's setters. The adapter functions cover
 * Int resource ids and nullable values. A null value is mostly ignored, so the card keeps its
 * current setting, but a false loading or error flag actively clears the icon.
 */
package com.quarolor.android.safe.databinding.card

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.GlideUrlImageLoader
import com.quarolor.android.safe.card.IconOutlineCard
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.setImage

@BindingMethods(
    BindingMethod(attribute = "card_text", method = "setText", type = IconOutlineCard::class),
    BindingMethod(
        attribute = "card_subtext",
        method = "setSubText",
        type = IconOutlineCard::class
    ),
    BindingMethod(attribute = "card_icon", method = "setIcon", type = IconOutlineCard::class),
    BindingMethod(
        attribute = "card_iconTint",
        method = "setIconTint",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_borderVisible",
        method = "setBorderVisible",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_borderTint",
        method = "setBorderTint",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_closeBtnVisible",
        method = "setCloseButtonVisible",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_actionsBtnVisible",
        method = "setActionsButtonVisible",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_backgroundColor",
        method = "setBackgroundTintList",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_onCloseBtnClick",
        method = "setOnCloseButtonClickListener",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_closeBtnContentDescription",
        method = "setCloseButtonContentDescription",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_iconContentDescription",
        method = "setIconContentDescription",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_onActionsBtnClick",
        method = "setOnActionsButtonClickListener",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_actionsBtnContentDescription",
        method = "setActionsButtonContentDescription",
        type = IconOutlineCard::class
    ),
    BindingMethod(
        attribute = "card_hasShadow",
        method = "setHasShadow",
        type = IconOutlineCard::class
    )
)
object IconOutlineCardBindingAdapter {

    // This is a static adapter for resource ids; a CharSequence bound to card_text uses the mapped
    // setText instead.
    @JvmStatic
    @BindingAdapter("card_text")
    fun setText(card: IconOutlineCard, @StringRes resId: Int) {
        card.text = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_subtext")
    fun setSubText(card: IconOutlineCard, @StringRes resId: Int) {
        card.subText = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_icon")
    fun setIcon(card: IconOutlineCard, @DrawableRes resId: Int) {
        // The resolved drawable replaces any icon already shown, including an icon cleared by the
        // loading or error flags.
        card.icon = card.context.getDrawableDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun setImageUrl(card: IconOutlineCard, url: String?) {
        // A null url does nothing, so the card keeps its current icon or image. This differs from
        // GalleryCard, where a null url clears the image.
        if (url != null) {
            // A GlideUrlImageLoader is built from the card's context and the url, and then handed
            // to the card's setImage extension to do the loading.
            card.setImage(GlideUrlImageLoader(card.context, url))
        }
    }

    @JvmStatic
    @BindingAdapter("card_showImageLoading")
    fun setShowImageLoading(card: IconOutlineCard, show: Boolean?) {
        // The Boolean? type means a null bound value leaves the card untouched; only an explicit
        // true or false has an effect.
        if (show != null) {
            if (show) {
                card.showImageLoading()
            } else {
                // False clears the whole icon, not just a loading indicator. For example, false
                // bound after card_icon was set still leaves no icon showing.
                card.icon = null
            }
        }
    }

    @JvmStatic
    @BindingAdapter("card_showImageError")
    fun setShowImageError(card: IconOutlineCard, show: Boolean?) {
        // This handles null, true and false the same way as card_showImageLoading.
        if (show != null) {
            if (show) {
                card.showImageError()
            } else {
                // Both false branches set the icon to null, so binding false to loading and to
                // error together ends with no icon.
                card.icon = null
            }
        }
    }

    @JvmStatic
    @BindingAdapter("card_imageScaleType")
    fun setImageScaleType(card: IconOutlineCard, imageScaleType: ImageView.ScaleType?) {
        // A null scale type keeps whatever scale type the card already uses.
        imageScaleType?.let { card.imageScaleType = it }
    }

    @JvmStatic
    @BindingAdapter("card_imageSize")
    fun setImageSize(card: IconOutlineCard, imageSize: Int?) {
        // A null size keeps the current size. Any non-null Int is passed through as it is, with no
        // unit conversion in this function.
        imageSize?.let { card.imageSize = it }
    }

    @JvmStatic
    @BindingAdapter("card_iconTint")
    fun setIconTint(card: IconOutlineCard, @ColorRes resId: Int) {
        // This calls setIconTint with a ColorStateList, the same setter the card_iconTint mapping
        // reaches for values that already have that type.
        card.setIconTint(card.context.getColorStateListDataBindingCompat(resId))
    }

    @JvmStatic
    @BindingAdapter("card_backgroundColor")
    fun setBackgroundColor(card: IconOutlineCard, @ColorRes resId: Int) {
        // A colour id for the background becomes a tint list, so the card's background is tinted
        // rather than replaced.
        card.setBackgroundTintList(card.context.getColorStateListDataBindingCompat(resId))
    }

    @JvmStatic
    @BindingAdapter("card_borderTint")
    fun setBorderTint(card: IconOutlineCard, @ColorRes resId: Int) {
        // The resolved colours are assigned to borderTint. Whether the border is shown is
        // controlled separately by card_borderVisible.
        card.borderTint = card.context.getColorStateListDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_closeBtnContentDescription")
    fun setCloseButtonContentDescription(card: IconOutlineCard, @StringRes resId: Int) {
        // The close button description is resolved from a string id; a String value bound directly
        // uses the mapped setter instead.
        card.closeButtonContentDescription = card.context.getStringDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_iconContentDescription")
    fun setIconContentDescription(card: IconOutlineCard, @StringRes resId: Int) {
        // The icon description is resolved as a plain string and assigned to
        // iconContentDescription.
        card.iconContentDescription = card.context.getStringDataBindingCompat(resId)
    }
}
