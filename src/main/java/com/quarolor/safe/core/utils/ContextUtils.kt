package com.quarolor.safe.core.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.quarolor.safe.core.R

/**
 * Resolves and returns the standard action bar height defined in the current theme.
 *
 * This property looks up the `android.R.attr.actionBarSize` attribute within the
 * current theme to retrieve the standard height value used for the action bar.
 *
 * @receiver The [Context] from which to retrieve the theme attribute.
 * @return The height of the action bar in pixels.
 */
val Context.actionBarSize: Int
    get() {
        // The TypedArray must be recycled after reading. The size is 0 when the theme does not
        // define the attribute.
        val styledAttributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarSize = styledAttributes.getDimensionPixelSize(0, 0)
        styledAttributes.recycle()
        return actionBarSize
    }

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    // The result of resolveAttribute is ignored. data holds a color only when the attribute
    // resolves to a color value.
    this.theme.resolveAttribute(resId, typedValue, true)
    return typedValue.data
}

/**
 * Get [ColorStateList] from theme attribute.
 *
 * @param resId attribute resource of color
 * @return [ColorStateList] for given attr
 */
fun Context.getColorListFromAttrs(@AttrRes resId: Int): ColorStateList =
    ColorStateList.valueOf(getColorFromAttributes(resId))

fun Context.getColorStateListCompat(attributes: TypedArray, @StyleableRes index: Int): ColorStateList? {
    // -1 means the attribute is not a resource reference. A reference goes through
    // AppCompatResources, and an inline value is read directly from the TypedArray.
    val resId = attributes.getResourceId(index, -1)
    return if (resId != -1) {
        AppCompatResources.getColorStateList(this, resId)
    } else {
        attributes.getColorStateList(index)
    }
}

@Dimension
fun Context.getDimensionFromAttributes(@AttrRes resId: Int): Float {
    val outValue = TypedValue()
    theme.resolveAttribute(resId, outValue, true)
    // Converts the resolved unit using display metrics. For example, 8dp at density 2 gives 16f.
    return outValue.getDimension(resources.displayMetrics)
}

fun Context.getDrawableCompat(attributes: TypedArray, @StyleableRes index: Int): Drawable? {
    val resId = attributes.getResourceId(index, -1)
    return if (resId != -1) {
        AppCompatResources.getDrawable(this, resId)
    } else {
        attributes.getDrawable(index)
    }
}

fun Context.getDrawableFromAttributes(@AttrRes resId: Int): Drawable? {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    // resourceId is 0 when the attribute holds a literal value instead of a reference.
    return AppCompatResources.getDrawable(this, typedValue.resourceId)
}

fun Context.getResIdFromAttribute(@AttrRes attributeId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    return typedValue.resourceId
}

fun Context.getTintedDrawable(@DrawableRes drawableRes: Int, @ColorInt tintColor: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)?.tint(tintColor)

/**
 * Returns true if a service whose id contains the string is enabled, and false if it is only
 * installed. Returns null when there is no manager or no such service. The enabled list is checked
 * first because enabled services are also installed.
 */
fun Context.isAccessibilityServiceEnabled(@StringRes serviceRes: Int): Boolean? {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    if (accessibilityManager != null) {
        for (info in accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            if (info.id.contains(resources.getString(serviceRes))) return true
        }

        for (info in accessibilityManager.installedAccessibilityServiceList) {
            if (info.id.contains(resources.getString(serviceRes))) return false
        }
    }
    return null
}

/**
 * A property for checking whether the [Context] can be considered is a tablet or not.
 * The distinguishment is made based on `isTablet` value set in boolean resource file.
 */
val Context.isTablet: Boolean
    get() = this.resources.getBoolean(R.bool.isTablet)

/**
 * The tint is set on the given instance without mutate(), so it can affect drawables that share
 * its state. A null drawable yields null.
 */
fun Context.setTintList(drawable: Drawable?, @ColorRes colorRes: Int): Drawable? {
    if (drawable == null) return null
    DrawableCompat.setTintList(
        drawable,
        AppCompatResources.getColorStateList(this, colorRes)
    )
    return drawable
}

/**
 * Return [ColorStateList] for [colorRes].
 *
 * @param colorRes color resource id
 * @return [ColorStateList] for [colorRes]
 */
fun Context.getColorStateListCompat(@ColorRes colorRes: Int): ColorStateList =
    AppCompatResources.getColorStateList(this, colorRes)

/**
 * Return [Drawable] for [drawableRes].
 *
 * @param drawableRes drawable resource id
 * @return Drawable for [drawableRes] or null
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)
