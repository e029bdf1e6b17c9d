/*
 * Text backed by a string resource id; 0 makes getText return null.
 */
package com.quarolor.android.safe.databinding

import androidx.annotation.StringRes

data class TextRes(@StringRes val textId: Int) : Text()
