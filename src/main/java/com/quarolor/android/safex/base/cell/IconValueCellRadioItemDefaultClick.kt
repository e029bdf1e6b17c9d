/*
 * Named no-op click handler; calling it has no effect whatsoever.
 */
package com.quarolor.android.safex.base.cell

internal object IconValueCellRadioItemDefaultClick: () -> Unit {
    override fun invoke() = Unit
}
