/*
 * Immutable display data for one list cell: text and subtext, an optional side button, icons, a
 * right image with loading and error flags, a badge, click listeners and a collection of round
 * action buttons. Implementing SafeDataBindingItem lets adapters typed on that interface hold it.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.databinding.badge.AbsBadge
import com.quarolor.android.safe.databinding.cell.RoundImageActionButton

/**
 * Every property has a default, so callers set only what they need through named arguments;
 * buttonEnabled defaults to true and both right-image flags to false.
 */
data class ImageActionCellItem(
    val actionButtons: Collection<RoundImageActionButton> = emptyList(),

    val text: Text? = null,
    val subText: Text? = null,
    val buttonText: Text? = null,
    val buttonTextColor: Color? = null,
    val buttonEnabled: Boolean = true,
    val icon: Icon? = null,
    val iconTint: Color? = null,
    val image: Icon? = null,
    val rightImage: Icon? = null,
    val showRightImageLoading: Boolean = false,
    val showRightImageError: Boolean = false,
    val onClick: View.OnClickListener? = null,
    val buttonOnClick: View.OnClickListener? = null,
    val badge: AbsBadge? = null
): SafeDataBindingItem
