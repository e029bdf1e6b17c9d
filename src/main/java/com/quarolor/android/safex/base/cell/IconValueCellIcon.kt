/*
 * Wraps an icon in a top-start aligned box whose accessibility state description is read from
 * shared title text, so screen readers announce the title together with the icon.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.quarolor.android.safex.base.internal.box.CellStart

private class IconValueCellIcon(
    private val titleText: MutableState<String>,
    private val icon: @Composable () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.semantics {
                // An empty title gives an empty description, and TitleArea then leaves the title's
                // own semantics in place.
                stateDescription = titleText.value
            },
            contentAlignment = Alignment.TopStart,
        ) {
            CellStart(icon)
        }
    }
}
