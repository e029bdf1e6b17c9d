package com.quarolor.android.safex.base.cell

// Default action that does nothing.
private object IconValueCellNoOp : () -> Unit {
    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke() = Unit
}
