/*
 * Context helpers that turn a resource or attribute id into a string, text, color list or
 * drawable. Each treats 0 as "no value" and returns null without attempting the lookup. This lets
 * a binding pass an unset id without the framework's not-found exception.
 */
package com.quarolor.android.safe.databinding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.getColorStateListFromAttrs

fun Context.getStringDataBindingCompat(@StringRes stringRes: Int): String? {
    return if (stringRes != 0) {
        getString(stringRes)
    } else {
        null
    }
}

/**
 * Unlike getString, getText keeps any styling spans defined in the string resource.
 */
fun Context.getTextDataBindingCompat(@StringRes stringRes: Int): CharSequence? {
    return if (stringRes != 0) {
        getText(stringRes)
    } else {
        null
    }
}

fun Context.getColorStateListDataBindingCompat(@androidx.annotation.ColorRes colorRes: Int): ColorStateList? {
    return if (colorRes != 0) {
        // AppCompatResources resolves the list against this Context's theme.
        AppCompatResources.getColorStateList(this, colorRes)
    } else {
        null
    }
}

fun Context.getColorStateListFromAttrDataBindingCompat(@AttrRes colorAttr: Int): ColorStateList? {
    return if (colorAttr != 0) {
        // Resolution is delegated to getColorStateListFromAttrs; only the 0 check happens here.
        getColorStateListFromAttrs(colorAttr)
    } else {
        null
    }
}

fun Context.getDrawableDataBindingCompat(@DrawableRes drawableRes: Int): Drawable? {
    return if (drawableRes != 0) {
        // AppCompatResources can also inflate vector drawables on older API levels.
        AppCompatResources.getDrawable(this, drawableRes)
    } else {
        null
    }
}
