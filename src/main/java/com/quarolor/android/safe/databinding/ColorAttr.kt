/*
 * Color backed by a theme attribute id; 0 makes getColor return null.
 */
package com.quarolor.android.safe.databinding

import androidx.annotation.AttrRes

data class ColorAttr(@AttrRes val colorAttr: Int) : Color()
