/*
 * Lets layout XML set CameraTile properties through data binding attributes prefixed with tile_.
 * Each BindingMethods entry maps an attribute straight to a CameraTile setter. That entry is used
 * when the bound value already has the type the setter takes. The adapter object handles
 * attributes bound to an Int resource id: it resolves the id against the tile's own context with
 * one of the imported compat helpers, then passes the resulting drawable, color state list or text
 * to the matching setter. Several attributes appear in both places, so the type of the bound
 * expression decides which path runs.
 */
package com.quarolor.android.safe.databinding.tile

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.tile.BaseContentTile
import com.quarolor.android.safe.tile.CameraTile

/**
 * Converts the values from XML to CameraTile properties
 * - XML attributes start with 'tile_'
 */
@BindingMethods(
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_onMoreButtonClick",
        method = "setOnMoreButtonClickListener"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_onClick",
        method = "setOnClickListener"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_onRightStatusClick",
        method = "setOnRightStatusClickListener"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_onLeftStatusClick",
        method = "setOnLeftStatusClickListener"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_loading",
        method = "setLoading"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_alarming",
        method = "setAlarming"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_errorMessage",
        method = "setErrorMessage"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_headerBadgeText",
        method = "setHeaderBadgeText"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_snapshotTimerText",
        method = "setSnapshotTimerText"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_imageBitmap",
        method = "setSnapshotImage"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_deviceIcon",
        method = "setDeviceIcon"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_deviceIconTint",
        method = "setDeviceIconTint"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_title",
        method = "setTitle"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_headerActionIcon",
        method = "setHeaderActionIcon"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_headerActionIconTint",
        method = "setHeaderActionIconTint"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_rightStatusIcon",
        method = "setRightStatusIcon"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_leftStatusIcon",
        method = "setLeftStatusIcon"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_rightStatusIconTint",
        method = "setRightStatusIconTint"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_leftStatusIconTint",
        method = "setLeftStatusIconTint"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_rightStatusIconBgColor",
        method = "setRightStatusIconBgColor"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_leftStatusIconBgColor",
        method = "setLeftStatusIconBgColor"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_rightStatusIconContentDescription",
        method = "setRightStatusIconContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_leftStatusIconContentDescription",
        method = "setLeftStatusIconContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_headerActionButtonContentDescription",
        method = "setHeaderActionButtonContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_deviceIconContentDescription",
        method = "setDeviceIconContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_headerBadgeContentDescription",
        method = "setHeaderBadgeContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_snapshotTimerContentDescription",
        method = "setSnapshotTimerContentDescription"
    ),
    BindingMethod(
        type = CameraTile::class,
        attribute = "tile_snapshotContentDescription",
        method = "setSnapshotContentDescription"
    )
)
object CameraTileBindingAdapter {

    // An Int bound to tile_deviceIcon arrives here as a drawable resource id and is turned into a
    // Drawable before it reaches the view; other value types for this attribute go to
    // setDeviceIcon through the BindingMethods entry.
    @BindingAdapter("tile_deviceIcon")
    @JvmStatic
    fun setDeviceIcon(tile: CameraTile, @DrawableRes valueRes: Int) {
        tile.setDeviceIcon(tile.context.getDrawableDataBindingCompat(valueRes))
    }

    // Tint ids resolve to a ColorStateList rather than a single color, so the tile gets per-state
    // colors whenever the resource defines them.
    @BindingAdapter("tile_deviceIconTint")
    @JvmStatic
    fun setDeviceIconTint(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setDeviceIconTint(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // Same id-to-drawable path as tile_deviceIcon, applied to the header action icon.
    @BindingAdapter("tile_headerActionIcon")
    @JvmStatic
    fun setHeaderActionIcon(tile: CameraTile, @DrawableRes valueRes: Int) {
        tile.setHeaderActionIcon(tile.context.getDrawableDataBindingCompat(valueRes))
    }

    // Resolved like the device icon tint; the content description for the same header action is
    // wired by a BindingMethods entry instead.
    @BindingAdapter("tile_headerActionIconTint")
    @JvmStatic
    fun setHeaderActionIconTint(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setHeaderActionIconTint(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // tile_sizeConfig has no BindingMethods entry, so this adapter is its only binding path.
    @BindingAdapter("tile_sizeConfig")
    @JvmStatic
    fun setSizeConfig(tile: CameraTile, sizeConfig: BaseContentTile.SizeConfig?) {
        // A null config is ignored, so the tile keeps whatever size config it already had; binding
        // null never clears it.
        sizeConfig?.let { tile.setSizeConfig(it) }
    }

    // Colors the background of the left status icon from a color resource id. The Kotlin method
    // name differs from the tile setter's name, which is allowed because only the attribute string
    // links the XML to this adapter.
    @BindingAdapter("tile_leftStatusIconBgColor")
    @JvmStatic
    fun setStatusIconBgColorLeft(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setLeftStatusIconBgColor(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // Right-hand twin of the left background adapter; each side changes only through its own
    // attribute.
    @BindingAdapter("tile_rightStatusIconBgColor")
    @JvmStatic
    fun setStatusIconBgColorRight(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setRightStatusIconBgColor(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // Resolves a drawable resource id for the left status icon; the click listener and content
    // description for that slot come from the separate tile_onLeftStatusClick and
    // tile_leftStatusIconContentDescription bindings.
    @BindingAdapter("tile_leftStatusIcon")
    @JvmStatic
    fun setStatusIconLeft(tile: CameraTile, @DrawableRes valueRes: Int) {
        tile.setLeftStatusIcon(tile.context.getDrawableDataBindingCompat(valueRes))
    }

    // Right status icon, resolved the same way as the left one.
    @BindingAdapter("tile_rightStatusIcon")
    @JvmStatic
    fun setStatusIconRight(tile: CameraTile, @DrawableRes valueRes: Int) {
        tile.setRightStatusIcon(tile.context.getDrawableDataBindingCompat(valueRes))
    }

    // Tint for the left status icon itself, kept apart from tile_leftStatusIconBgColor, which
    // colors its background.
    @BindingAdapter("tile_leftStatusIconTint")
    @JvmStatic
    fun setStatusIconTintLeft(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setLeftStatusIconTint(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // Right-side counterpart of the status icon tint adapter.
    @BindingAdapter("tile_rightStatusIconTint")
    @JvmStatic
    fun setStatusIconTintRight(tile: CameraTile, @ColorRes valueRes: Int) {
        tile.setRightStatusIconTint(tile.context.getColorStateListDataBindingCompat(valueRes))
    }

    // A string resource id is resolved to text here; a non-Int value bound to tile_title goes to
    // setTitle through the BindingMethods entry instead.
    @BindingAdapter("tile_title")
    @JvmStatic
    fun setTitle(tile: CameraTile, @StringRes valueRes: Int) {
        tile.setTitle(tile.context.getTextDataBindingCompat(valueRes))
    }
}
