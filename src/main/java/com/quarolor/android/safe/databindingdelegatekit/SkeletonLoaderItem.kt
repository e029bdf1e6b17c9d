/*
 * Defaults to IconCell and four items; @JvmOverloads gives Java callers the shorter constructors.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.loading.SkeletonType

data class SkeletonLoaderItem @JvmOverloads constructor(
    val type: SkeletonType = SkeletonType.IconCell,
    val itemsCount: Int = 4
) : SafeDataBindingItem
