/*
 * Binds skeleton_itemsCount and skeleton_type onto a SkeletonLoader. Its setters are called only
 * for non-null values, so a null binding leaves the current count or type in place.
 */
package com.quarolor.android.safe.databinding.loading

import androidx.databinding.BindingAdapter
import com.quarolor.android.safe.loading.SkeletonLoader
import com.quarolor.android.safe.loading.SkeletonType

internal object SkeletonLoaderContainerBindingAdapter {

    @BindingAdapter(value = ["skeleton_itemsCount"])
    @JvmStatic
    fun setItemsCount(view: SkeletonLoader, count: Int?) {
        if (count != null) {
            view.setItemsCount(count)
        }
    }

    @BindingAdapter(value = ["skeleton_type"])
    @JvmStatic
    fun setType(view: SkeletonLoader, type: SkeletonType?) {
        if (type != null) {
            view.setSkeletonType(type)
        }
    }
}
