/*
 * Binds tile_ XML attributes to SquareTile in the same two ways. BindingMethods entries forward
 * values that already have the setter's type. The adapter object resolves Int resource ids for the
 * icon, tint, title, sub text and sub text color through the tile's context before it calls the
 * matching setter. tile_type and the ColorStateList form of tile_subTextColor accept nullable
 * values and skip the call on null.
 */
package com.quarolor.android.safe.databinding.tile

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.tile.SquareTile
import com.quarolor.android.safe.tile.Type

/**
 * The break strategy, hyphenation frequency and auto-size attributes have no adapter here, so
 * their bound values reach the setters unchanged.
 */
@BindingMethods(
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_icon",
        method = "setIcon"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_iconTint",
        method = "setIconTint"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_title",
        method = "setTitle"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_subText",
        method = "setSubText"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_textAutoSizeEnabled",
        method = "setTextAutoSizeEnabled"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_titleBreakStrategy",
        method = "setTitleBreakStrategy"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_titleHyphenationFrequency",
        method = "setTitleHyphenationFrequency"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_subTextBreakStrategy",
        method = "setSubTextBreakStrategy"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_subTextHyphenationFrequency",
        method = "setSubTextHyphenationFrequency"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_onCloseButtonClick",
        method = "setOnCloseButtonClickListener"
    ),
    BindingMethod(
        type = SquareTile::class,
        attribute = "tile_onClick",
        method = "setOnClickListener"
    )
)
object SquareTileBindingAdapter {

    // Drawable resource id resolved against the tile's context, as for CameraTile.
    @BindingAdapter("tile_icon")
    @JvmStatic
    fun setIcon(tile: SquareTile, @DrawableRes valueRes: Int) {
        tile.setIcon(tile.context.getDrawableDataBindingCompat(valueRes))
    }

    @BindingAdapter("tile_iconTint")
    @JvmStatic
    fun setIconTint(tile: SquareTile, @ColorRes valueRes: Int) {
        tile.setIconTint(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    @BindingAdapter("tile_subText")
    @JvmStatic
    fun setSubText(tile: SquareTile, @StringRes valueRes: Int) {
        tile.setSubText(tile.context.getTextDataBindingCompat(valueRes))
    }

    // tile_subTextColor has two adapters; data binding picks this one when the bound expression is
    // an Int and the ColorStateList overload below otherwise.
    @BindingAdapter("tile_subTextColor")
    @JvmStatic
    fun setSubTextColor(tile: SquareTile, @ColorRes valueRes: Int) {
        tile.setSubTextColor(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    @BindingAdapter("tile_title")
    @JvmStatic
    fun setTitle(tile: SquareTile, @StringRes valueRes: Int) {
        tile.setTitle(tile.context.getTextDataBindingCompat(valueRes))
    }

    // Type has no BindingMethods entry, so this adapter is the only way to set it from XML; a null
    // Type leaves the tile's current type as it is.
    @BindingAdapter("tile_type")
    @JvmStatic
    fun setType(tile: SquareTile, type: Type?) {
        type?.let { tile.setType(it) }
    }

    // Accepts a ColorStateList value directly; null is skipped rather than clearing the current
    // sub text color.
    @BindingAdapter("tile_subTextColor")
    @JvmStatic
    fun setSubTextColor(tile: SquareTile, colorList: ColorStateList?) {
        colorList?.let { tile.setSubTextColor(it) }
    }
}
