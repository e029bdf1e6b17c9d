package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellWithValueSelectable composables.
 */
internal val RightIconCellWithValueSelectableOnClick: () -> Unit = {}
