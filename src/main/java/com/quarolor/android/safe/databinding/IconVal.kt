/*
 * Icon holding an already built Drawable, which getIcon returns as is.
 */
package com.quarolor.android.safe.databinding

import android.graphics.drawable.Drawable

data class IconVal(val drawable: Drawable) : Icon()
