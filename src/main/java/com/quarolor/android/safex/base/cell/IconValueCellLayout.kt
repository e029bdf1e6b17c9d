/*
 * Composes one cell as a MainLayout row with an optional divider beneath it. The divider offset
 * makes a round trip. MainLayout reports the middle column's x to onTitleHorizontalPaddingChange,
 * and the divider draws at titleHorizontalPadding. It lines up only when the caller stores the
 * reported value and passes it back in. The value, subtext and action slots each compose only when
 * their argument is non-null.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.box.CellEnd
import com.quarolor.android.safex.base.internal.box.CellRightBadge
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.box.CellTitle
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

/**
 * The slots of an IconValueCell in a MainLayout: the icon at the start (a 24dp gap without one),
 * the title with its value beside it, the subtext and the action button in the middle, the
 * right-top content, and the right badge at the end. The middle column's x is reported through
 * onTitleHorizontalPaddingChange; an offset bottom divider starts there.
 */
@Composable
internal fun IconValueCellLayout(
    title: @Composable () -> Unit,
    titleText: String,
    subText: (@Composable () -> Unit)?,
    icon: (@Composable () -> Unit)?,
    value: String?,
    titleHorizontalPadding: Float,
    onTitleHorizontalPaddingChange: (Float) -> Unit,
    valueTextStyle: TextStyle,
    rightTopContent: (@Composable () -> Unit)?,
    action: String?,
    onActionClick: () -> Unit,
    actionEnabledState: EnabledState,
    actionColors: ButtonColors,
    rightBadge: (@Composable () -> Unit)?,
    showBottomDividerWithOffset: Boolean,
) {
    // The column places the divider below the whole row, across its width rather than inside the
    // middle slot.
    Column {
        MainLayout(
            left = { CellStart(icon) },
            middle = {
                CellTitle {
                    // hasValue tells TitleAndValue whether the value slot has content; when value
                    // is null, the slot is an empty lambda and hasValue is false.
                    TitleAndValue(
                        title = { title() },
                        value = {
                            if (value != null) {
                                Text(
                                    text = value,
                                    style = valueTextStyle,
                                    modifier = Modifier.testTagsAsResourceId(IconValueCell.Tags.Value),
                                )
                            }
                        },
                        hasValue = value != null,
                    )
                }
                if (subText != null) {
                    CellSubtext(subText)
                }
                if (action != null) {
                    // The button takes the caller's enabled state and colours as given;
                    // onActionClick is passed through unwrapped, so whether a click is taken is
                    // left to actionEnabledState.
                    TextButton(
                        testTag = IconValueCell.Tags.ActionButton,
                        onClick = onActionClick,
                        text = action,
                        enabledState = actionEnabledState,
                        colors = actionColors,
                    )
                }
            },
            topRight = { rightTopContent?.invoke() },
            right = { CellEnd { rightBadge?.let { CellRightBadge(it) } } },
            dividerXcallback = onTitleHorizontalPaddingChange,
        )
        // startIndentPx is in pixels: if the caller passes back a reported 72f, the divider starts
        // 72 pixels from the column's start.
        if (showBottomDividerWithOffset) {
            Divider(startIndentPx = titleHorizontalPadding)
        }
    }
}
