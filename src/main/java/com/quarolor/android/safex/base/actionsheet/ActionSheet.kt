/*
 * Builds a modal bottom sheet whose rounded top, background, shadow or border are drawn by an
 * inner Box rather than by the sheet container, and which is capped at a maximum width and
 * centered. The caller's content either fills that Box directly or, when a button module is given,
 * goes through ActionSheetLayout, which keeps the buttons below a shrinkable content area. An
 * optional close button sits over the top end. It hides the sheet through sheetState and only then
 * reports the dismissal, and its border and shadow follow the caller's hasContentScrolled lambda.
 * The nested ActionSheet object supplies a Header built on DescriptionArea with a fixed test tag.
 */
package com.quarolor.android.safex.base.actionsheet

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.button.round.RoundButton
import com.quarolor.android.safex.base.button.round.RoundButtonDefaults
import com.quarolor.android.safex.base.button.round.RoundButtonSize
import com.quarolor.android.safex.base.internal.drawShadowOrBorder
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import kotlinx.coroutines.launch

object ActionSheet {

    /**
     * Holds the tag strings for this sheet. Header is passed as the testTag of every header that
     * ActionSheet.Header builds, so tests can find it.
     */
    object Tags {
        const val Header = "ActionSheet:header"
    }

    /**
     * Passes title and subText straight to DescriptionArea. When icon is null the image slot is
     * null; otherwise a lambda draws that drawable at normal icon size, tinted with iconTint,
     * which defaults to primaryBase.
     */
    @Composable
    fun Header(
        title: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        subText: (@Composable () -> Unit)? = null,
        @DrawableRes icon: Int? = null,
        iconTint: Color = AppTheme.colors.primaryBase,
    ) = DescriptionArea(
        modifier = modifier,
        testTag = Tags.Header,
        image = icon?.let {
            {
                // The doubled braces make a composable lambda, so painterResource runs inside the
                // image slot rather than when Header itself is called.
                DescriptionArea.Icon(
                    painter = painterResource(id = it),
                    size = DescriptionArea.IconSize.Normal,
                    tint = iconTint,
                )
            }
        },
        title = title,
        subText = subText
    )
}

/**
 * Modal bottom sheet with an optional button module anchored at the bottom.
 */
@Suppress("LongParameterList")
@Composable
fun ActionSheet(
    hasContentScrolled: () -> Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    containerColor: Color = AppTheme.colors.surface,
    scrimColor: Color = AppTheme.colors.scrimBase,
    windowInsets: @Composable () -> WindowInsets = { WindowInsets(0, 0, 0, 0) },
    buttonModule: (@Composable () -> Unit)? = null,
    secureFlagEnabled: Boolean = false,
    shouldDismissOnBackPress: Boolean = true,
    hasCloseButton: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Only the top corners are rounded. The same shape goes to both ModalBottomSheet and
    // drawShadowOrBorder, so the sheet's clip and the drawn outline match.
    val shape = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )

    // SecureOn applies the window secure flag. Inherit takes the secure setting from the parent
    // window.
    val properties = ModalBottomSheetProperties(
        securePolicy = if (secureFlagEnabled) SecureFlagPolicy.SecureOn else SecureFlagPolicy.Inherit,
        shouldDismissOnBackPress = shouldDismissOnBackPress,
    )

    // The caller's modifier is not used here but on the inner Box, after the inset padding.
    // Because the container is transparent and has no drag handle, the visible sheet surface is
    // whatever the Box draws with containerColor.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = Color.Transparent, // Prevents from filling the background
        scrimColor = scrimColor,
        dragHandle = null,
        contentWindowInsets = windowInsets,
        properties = properties,
    ) {
        val isDarkMode = isSystemInDarkTheme()
        val shadowColor = AppTheme.colors.shadow
        val borderColor = AppTheme.colors.depthBorder
        val borderWidth = 1.dp
        val sizeToLimitBackgroundDisplay: Dp = SafeXContentMaxWidth
        // The layout direction is passed to drawShadowOrBorder as its enum ordinal, an Int, rather
        // than as a LayoutDirection.
        val layoutDirection = LocalLayoutDirection.current.ordinal
        // On a screen wider than SafeXContentMaxWidth, the sheet is narrower than the screen, so
        // its side edges show. The 1dp padding on the top and sides leaves room for the border
        // there. On narrower screens no padding is added and the sheet spans the full width.
        val sidePadding = if (LocalConfiguration.current.screenWidthDp.dp > sizeToLimitBackgroundDisplay) {
            Modifier
                .padding(top = borderWidth)
                .padding(horizontal = borderWidth)
        } else {
            Modifier
        }

        // Order matters in this chain. Status-bar and cutout padding come first, so the sheet
        // never goes under them. Next come the caller's modifier, the side padding and the width
        // cap, and the Box is then centered in the sheet's column. drawShadowOrBorder comes last,
        // so it works on the final constrained size.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .displayCutoutPadding()
                .then(modifier)
                .then(sidePadding)
                .widthIn(max = sizeToLimitBackgroundDisplay)
                .align(Alignment.CenterHorizontally)
                .drawShadowOrBorder(
                    isDarkMode,
                    shadowColor,
                    containerColor,
                    shape,
                    borderWidth,
                    borderColor,
                    layoutDirection = layoutDirection,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // With a button module the content and buttons are stacked by ActionSheetLayout;
            // without one the content is placed directly in the Box.
            if (buttonModule != null) {
                ActionSheetLayout(
                    mainContent = content,
                    buttonModule = buttonModule,
                )
            } else {
                content()
            }
            // Declared after the content, so in the Box it is drawn above the content at the top
            // end.
            if (hasCloseButton) {
                val coroutineScope = rememberCoroutineScope()
                CloseButton(
                    onClick = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    },
                    hasScrolled = hasContentScrolled,
                    backgroundColor = containerColor,
                )
            }
        }
    }
}

