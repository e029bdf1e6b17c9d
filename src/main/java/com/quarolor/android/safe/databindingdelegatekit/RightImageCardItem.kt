/*
 * Card data with text, subtext, color, click and image fields, where the image can be given as an
 * Icon or a URL string; every field defaults to null, and data-class equality includes the
 * listener.
 */
package com.quarolor.android.safe.databindingdelegatekit

import android.view.View
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

data class RightImageCardItem(
        val text: Text? = null,
        val textColor: Color? = null,
        val subText: Text? = null,
        val image: Icon? = null,
        val imageUrl: String? = null,
        val showImageLoading: Boolean? = null,
        val backgroundColor: Color? = null,
        val onClick: View.OnClickListener? = null
) : SafeDataBindingItem
