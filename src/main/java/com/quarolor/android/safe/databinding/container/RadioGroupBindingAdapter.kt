/*
 * Data binding adapters that push a checked tag, a checked id or a checked-child listener into a
 * RadioGroup.
 */
package com.quarolor.android.safe.databinding.container

import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter

import com.quarolor.android.safe.container.RadioGroup

object RadioGroupBindingAdapter {
    @BindingAdapter("radio_checkedTag")
    @JvmStatic
    fun setCheckedTag(group: RadioGroup, tag: Any?) {
        // A null tag is ignored, so the current selection stays unchanged.
        tag?.also(group::setCheckedByTag)
    }

    @BindingAdapter("radio_checkedId")
    @JvmStatic
    fun setCheckedId(group: RadioGroup, @IdRes resId: Int) {
        // Zero is treated as no id, so the selection is left as it is.
        if (resId != 0) group.setChecked(resId)
    }

    @BindingAdapter("radio_checkedChildListener")
    @JvmStatic
    fun setCheckedChildListener(group: RadioGroup, listener: RadioGroup.CheckedChildListener?) {
        group.setCheckedChildListener(listener)
    }
}
