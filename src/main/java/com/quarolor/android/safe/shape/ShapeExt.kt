/*
 * Converts the library's shape descriptions into two forms: ShapeAppearance objects that draw into
 * a Path, and Material ShapeAppearanceModel instances. An ImageShapeAppearance can take either
 * route. Rounded needs a Context because its corner size is read from the current theme. A
 * ShapeAppearance converts to a model without a Context, since RoundCorner already holds its
 * radii.
 */
package com.quarolor.android.safe.shape

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.Dimension

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Resolves a theme attribute to a dimension and converts it to pixels using the display metrics;
 * the true flag follows references through to the final value.
 */
@Dimension
fun Context.getDimensionFromAttributes(@AttrRes resId: Int): Float {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.getDimension(resources.displayMetrics)
}

/**
 * Corner level 1 selects the small theme corner; any other value, including the default 2, selects
 * the medium one.
 */
private fun ImageShapeAppearance.Rounded.cornerToDp(context: Context): Float {
    return when (corner) {
        1 -> context.getDimensionFromAttributes(R.attr.safeSmallCorner)
        else -> context.getDimensionFromAttributes(R.attr.safeMediumCorner)
    }
}

/**
 * Applies the same theme radius to all four corners, in the top-left, top-right, bottom-right,
 * bottom-left order that RoundCorner expects.
 */
private fun ImageShapeAppearance.Rounded.toShapeAppearance(context: Context): ShapeAppearance.RoundCorner {
    val radius = cornerToDp(context)
    return ShapeAppearance.RoundCorner(
        arrayOf(
            radius,
            radius,
            radius,
            radius
        )
    )
}

internal fun ImageShapeAppearance.toShapeAppearance(context: Context): ShapeAppearance {
    return when (this) {
        is ImageShapeAppearance.Rectangle -> ShapeAppearance.Rectangle
        is ImageShapeAppearance.Round -> ShapeAppearance.Round
        is ImageShapeAppearance.Rounded -> toShapeAppearance(context)
    }
}

internal fun ImageShapeAppearance.Rectangle.toShapeAppearanceModel(): ShapeAppearanceModel {
    return ShapeAppearanceModel.builder().build()
}

internal fun ShapeAppearance.Rectangle.toMaterialShapeAppearance(): ShapeAppearanceModel {
    return ShapeAppearanceModel.builder().build()
}

internal fun ShapeAppearance.Round.toMaterialShapeAppearance(): ShapeAppearanceModel {
    // PILL is a relative corner size, so the ends stay fully rounded whatever the final bounds
    // turn out to be.
    return ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
}

internal fun ImageShapeAppearance.Round.toShapeAppearanceModel(): ShapeAppearanceModel {
    return ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
}

internal fun ShapeAppearance.RoundCorner.toMaterialShapeAppearance(): ShapeAppearanceModel {
    // Each corner uses its own radius from RoundCorner, read through the getters that pick the
    // matching slot of its paired radii array.
    return ShapeAppearanceModel.builder()
        .setTopLeftCorner(CornerFamily.ROUNDED, topLeftCorner)
        .setTopRightCorner(CornerFamily.ROUNDED, topRightCorner)
        .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightCorner)
        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftCorner)
        .build()
}

internal fun ImageShapeAppearance.Rounded.toShapeAppearanceModel(context: Context): ShapeAppearanceModel {
    return ShapeAppearanceModel.builder()
        .setAllCorners(CornerFamily.ROUNDED, cornerToDp(context))
        .build()
}

internal fun ShapeAppearance.toShapeAppearanceModel(): ShapeAppearanceModel {
    return when (this) {
        is ShapeAppearance.Rectangle -> toMaterialShapeAppearance()
        is ShapeAppearance.Round -> toMaterialShapeAppearance()
        is ShapeAppearance.RoundCorner -> toMaterialShapeAppearance()
    }
}

internal fun ImageShapeAppearance.toShapeAppearanceModel(context: Context): ShapeAppearanceModel {
    return when (this) {
        is ImageShapeAppearance.Rectangle -> toShapeAppearanceModel()
        is ImageShapeAppearance.Round -> toShapeAppearanceModel()
        is ImageShapeAppearance.Rounded -> toShapeAppearanceModel(context)
    }
}
