/*
 * Holds two composable lambdas as mutable fields, each rendering one cell composable with no
 * arguments.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.runtime.Composable
import com.quarolor.android.safex.base.internal.box.CellEnd
import com.quarolor.android.safex.base.internal.box.CellStart

/**
 * Backing variables for lambda expressions used in ImageCardInternal.kt
 */
public object ImageCardInternalLambdas {
    /**
     * JvmField exposes the lambda as a plain static field, with no getter or setter.
     */
    @JvmField
    public var cellStart: @Composable () -> Unit = {
        CellStart()
    }

    @JvmField
    public var cellEnd: @Composable () -> Unit = {
        CellEnd()
    }
}
