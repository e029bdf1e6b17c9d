/*
 * Draws a butterbar panel with rounded top corners and a shadow or border that depends on the
 * theme. It holds a scrollable description area, an optional action button and an optional close
 * button. The caller's modifier is extended in order: a height limit, then padding, a width cap
 * and the shadow or border drawing. The result wraps a Box that stacks the content and the close
 * button. ButterbarState supplies the focus requester placed on the description area.
 */
package com.quarolor.android.safex.base.feedback.butterbar

import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowHeightSizeClass
import com.quarolor.android.safex.base.actionsheet.ActionSheetLayout
import com.quarolor.android.safex.base.actionsheet.CloseButton
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.area.DescriptionAreaDefaults
import com.quarolor.android.safex.base.internal.drawShadowOrBorder
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.shadow.verticalScrollWithShadow
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * A null onCloseButtonClick means no close button is drawn and the description gets no trailing
 * slot. A null actionButton means the content is composed on its own and keeps the default bottom
 * padding.
 */
@Composable
public fun NonBlockingButterbar(
    testTag: String,
    butterbarState: ButterbarState,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    onCloseButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    actionButton: @Composable (() -> Unit)? = null,
) {
    val isDarkTheme: Boolean = isSystemInDarkTheme()
    val depthBorder: Color = AppTheme.colors.depthBorder
    val borderSize: Dp = 1.dp
    val borderShape: RoundedCornerShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    val surface: Color = AppTheme.colors.surface

    // Only the COMPACT height class counts as minimal. In that case the caller's modifier is used
    // unchanged, with no cap from here.
    val isMinimalHeightRequired = when(currentWindowAdaptiveInfo().windowSizeClass.windowHeightSizeClass) {
        WindowHeightSizeClass.COMPACT -> true
        else -> false
    }

    // Outside compact window heights the butterbar is capped at 65% of the screen height.
    val modifierWithMinMaxHeight =
        if (isMinimalHeightRequired) {
            modifier
        } else {
            // Example: with screenHeightDp of 800, the bar may grow to at most 520 dp.
            modifier
                .wrapContentHeight()
                .heightIn(max = (LocalConfiguration.current.screenHeightDp.dp * 0.65f))
        }

    // Order matters here. The padding is applied outside the width cap and the shadow drawing, so
    // the shadow is drawn inside the padded area. Because widthIn comes before fillMaxWidth, the
    // bar fills the width only up to SafeXContentMaxWidth.
    val butterbarModifier =
        modifierWithMinMaxHeight
            .padding(
                top = 6.dp,
            )
            .then(
                if (LocalConfiguration.current.screenWidthDp.dp > SafeXContentMaxWidth) {
                    // The 4 dp side inset is added only when the screen is wider than the content
                    // cap.
                    Modifier.padding(
                        horizontal = 4.dp
                    )
                } else {
                    Modifier
                }
            )
            .widthIn(max = SafeXContentMaxWidth)
            .fillMaxWidth()
            .drawShadowOrBorder(
                isDarkTheme,
                AppTheme.colors.shadow,
                surface,
                borderShape,
                LocalDensity.current.run { borderSize.toPx() },
                depthBorder,
                LocalLayoutDirection.current.ordinal
            )

    Box(modifier = butterbarModifier, contentAlignment = Alignment.TopStart) {
        // This scroll state is shared by the Column's scrolling and by the close button's shadow
        // check.
        val scrollState = rememberScrollState()
        val actionSheetContent: @Composable () -> Unit = {
            Column(
                modifier =
                    Modifier
                        .verticalScrollWithShadow(
                            scrollState,
                        )
                        .windowInsetsPadding(
                            WindowInsets.navigationBars.only(
                                WindowInsetsSides.Bottom
                            )
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When a close button exists, an empty trailing slot is passed; the button itself
                // is composed later in the Box. The bottom padding drops to 0 when an action
                // button follows the content.
                DescriptionArea(
                    testTag = testTag,
                    modifier = Modifier
                        .focusRequester(butterbarState.focusRequester)
                        .focusable(),
                    title = title,
                    description = subText,
                    icon = icon,
                    trailingContent = if (onCloseButtonClick != null) ({}) else null,
                    actionPaddingBottom = if (actionButton == null) DescriptionAreaDefaults.bottomPadding else 0.dp,
                )
            }
        }

        // With an action button, ActionSheetLayout receives both the content and the button.
        // Otherwise the content is composed directly.
        actionButton?.let {
            ActionSheetLayout(actionSheetContent, it)
        } ?: run {
            actionSheetContent()
        }
        // The close button is composed after the content, so the Box draws it on top. Its shadow
        // lambda reads canScrollBackward, which is true once the content is scrolled away from its
        // top. The lambda is remembered per scroll state.
        onCloseButtonClick?.let { onClick ->
            val shouldDrawShadow = remember(scrollState) { { scrollState.canScrollBackward } }
            CloseButton(onClick, shouldDrawShadow, surface)
        }
    }
}
