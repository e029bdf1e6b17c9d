/*
 * Binds an ImageCardView's action text and colour, close button colour, and image URL from XML.
 * The BindingMethods entries map action, play button, close button visibility, colour and click
 * attributes to card setters, for values that already have matching types. The adapter functions
 * resolve Int resource ids for the action text, the colours and the URL. Both card_imageUrl
 * overloads end in the same setImageURL extension, and the binding compiler chooses between them
 * by whether the bound expression is a String? or an Int.
 */
package com.quarolor.android.safe.databinding.card

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.setImageURL

/**
 * Databinding adapter for simple image card.
 */
@BindingMethods(
        BindingMethod(attribute = "card_action", method = "setActionText", type = ImageCardView::class),
        BindingMethod(attribute = "card_actionColor", method = "setActionColor", type = ImageCardView::class),
        BindingMethod(attribute = "card_hasPlayBtn", method = "setHasPlayButton", type = ImageCardView::class),
        BindingMethod(attribute = "card_closeBtnVisible", method = "setCloseBtnVisible", type = ImageCardView::class),
        BindingMethod(attribute = "card_closeBtnColor", method = "setCloseButtonColor", type = ImageCardView::class),
        BindingMethod(attribute = "card_onCloseBtnClick", method = "setOnCloseButtonClickListener", type = ImageCardView::class)
)
object ImageCardViewBindingAdapter {

    @JvmStatic
    @BindingAdapter("card_action")
    fun setActionText(card: ImageCardView, @StringRes resId: Int) {
        // The action text is resolved as text from the id and replaces the card's current action
        // label.
        card.actionText = card.context.getTextDataBindingCompat(resId)
    }

    @JvmStatic
    @BindingAdapter("card_actionColor")
    fun setActionColor(card: ImageCardView, @ColorRes resId: Int) {
        // The colour id becomes a ColorStateList, so the action colour can change with view state
        // when the resource defines states.
        val tint = card.context.getColorStateListDataBindingCompat(resId)
        card.actionColor = tint
    }

    @JvmStatic
    @BindingAdapter("card_closeBtnColor")
    fun setCloseButtonColor(card: ImageCardView, @ColorRes resId: Int) {
        val tint = card.context.getColorStateListDataBindingCompat(resId)
        // The close button colour is resolved the same way as the action colour but stored in its
        // own property.
        card.closeButtonColor = tint
    }

    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun setImageURL(card: ImageCardView, url: String?) {
        // A null url skips loading and leaves any image already on the card.
        url?.let {
            card.setImageURL(url)
        }
    }

    @JvmStatic
    @BindingAdapter("card_imageUrl")
    fun setImageURL(card: ImageCardView, @StringRes urlRes: Int): Unit? {
        // The url is read from a string resource. If the helper returns null, let is skipped and
        // nothing is loaded.
        return card.context.getStringDataBindingCompat(urlRes)?.let {
            card.setImageURL(it)
        }
    }
}
