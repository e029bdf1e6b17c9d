package com.quarolor.android.safex.base.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Backing variable for a lambda expression used in CalloutCard.kt
 */
public object CalloutCardLambdas {
    /**
     * A mutable shared field: reassigning it replaces this 16dp spacer for every later reader.
     */
    @JvmField
    public var spacer16Dp: @Composable () -> Unit = {
        Spacer(modifier = Modifier.width(16.dp))
    }
}
