/*
 * Connects DescriptionArea XML attributes to the view through data binding. The annotation block
 * maps attributes straight to the view's setters. The adapter object turns Int resource ids into
 * text, drawables and color lists through the view's context and passes them to the same setters.
 * It also turns a list of Badge data into tag views. The nullable adapters skip the assignment on
 * null, so the earlier value stays.
 */
package com.quarolor.android.safe.databinding.area

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.databinding.badge.Badge

/**
 * Several of these attributes also have an Int adapter below. Data binding picks between the named
 * setter and that adapter by the type of the bound value, so a resource id goes through the
 * adapter and other values reach the setter directly.
 */
@BindingMethods(
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_isImageMode",
        method = "setImageMode"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_icon",
        method = "setIcon"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_iconSize",
        method = "setIconSize"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_iconTint",
        method = "setIconTint"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_actionIconTint",
        method = "setActionIconTint"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_text",
        method = "setText"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_subText",
        method = "setSubText"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_buttonText",
        method = "setButtonText"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_actionIcon",
        method = "setActionIcon"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_actionIconContentDescription",
        method = "setActionIconContentDescription"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_buttonClickListener",
        method = "setOnButtonClickListener"
    ),
    BindingMethod(
        type = DescriptionArea::class,
        attribute = "area_actionIconClickListener",
        method = "setOnActionIconClickListener"
    )
)
internal object DescriptionAreaBindingAdapter {
    @BindingAdapter(value = ["area_bottomPadding"])
    @JvmStatic
    fun setBottomPadding(area: DescriptionArea, padding: Int?) {
        // A null value leaves the current bottom padding untouched rather than resetting it. The
        // inner padding is the smart-cast parameter, not the view's property.
        area.apply { padding?.run { this@apply.bottomPadding = padding } }
    }

    @BindingAdapter(value = ["area_textStyle"])
    @JvmStatic
    fun setTextStyle(area: DescriptionArea, textStyle: Int?) {
        // Same null rule as bottom padding: a null style keeps whatever style the area already
        // has.
        area.apply { textStyle?.run { this@apply.textStyle = textStyle } }
    }

    @BindingAdapter(value = ["area_text"])
    @JvmStatic
    fun setText(area: DescriptionArea, @StringRes textRes: Int) {
        // The one-argument setText here is the view's own setter, reached through apply, not this
        // two-argument adapter, so there is no recursion.
        area.apply { setText(area.context.getTextDataBindingCompat(textRes)) }
    }

    @BindingAdapter(value = ["area_subText"])
    @JvmStatic
    fun setSubText(area: DescriptionArea, @StringRes subTextRes: Int) {
        area.apply { setSubText(area.context.getTextDataBindingCompat(subTextRes)) }
    }

    @BindingAdapter(value = ["area_tags"])
    @JvmStatic
    fun setTags(area: DescriptionArea, tags: List<Badge?>?) {
        area.apply {
            // Clearing first makes each rebinding replace the tags, and a null or empty list
            // leaves the area with no tags at all.
            removeAllTags()
            if (!tags.isNullOrEmpty()) {
                // Null entries are dropped, so [badgeA, null, badgeB] yields two tag views in the
                // same order.
                val badges = tags
                    .map { tag ->
                        tag?.run {
                            // Every binding pass builds new views from the Badge data; the old
                            // ones were removed above.
                            toView(context = context)
                        }
                    }
                    .filterNotNull()
                addTags(tags = badges)
            }
        }
    }

    @BindingAdapter(value = ["area_icon"])
    @JvmStatic
    fun setIcon(area: DescriptionArea, @DrawableRes icon: Int) {
        // The resource id is turned into a drawable through the compat helper before the view sets
        // it.
        area.apply { this.setIcon(area.context.getDrawableDataBindingCompat(icon)) }
    }

    @BindingAdapter(value = ["area_actionIcon"])
    @JvmStatic
    fun setActionIcon(area: DescriptionArea, @DrawableRes actionIcon: Int) {
        area.apply { this.setActionIcon(area.context.getDrawableDataBindingCompat(actionIcon)) }
    }

    @BindingAdapter(value = ["area_actionIconContentDescription"])
    @JvmStatic
    fun setActionIconContentDescription(area: DescriptionArea, @StringRes contentDescriptionRes: Int) {
        area.apply { setActionIconContentDescription(context.getTextDataBindingCompat(contentDescriptionRes)) }
    }

    @BindingAdapter(value = ["area_iconTint"])
    @JvmStatic
    fun setIconTint(area: DescriptionArea, @ColorRes iconTint: Int) {
        // The color resource is resolved to a color state list before it is assigned to the tint
        // property.
        area.apply { this.iconTint = area.context.getColorStateListDataBindingCompat(iconTint) }
    }

    @BindingAdapter(value = ["area_actionIconTint"])
    @JvmStatic
    fun setActionIconTint(area: DescriptionArea, @ColorRes actionIconTint: Int) {
        area.apply { this.actionIconTint = area.context.getColorStateListDataBindingCompat(actionIconTint) }
    }

    @BindingAdapter(value = ["area_buttonText"])
    @JvmStatic
    fun setButtonText(area: DescriptionArea, @StringRes buttonTextRes: Int) {
        area.apply { setButtonText(area.context.getTextDataBindingCompat(buttonTextRes)) }
    }
}
