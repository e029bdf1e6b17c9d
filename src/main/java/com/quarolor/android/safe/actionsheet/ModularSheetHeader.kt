/*
 * Restyles a DescriptionArea in place as a sheet header and returns the same instance for
 * chaining.
 */
package com.quarolor.android.safe.actionsheet

import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.safe.core.utils.toPx

/**
 * Extension for styling [DescriptionArea] into sheet header.
 */
public fun DescriptionArea.toSheetHeader(): DescriptionArea {
    // Relative padding changes only the end side, so the change mirrors in right-to-left layouts.
    setPaddingRelative(paddingStart, paddingTop, 40.toPx, paddingBottom)
    bottomPadding = 16.toPx
    return this
}
