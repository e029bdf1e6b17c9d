package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellWithValue composables.
 */
internal val RightIconCellWithValueOnClick: () -> Unit = {}
