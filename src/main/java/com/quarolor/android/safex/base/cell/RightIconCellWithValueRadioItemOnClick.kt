package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellWithValueRadioItem composables.
 */
internal val RightIconCellWithValueRadioItemOnClick: () -> Unit = {}
