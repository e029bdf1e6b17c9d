/*
 * Factory functions that build an Icon either from a fixed Drawable or from a drawable resource
 * with an optional colour or attribute tint.
 */
@file:JvmName("IconKt")

package com.quarolor.safe.core.common

import android.graphics.drawable.Drawable

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

fun drawableIcon(
        icon: Drawable,
) = Icon(icon = icon)

@JvmOverloads
fun resourceIcon(
       @DrawableRes iconRes: Int,
       @ColorRes tintRes: Int? = null,
       @AttrRes tintAttr: Int? = null
) = Icon(iconRes, tintRes, tintAttr)
