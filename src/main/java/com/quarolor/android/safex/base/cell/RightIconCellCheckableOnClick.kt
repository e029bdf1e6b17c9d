package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCellCheckable composables.
 */
internal val RightIconCellCheckableOnClick: () -> Unit = {}
