package com.quarolor.android.safex.base.tile

import action.ClickAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.utils.ProvideTextStyle
import unnamed.AppTheme

/**
 * When the caller passes no interaction source, a default one is remembered at this call site, so
 * it survives recomposition.
 */
@Composable
fun CameraTileLarge(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    overlayMessage: (@Composable () -> Unit)? = null,
    badges: (@Composable () -> Unit)? = null,
    isWarning: Boolean = false,
    hasNewEvents: Boolean = false,
    interactionSource: MutableInteractionSource = remember(::MutableInteractionSource),
    onClick: ClickAction? = null,
) {
    // A null overlayMessage stays null instead of becoming an empty styled wrapper, so the
    // internal tile can still tell that no overlay was given. The 16:9 ratio gives about 1.78
    // width per unit of height.
    CameraTileInternal(
        testTag = testTag,
        aspectRatio = 16f / 9f,
        textSpacing = 22.dp,
        title = {
            ProvideTextStyle((AppTheme.typography.bodyNormalMedium), 22.dp, 29.dp) {
                title()
            }
        },
        modifier = modifier,
        image = image,
        icon = icon,
        overlayMessage = overlayMessage?.let {
            {
                ProvideTextStyle((AppTheme.typography.bodySmallMedium), 20.dp, 26.dp) {
                    it()
                }
            }
        },
        badges = badges,
        isWarning = isWarning,
        hasNewEvents = hasNewEvents,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

@Composable
fun CameraTileSmall(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    overlayMessage: (@Composable () -> Unit)? = null,
    badges: (@Composable () -> Unit)? = null,
    isWarning: Boolean = false,
    hasNewEvents: Boolean = false,
    interactionSource: MutableInteractionSource = remember(::MutableInteractionSource),
    onClick: ClickAction? = null,
) {
    // Same layout as the large tile, but with a 1.6 ratio (200 wide gives 125 high), 2.dp text
    // spacing and smaller title and overlay styles.
    CameraTileInternal(
        testTag = testTag,
        aspectRatio = 1.6f,
        textSpacing = 2.dp,
        title = {
            ProvideTextStyle((AppTheme.typography.bodySmallMedium), 20.dp, 27.dp) {
                title()
            }
        },
        modifier = modifier,
        image = image,
        icon = icon,
        overlayMessage = overlayMessage?.let {
            {
                ProvideTextStyle((AppTheme.typography.bodyFootageMedium), 18.dp, 24.dp) {
                    it()
                }
            }
        },
        badges = badges,
        isWarning = isWarning,
        hasNewEvents = hasNewEvents,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}