/**
 * Stacks the main content above the button module, with the column padded by the bottom
 * navigation-bar inset so the buttons stay clear of it.
 */
@Composable
internal fun ActionSheetLayout(mainContent: @Composable () -> Unit, buttonModule: @Composable () -> Unit) {
    Column(
        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight will give the content a chance to take only as much space as they need
        // and will prevent it from overlapping with the button module
        Box(
            modifier = Modifier.weight(1f, fill = false),
            contentAlignment = Alignment.TopStart,
        ) {
            mainContent()
        }

        // This slot has no weight, so the Column measures it before the weighted content box. The
        // content is then limited to the height left over, and the buttons always get their own
        // height.
        buttonModule()
    }
}

/**
 * Draws a size-48 round button at the top end of the enclosing Box, with 12dp padding. It uses a
 * neutral icon style on the sheet's background color.
 */
@Composable
internal fun BoxScope.CloseButton(onClick: () -> Unit, hasScrolled: () -> Boolean, backgroundColor: Color) {
    // derivedStateOf re-reads hasScrolled whenever the state it reads changes, but it triggers
    // recomposition only when the Boolean result flips. For example, scrolling from 10px to 50px
    // causes no recomposition here.
    val wasContentScrolled: Boolean by remember {
        derivedStateOf {
            hasScrolled()
        }
    }
    // Until the content has scrolled, borderColors is null and no shadow is drawn. Once it has
    // scrolled, the button gains a border and shadow so it stands apart from the content beneath
    // it.
    RoundButton(
        "ActionSheet:close",
        onClick = onClick,
        icon = painterResource(R.drawable.material_close),
        contentDescription = stringResource(R.string.safex_a11y_close_action),
        colors = RoundButtonDefaults.iconNeutralColors(
            backgroundColor,
            AppTheme.colors.contentBackup,
            pressedContentColor = AppTheme.colors.contentBackup,
        ),
        borderColors = RoundButtonDefaults.borderColors().takeIf { wasContentScrolled },
        drawShadow = wasContentScrolled,
        modifier =
        Modifier.align(Alignment.TopEnd).padding(12.dp).semantics(mergeDescendants = false) {
            // As a traversal group with index 1f, screen readers visit the close button after
            // sibling elements that keep the default index 0, so the sheet content is read first.
            isTraversalGroup = true
            traversalIndex = 1f
        },
        size = RoundButtonSize.S48,
    )
}
