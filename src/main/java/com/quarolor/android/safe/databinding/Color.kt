/*
 * Resolves one of three color sources to a ColorStateList through a Context; a resource or
 * attribute id of 0 resolves to null.
 */
package com.quarolor.android.safe.databinding

import android.content.Context
import android.content.res.ColorStateList

sealed class Color {
    fun getColor(context: Context): ColorStateList? {
        return when (this) {
            is ColorList -> color
            is ColorRes -> context.getColorStateListDataBindingCompat(colorId)
            is ColorAttr -> context.getColorStateListFromAttrDataBindingCompat(colorAttr)
        }
    }
}
