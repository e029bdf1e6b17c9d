/*
 * Binds a GalleryCard's image, badge, descriptions and click listeners. An image can come from a
 * drawable id, a Bitmap or a URL. card_image and card_imageUrl each have two adapters, and the
 * binding compiler picks one by the type of the bound expression: Int, Bitmap, Int or String?. The
 * BindingMethods entries cover values that already match a card setter; the close-click and click
 * listeners are handled only through those entries.
 */
package com.quarolor.android.safe.databinding.card

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.card.GalleryCard
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.setImageURL

@BindingMethods(
    BindingMethod(attribute = "card_image", method = "setImage", type = GalleryCard::class),
    BindingMethod(
        attribute = "card_imageContentDescription",
        method = "setImageContentDescription",
        type = GalleryCard::class
    ),
    BindingMethod(attribute = "card_badgeText", method = "setBadgeText", type = GalleryCard::class),
    BindingMethod(
        attribute = "card_badgeContentDescription",
        method = "setBadgeContentDescription",
        type = GalleryCard::class
    ),
    BindingMethod(
        attribute = "card_onCloseClick",
        method = "setOnCloseClickListener",
        type = GalleryCard::class
    ),
    BindingMethod(attribute = "card_onClick", method = "setOnClickListener", type = GalleryCard::class)
)
object GalleryCardBindingAdapter {

    @JvmStatic
    @BindingAdapter("card_image")
    fun setImage(card: GalleryCard, @DrawableRes resId: Int) {
        // Used when card_image is bound to an Int: the drawable id is resolved and assigned.
        card.image = card.context.getDrawableDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_image")
    fun setImageBitmap(card: GalleryCard, bitmap: Bitmap) {
        // This overload is chosen when the bound expression is a Bitmap, so layouts can pass
        // decoded images without creating a drawable first.
        card.setImageBitmap(bitmap)
    }

    @JvmStatic
    @BindingAdapter("card_imageContentDescription")
    fun setImageContentDescription(card: GalleryCard, @StringRes resId: Int) {
        card.imageContentDescription = card.context.getStringDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun setImageURL(card: GalleryCard, @StringRes urlRes: Int) {
        // The string helper's result is nullable. When it is null, nothing happens and the card
        // keeps its current image, unlike a null url in the String overload, which clears it.
        card.context.getStringDataBindingCompat(urlRes)?.let {
            // The resolved url is handed to the String overload so both forms share one path.
            setImageURL(card, it)
        }
    }

    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun setImageURL(card: GalleryCard, url: String?) {
        // A null url clears the image instead of leaving the old one. For example, a url that goes
        // from set to null shows no picture rather than a stale one.
        if (url != null) {
            card.setImageURL(url)
        } else {
            card.image = null
        }
    }

    @JvmStatic
    @BindingAdapter("card_badgeText")
    fun setBadgeText(card: GalleryCard, @StringRes resId: Int) {
        // Badge text is resolved as text, then assigned to the card's badgeText.
        card.badgeText = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_badgeContentDescription")
    fun setBadgeContentDescription(card: GalleryCard, @StringRes resId: Int) {
        // The badge description is resolved separately from the badge text, so the two can differ.
        card.badgeContentDescription = card.context.getStringDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_closeButtonContentDescription")
    fun setCloseButtonContentDescription(card: GalleryCard, @StringRes resId: Int) {
        card.imageContentDescription = card.context.getStringDataBindingCompat(resId)
    }
}
