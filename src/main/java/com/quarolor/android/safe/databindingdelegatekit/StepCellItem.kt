/*
 * Holds one step row's display data: optional texts, their colors and appearances, an optional
 * tinted icon and an optional click listener.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.view.View

import androidx.annotation.AttrRes

import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

data class StepCellItem(
    val text: Text? = null,
    val subText: Text? = null,
    val textColor: Color? = null,
    val subTextColor: Color? = null,
    @AttrRes val textAppearance: Int? = 0,
    @AttrRes val subTextAppearance: Int? = 0,
    val icon: Icon? = null,
    val iconTint: Color? = null,
    val onClick: View.OnClickListener? = null
) : SafeDataBindingItem
