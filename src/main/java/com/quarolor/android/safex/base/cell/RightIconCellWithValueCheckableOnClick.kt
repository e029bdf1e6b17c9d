package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellWithValueCheckable composables.
 */
internal val RightIconCellWithValueCheckableOnClick: () -> Unit = {}
