/*
 * Composable lambda for a cell's right-badge area. When a badge is given, it is wrapped in
 * RightBadgeCallback and handed to CellRightBadge inside a start-arranged, top-aligned Row.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.box.CellRightBadge
import com.quarolor.android.safex.base.internal.layout.contentType

/**
 * Shows the badge followed by a fixed gap; without a badge only the gap is kept.
 */
private data class RightBadgeSlot(val rightBadge: Callback?) :
    @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        if (rightBadge != null) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                CellRightBadge(RightBadgeCallback(rightBadge))
                // The gap sits in the same Row after the badge, so the slot's width is the badge
                // width plus 24.dp.
                Spacer(Modifier.width(24.dp))
            }

        } else {
            // Without a badge, the lone spacer is marked with contentType(null), a marker the
            // badge branch does not set.
            Spacer(
                modifier = Modifier.width(24.dp).contentType(null)
            )
        }
    }
}
