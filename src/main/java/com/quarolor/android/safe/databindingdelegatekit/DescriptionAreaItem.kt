package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Description area item that holds a description text, a subtext, optional icons
 * and optional click actions.
 */
data class DescriptionAreaItem(
    val isImageMode: Boolean = false,
    @DrawableRes val icon: Int? = null,
    @ColorRes val iconTint: Int? = null,
    val iconSize: Int = 0,
    @DrawableRes val actionIcon: Int? = null,
    @ColorRes val actionIconTint: Int? = null,
    val actionIconContentDescription: CharSequence? = null,
    val text: CharSequence? = null,
    val subText: CharSequence? = null,
    val buttonText: CharSequence? = null,
    val textStyle: Int = 1,
    val onActionClick: View.OnClickListener? = null,
    val onActionIconClick: View.OnClickListener? = null,
    val onButtonClick: View.OnClickListener? = null
) : SafeDataBindingItem
