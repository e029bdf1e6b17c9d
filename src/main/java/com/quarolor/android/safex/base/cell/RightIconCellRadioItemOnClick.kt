package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellRadioItem composables.
 */
internal val RightIconCellRadioItemOnClick: () -> Unit = {}
