/*
 * Header data for a rich action sheet, with helpers that turn its optional fields into View
 * visibility constants for the layout.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.view.View.GONE
import android.view.View.VISIBLE
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.ColorAttr
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

data class RichActionSheetHeaderItem(
    val title: Text,
    val subTitle: Text? = null,
    val icon: Icon? = null,
    val iconTint: Color? = ColorAttr(R.attr.colorPrimaryBase)
) : SafeDataBindingItem {
    /**
     * Returns GONE rather than INVISIBLE, so a null icon takes no space.
     */
    fun iconVisibility(): Int = if (icon != null) VISIBLE else GONE

    fun subTitleVisibility(): Int = if (subTitle != null) VISIBLE else GONE
}
