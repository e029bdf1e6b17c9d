package com.quarolor.android.safex.base.cell

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Placeable

// Distance between the first baselines; a missing second baseline counts as 0.
internal object IconValueCellTitleAndValueBaseline : Function2<Placeable, Placeable, Int> {
    /**
     * For example, title baseline 20 and value baseline 14 give 6. A value without a baseline
     * gives 20.
     */
    override fun invoke(firstPlaceable: Placeable, secondPlaceable: Placeable) =
        firstPlaceable[FirstBaseline] -
            (secondPlaceable[FirstBaseline].takeIf { it != AlignmentLine.Unspecified } ?: 0)
}
