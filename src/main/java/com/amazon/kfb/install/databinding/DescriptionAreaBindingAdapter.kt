/*
 * Binds a view click listener to a DescriptionArea's button, and null removes it.
 */
package com.amazon.kfb.install.databinding

import android.view.View
import androidx.databinding.BindingAdapter
import com.quarolor.android.safe.area.DescriptionArea

object DescriptionAreaBindingAdapter {

    @BindingAdapter("descriptionButtonClickListener")
    @JvmStatic
    fun DescriptionArea.setDescriptionButtonClickListener(clickListener: View.OnClickListener?) {
        onButtonClickListener = clickListener
    }
}
