/*
 * Flat cell data with optional action text and a list of Badge tags; unlike RightImageCardItem,
 * imageUrl is a Text here, and every field defaults to null.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.databinding.badge.Badge

data class RightImageFlatCellItem(
        val text: Text? = null,
        val subText: Text? = null,
        val actionText: Text? = null,
        val image: Icon? = null,
        val imageUrl: Text? = null,
        val showImageLoading: Boolean? = null,
        val onClick: View.OnClickListener? = null,
        val tags: List<Badge>? = null
) : SafeDataBindingItem
