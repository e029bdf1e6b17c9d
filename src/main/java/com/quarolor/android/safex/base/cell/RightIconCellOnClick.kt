package com.quarolor.android.safex.base.cell

/**
 * No-op click handler used with RightIconCell composables.
 */
internal val RightIconCellOnClick: () -> Unit = {}
