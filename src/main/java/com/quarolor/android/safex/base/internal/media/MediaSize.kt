package com.quarolor.android.safex.base.internal.media

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * The sizes of the icons and images that cells and cards show at their start, each with the
 * paddings that set it apart from the text beside it (start, end, and the same top and bottom).
 */

enum class CellIconSize(val size: Dp, val paddingStart: Dp, val paddingVertical: Dp, val paddingEnd: Dp) {
    Small(24.dp, 24.dp, 12.dp, 16.dp),
    Large(40.dp, 24.dp, 12.dp, 16.dp),
}

enum class CellImageSize(val size: Dp, val paddingStart: Dp, val paddingVertical: Dp, val paddingEnd: Dp) {
    Small(40.dp, 24.dp, 12.dp, 16.dp),
    Medium(64.dp, 24.dp, 12.dp, 16.dp),
}

enum class CardIconSize(val size: Dp, val paddingStart: Dp, val paddingVertical: Dp, val paddingEnd: Dp) {
    Small(24.dp, 0.dp, 0.dp, 16.dp),
    Medium(40.dp, 0.dp, 0.dp, 16.dp),
}

enum class CardImageSize(val size: Dp, val paddingStart: Dp, val paddingVertical: Dp, val paddingEnd: Dp) {
    Medium(64.dp, 0.dp, 0.dp, 16.dp),
    MediumClip(80.dp, 0.dp, 0.dp, 0.dp),
}
