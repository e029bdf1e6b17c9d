/*
 * Draws a list cell with a start image, a title with an optional badge, subtext, an optional
 * text-button action, a row of caller actions, and either an end image or a default end box. The
 * composable first builds a modifier, adding click handling only when onClick is given and then a
 * test tag, and hands it to Cell. Inside Cell it fills MainLayout's left, middle and right slots.
 * MainLayout reports a divider indent through a callback into remembered state, and the optional
 * offset bottom divider reads that state.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellEnd
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.box.TaggedTitle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.internal.layout.MainLayoutDefaults
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.resources.BadgeMaxWidth
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The whole cell is clickable only when onClick is non-null, and enabled only affects that cell
 * click; the action button has its own actionEnabledState.
 */
@Composable
@Suppress("LongParameterList")
internal fun ImageActionCellInternal(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    startImage: (@Composable () -> Unit)? = null,
    endImage: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // The ripple is bounded to the cell and tinted with contentMuted; it is built even when
    // onClick is null, but then nothing uses it.
    val indication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
    // With onClick null, the caller's modifier passes through unchanged, so the cell gets no click
    // semantics, ripple or use of interactionSource.
    val clickModifier = onClick?.let {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClick
        )
    } ?: modifier
    // The tag goes on after clickable, so Cell gets one chain carrying both the click handling and
    // the resource-id test tag.
    val taggedModifier = clickModifier.testTagsAsResourceId(testTag)
    Cell(
        modifier = taggedModifier,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        backgroundColor = backgroundColor
    ) {
        // This starts at 0f, so the offset divider has no start indent until MainLayout reports a
        // value through dividerXcallback; writing the state then recomposes the divider.
        var dividerIndentInRoot by remember { mutableFloatStateOf(0f) }

        // The 22.dp top and bottom padding replace MainLayout's default vertical padding for this
        // cell.
        MainLayout(
            contentPadding = MainLayoutDefaults.contentPadding(top = 22.dp, bottom = 22.dp),
            dividerXcallback = { dividerIndentInRoot = it },
            left = { CellStart(startImage) },
            middle = {
                Row(
                    modifier = Modifier.mainLayoutContent(ContentType.Compact, "text_cluster"),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The title is weighted, so the Row measures the unweighted badge first,
                    // within its cap, and the title gets the width left over.
                    TaggedTitle(
                        modifier = Modifier.weight(1f),
                        content = {
                            ProvideTextStyle(AppTheme.typography.bodyNormalMedium) {
                                // These providers set the text style and base content colour for
                                // whatever title() emits, unless it sets its own.
                                ProvideContentColor(AppTheme.colors.contentBase) {
                                    title()
                                }
                            }
                        }
                    )
                    // A null badge adds no box, so the title keeps the full row width.
                    badge?.let {
                        // The badge width is capped at BadgeMaxWidth so a wide badge cannot take
                        // all the space from the title.
                        Box(
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .sizeIn(maxWidth = BadgeMaxWidth),
                            contentAlignment = Alignment.TopStart,
                            content = { it() }
                        )
                    }
                }
                CellSubtext(subText)
                action?.let {
                    // This button appears only when the action text is non-null, and its click
                    // runs onActionClick, not the cell's onClick. The actions row after it spaces
                    // items 16.dp apart on screens at least 360dp wide, else 4.dp. For example,
                    // 360dp gives 16.dp and 320dp gives 4.dp.
                    TextButton(
                        testTag = "ImageActionCell:action-button",
                        onClick = onActionClick,
                        text = action,
                        modifier = Modifier.mainLayoutContent(ContentType.Compact),
                        enabledState = actionEnabledState,
                        colors = actionColors
                    )
                }
                val horizontalSpacing = if (LocalConfiguration.current.screenWidthDp >= 360) 16.dp else 4.dp
                Row(
                    modifier = Modifier.mainLayoutContent(ContentType.Solid),
                    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                    verticalAlignment = Alignment.Top,
                    content = { actions() }
                )
            },
            right = {
                endImage?.invoke()
                // Default end box, shown only when no end image is given
                if (endImage == null) {
                    // CellEnd is the fallback for the right slot, so that slot never stays empty
                    // when endImage is null.
                    CellEnd()
                }
            }
        )

        // This divider is separate from the showBottomDivider flag passed to Cell, and it is drawn
        // inside Cell's content, aligned to its bottom centre.
        if (showBottomDividerWithOffset) {
            Divider(modifier = Modifier.align(Alignment.BottomCenter), startIndentPx = dividerIndentInRoot)
        }
    }
}
