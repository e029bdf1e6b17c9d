package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellSelectable composables.
 */
internal val RightIconCellSelectableOnClick: () -> Unit = {}
