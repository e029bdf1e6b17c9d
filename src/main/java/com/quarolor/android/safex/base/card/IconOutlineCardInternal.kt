/*
 * Renders a width-capped outline card that shows an optional icon, title, subtext and top-right
 * button. IconOutlineCardInternal builds one modifier chain for size, shadow, clipping, fill,
 * border and click handling, then passes the content to MainLayout's left, middle and right slots.
 * Colors default to theme values.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.box.CardStart
import com.quarolor.android.safex.base.internal.box.CardSubtext
import com.quarolor.android.safex.base.internal.box.CardTitle
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Passing Color.Unspecified for either color falls back to the theme default. The card is
 * clickable, with a ripple, only when onClick is non-null; otherwise interactionSource goes
 * unused.
 */
@Composable
fun IconOutlineCardInternal(
    testTag: String,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    borderColor: Color = AppTheme.colors.depthBorder,
    backgroundColor: Color = AppTheme.colors.surface,
    hasShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
) {
    // Shadow, clip and border all use this one shape, so their outlines match.
    val shape = AppTheme.shapes.medium
    val rippleIndication = ripple(color = AppTheme.colors.contentMuted)
    // Order matters here. widthIn followed by fillMaxWidth fills the parent up to 488dp: a 600dp
    // parent gives 488dp and a 320dp parent gives 320dp. The shadow comes before clip, so it is
    // not cut off. Clip comes before background and clickable, so the fill and the ripple follow
    // the rounded shape.
    Box(
        modifier
            .testTagsAsResourceId(testTag)
            .widthIn(max = 488.dp)
            .fillMaxWidth()
            .then(
                // The shadow is only drawn in the light theme
                if (!isSystemInDarkTheme() && hasShadow) {
                    // The current layout direction is passed as its enum ordinal, not as the
                    // LayoutDirection value.
                    Modifier.drawShadow(
                        color = AppTheme.colors.shadow,
                        shape = shape,
                        alpha = 0.15f,
                        layoutDirection = LocalLayoutDirection.current.ordinal,
                    )
                } else Modifier
            )
            .clip(shape)
            .background(
                if (backgroundColor != Color.Unspecified) backgroundColor else AppTheme.colors.surface,
            )
            .border(
                1.dp,
                if (borderColor != Color.Unspecified) borderColor else AppTheme.colors.depthBorder,
                shape,
            )
            .then(
                if (onClick != null)
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = rippleIndication,
                        onClick = onClick,
                    )
                else Modifier
            ),
    ) {
        // PaddingValues(0.dp, 16.dp) adds 16dp above and below and nothing at the sides. The right
        // slot is aligned to the top. CardStart receives icon even when it is null.
        MainLayout(
            left = {
                CardStart(icon)
            },
            middle = {
                if (title != null)
                    CardTitle { title() }
                if (subText != null)
                    CardSubtext { subText() }
            },
            right = {
                if (topRightButton == null) {
                    // A 16dp spacer fills the right slot when there is no button.
                    Spacer(modifier = Modifier.width(16.dp))
                } else {
                    // The button is placed directly, with no added spacing.
                    topRightButton()
                }
            },
            contentPadding = PaddingValues(0.dp, 16.dp),
            rightVerticalAlignment = Alignment.Top,
        )
    }
}
