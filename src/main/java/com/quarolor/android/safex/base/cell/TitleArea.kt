/*
 * Renders the cell title in the medium body style and base content color, reading the same title
 * text state as the icon. When that state is non-empty, the title's semantics are cleared, so
 * screen readers hear the title once, through the icon. When it is empty, the title keeps its own
 * semantics.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.box.TaggedTitle
import com.quarolor.android.safex.base.theme.AppTheme

private class TitleArea(
    private val titleText: MutableState<String>,
    private val title: @Composable () -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(
        boxScope: BoxScope,
    ) {
        ProvideTextStyle(value = AppTheme.typography.bodyNormalMedium) {
            ProvideContentColor(color = AppTheme.colors.contentBase) {
                // The title is hidden from accessibility once its text is exposed on the icon.
                TaggedTitle(
                    modifier = Modifier.then(
                        if (titleText.value.isNotEmpty()) {
                            // The empty block removes all semantics of the title and its children,
                            // including its text.
                            Modifier.clearAndSetSemantics { }
                        } else {
                            Modifier
                        },
                    ),
                ) {
                    title()
                }
            }
        }
    }
}
