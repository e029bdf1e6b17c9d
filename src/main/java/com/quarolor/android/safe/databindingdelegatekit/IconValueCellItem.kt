package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.databinding.badge.AbsBadge

/**
 * @property [valueAutoSizeEnabled] True for enables auto resize text if text is different length.
 */
data class IconValueCellItem @JvmOverloads constructor(
    val text: Text? = null,
    val textColor: Color? = null,
    val subText: Text? = null,
    val subTextColor: Color? = null,
    val valueText: Text? = null,
    val valueTextColor: Color? = null,
    val valueAutoSizeEnabled: Boolean = true,
    val buttonText: Text? = null,
    val buttonEnabled: Boolean = true,
    val buttonTextColor: Color? = null,
    val buttonDisabledClickable: Boolean = false,
    val buttonOnClick: View.OnClickListener? = null,
    val icon: Icon? = null,
    val iconTint: Color? = null,
    val iconSize: Int = 0,
    val badge: AbsBadge? = null,
    val mainBadge: AbsBadge? = null,
    val checked: MutableLiveData<Boolean> = MutableLiveData(false),
    val checkable: Boolean = false,
    val checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK,
    val onClick: View.OnClickListener? = null,
    @IdRes val id: Int? = R.id.iconValueCell
) : SafeDataBindingItem
