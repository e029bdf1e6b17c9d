/*
 * Composes an icon-value cell by splitting the wrapped spec into title, value, right-top and
 * right-badge blocks. These fill MainLayout's leftTop, center, rightTop and rightBottom slots. The
 * same dividerIndentInRoot drives both the divider spec passed to MainLayout and the start inset
 * of the optional bottom divider drawn afterwards.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.layout.MainLayout

@JvmInline
internal value class IconValueCellInternalContent(private val content: IconValueContentSpec) {
    @Composable
    operator fun invoke() {
        val titleBlock = IconValueCellTitleBlock(content.spec.titleText, content.spec.icon)
        val valueBlock = IconValueCellValueBlock(
            content.spec.value,
            content.spec.subText,
            content.spec.action,
            content.spec.onActionClick,
            content.spec.actionEnabledState,
            content.spec.actionColors,
            content.spec.titleText,
            content.spec.title,
            content.spec.valueTextStyle
        )

        val rightTop = IconValueCellRightTopBlock(content.spec.rightTopContent)
        val rightBadge = IconValueCellRightBadgeBlock(
            content.spec.rightBadge
        )

        // remember has no keys, so this state keeps the dividerIndentInRoot object from first
        // composition even if later content carries another one.
        val dividerIndentState = remember {
            IconValueCellDividerIndentState(content.dividerIndentInRoot)
        }
        MainLayout(
            leftTop = titleBlock,
            center = valueBlock,
            rightTop = rightTop,
            rightBottom = rightBadge,
            contentDividerSpec = dividerIndentState
        )

        // Drawn after MainLayout, aligned bottom-centre within content.thisCell's scope, with the
        // inset read from the current indent value.
        if (content.showBottomDividerWithOffset) {
            Divider(
                modifier = with(content.thisCell) { Modifier.align(Alignment.BottomCenter) },
                startInset = content.dividerIndentInRoot.value
            )
        }
    }
}
