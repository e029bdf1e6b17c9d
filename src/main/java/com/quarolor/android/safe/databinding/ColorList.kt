/*
 * Color wrapping a ready ColorStateList, which getColor returns unchanged.
 */
package com.quarolor.android.safe.databinding

import android.content.res.ColorStateList

data class ColorList(val color: ColorStateList) : Color()
