/*
 * Renders a list cell that stacks a title over a value in the middle column, with an optional
 * start icon, an empty end column and optional click handling. The caller's modifier gets a
 * bounded ripple click only when onClick is non-null, then the resource-id test tag, and is handed
 * to Cell with the top and bottom divider flags. Inside, MainLayout reports an x offset through
 * dividerXcallback. That offset is kept in remembered state and sets the start indent of an extra
 * bottom divider, drawn only when showBottomDividerWithOffset is true.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellTitle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
internal fun ValueProminentCellInternal(
    testTag: String,
    title: @Composable () -> Unit,
    value: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
    interactionSource: MutableInteractionSource,
    showTopDivider: Boolean,
    showBottomDivider: Boolean,
    showBottomDividerWithOffset: Boolean,
) {
    // With a null onClick the modifier passes through unchanged, so the cell gets no ripple and no
    // button role, and interactionSource is not attached to anything.
    val clickableModifier = if (onClick != null) {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(
                bounded = true,
                color = AppTheme.colors.contentMuted,
            ),
            enabled = true,
            role = Role.Button,
            onClick = onClick,
        )
    } else {
        modifier
    }

    Cell(
        modifier = clickableModifier.testTagsAsResourceId(testTag),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
    ) {

        // Starts at 0f, so until MainLayout reports an offset the extra divider starts at the left
        // edge. It is held as state so each new value recomposes the divider.
        var mainContentPadding by remember { mutableFloatStateOf(0f) }
        // Remembered so MainLayout receives the same lambda instance on every recomposition.
        val bottomDividerPaddingChangedCallback = remember {
            { paddingBottom: Float -> mainContentPadding = paddingBottom }
        }

        MainLayout(
            left = { CellStart(icon) },
            middle = {
                CellTitle(title)
                // value
                Box(
                    modifier = Modifier.testTagsAsResourceId("ValueProminentCell:value").mainLayoutContent(
                        contentType = ContentType.Compact,
                        contentCluster = "text_cluster",
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The value slot inherits bodyNormalLight and contentBase unless it sets its
                    // own style or color.
                    ProvideTextStyle(AppTheme.typography.bodyNormalLight) {
                        ProvideContentColor(AppTheme.colors.contentBase) {
                            value()
                        }
                    }
                }
            },
            right = {},
            dividerXcallback = bottomDividerPaddingChangedCallback,
        )

        // This is separate from showBottomDivider, which only goes to Cell.
        if (showBottomDividerWithOffset) {
            // The indent is the callback value used directly as pixels. The divider is pinned to
            // the bottom of Cell's content box.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                startIndentPx = mainContentPadding,
            )
        }
    }
}
