/*
 * Color backed by a color resource id; 0 makes getColor return null.
 */
package com.quarolor.android.safe.databinding

data class ColorRes(@androidx.annotation.ColorRes val colorId: Int) : Color()
