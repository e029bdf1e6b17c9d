package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.databinding.badge.AbsBadge
import com.quarolor.android.safe.databinding.badge.Badge
import com.quarolor.android.safe.shape.ImageShapeAppearance

/**
 * Image cell item
 */
data class ImageIconCellItem(
    val image: Icon? = null,

    val imageTint: Color? = null,

    val rightIcon: Icon? = null,

    val rightIconTint: Color? = null,

    val rightIconContentDescription: Text? = null,

    val onRightIconClick: View.OnClickListener? = null,

    val additionalRightIcon: Icon? = null,

    val additionalRightIconTint: Color? = null,

    val additionalRightIconContentDescription: Text? = null,

    val onAdditionalRightIconClick: View.OnClickListener? = null,

    val text: Text? = null,

    val textColor: Color? = null,

    val subText: Text? = null,

    val subTextColor: Color? = null,

    val bottomText: Text? = null,

    val bottomTextColor: Color? = null,

    val valueText: Text? = null,

    val valueTextColor: Color? = null,

    val iconSize: Int = 0,

    val scaleType: ImageView.ScaleType? = null,

    val showImageLoading: Boolean? = null,

    val shapeAppearance: ImageShapeAppearance? = null,

    val checked: MutableLiveData<Boolean> = MutableLiveData(false),

    val checkable: Boolean = false,

    val checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK,

    val badge: AbsBadge? = null,

    val tags: List<Badge>? = null,

    val onClick: View.OnClickListener? = null
) : SafeDataBindingItem
