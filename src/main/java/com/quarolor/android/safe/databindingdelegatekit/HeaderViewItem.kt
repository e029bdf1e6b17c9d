package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.header.HeaderView

/**
 * Header item with a title and an optional action text or action icon.
 */
data class HeaderViewItem(
    val title: Text? = null,
    val titleType: HeaderView.TitleType = HeaderView.TitleType.NORMAL,
    val actionText: Text? = null,
    val actionEnabled: Boolean = true,
    val actionIcon: Icon? = null,
    val actionIconTint: Color? = null,
    val actionIconContentDescription: Text? = null,
    val onActionClick: View.OnClickListener? = null
) : SafeDataBindingItem
