/*
 * Draws a circular badge whose diameter, vertical padding, font size and colors come from a
 * RoundBadgeSize and a BadgeColors. RoundBadge does the work: it picks dp or sp units from
 * enableFontScaling, provides the content color and a text style, then centers the caller's
 * content in a clipped circle. The other five functions call RoundBadge with a fixed color set
 * from RoundBadgeDefaults and pass every other argument through unchanged.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.toDp
import com.quarolor.android.safex.base.internal.toSp
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun RoundBadge(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    colors: BadgeColors = RoundBadgeDefaults.negativeColors(),
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    // With scaling on, the size number is read as sp and turned into dp, so the circle grows with
    // the user's font scale. With it off, the same number is a fixed dp, so the circle keeps one
    // diameter.
    val badgeSize = if (enableFontScaling) {
        size.badgeSize.sp.toDp()
    } else size.badgeSize.dp

    // This remember is keyed on size, so the padding is recomputed whenever size changes.
    val paddingVertical = remember(size) {
        // Size16 and Size20 get 2dp and Size24 gets 4dp. The when has no else, so a new
        // RoundBadgeSize value will not compile until it gets a branch here.
        mutableStateOf(
            when (size) {
                RoundBadgeSize.Size16 -> 2.dp
                RoundBadgeSize.Size20 -> 2.dp
                RoundBadgeSize.Size24 -> 4.dp
            },
        )
    }

    // Content inside the badge takes this color from the provided value unless it sets its own.
    ProvideContentColor(colors.contentColor().value) {
        // This is the reverse of badgeSize. With scaling on, the font size stays in sp and scales
        // along with the circle. With it off, a dp value turned into sp cancels the font scale, so
        // the text stays as fixed as the circle.
        val fontSize = if (enableFontScaling) {
            size.fontSize.sp
        } else {
            size.fontSize.dp.toSp()
        }
        // Setting lineHeight to Unspecified drops the theme style's line height, so the text takes
        // no more height than its font needs.
        ProvideTextStyle(
            AppTheme.typography.bodyFootageMedium.copy(
                fontSize = fontSize,
                lineHeight = TextUnit.Unspecified,
            ),
        ) {
            // Clip comes before background so the fill is round. Padding comes after background,
            // so it shrinks only the content area inside the circle and not the circle itself.
            Box(
                modifier = modifier
                    .testTagsAsResourceId(testTag)
                    .clip(CircleShape)
                    .size(badgeSize)
                    .background(color = colors.backgroundColor().value)
                    .padding(vertical = paddingVertical.value)
                    .semantics(mergeDescendants = false) {},
                contentAlignment = Alignment.Center,
                content = content,
            )
        }
    }
}

/**
 * Fixes the neutral color set.
 */
@Composable
fun RoundBadgeNeutral(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    RoundBadge(
        testTag = testTag,
        modifier = modifier,
        size = size,
        colors = RoundBadgeDefaults.neutralColors(),
        enableFontScaling = enableFontScaling,
        content = content,
    )
}

/**
 * Gives the same colors as RoundBadge's default.
 */
@Composable
fun RoundBadgeNegative(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    RoundBadge(
        testTag = testTag,
        modifier = modifier,
        size = size,
        colors = RoundBadgeDefaults.negativeColors(),
        enableFontScaling = enableFontScaling,
        content = content,
    )
}

/**
 * Fixes the constant primary color set.
 */
@Composable
fun RoundBadgeConstantPrimary(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    RoundBadge(
        testTag = testTag,
        modifier = modifier,
        size = size,
        colors = RoundBadgeDefaults.constantPrimaryColors(),
        enableFontScaling = enableFontScaling,
        content = content,
    )
}

/**
 * Fixes the constant secondary color set.
 */
@Composable
fun RoundBadgeConstantSecondary(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    RoundBadge(
        testTag = testTag,
        modifier = modifier,
        size = size,
        colors = RoundBadgeDefaults.constantSecondaryColors(),
        enableFontScaling = enableFontScaling,
        content = content,
    )
}

/**
 * Fixes the constant negative color set.
 */
@Composable
fun RoundBadgeConstantNegative(
    testTag: String,
    modifier: Modifier = Modifier,
    size: RoundBadgeSize = RoundBadgeSize.Size24,
    enableFontScaling: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    RoundBadge(
        testTag = testTag,
        modifier = modifier,
        size = size,
        colors = RoundBadgeDefaults.constantNegativeColors(),
        enableFontScaling = enableFontScaling,
        content = content,
    )
}
