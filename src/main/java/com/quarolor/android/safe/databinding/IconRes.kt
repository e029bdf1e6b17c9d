/*
 * Icon backed by a drawable resource id; 0 makes getIcon return null.
 */
package com.quarolor.android.safe.databinding

import androidx.annotation.DrawableRes

data class IconRes(@DrawableRes val drawableId: Int) : Icon()
