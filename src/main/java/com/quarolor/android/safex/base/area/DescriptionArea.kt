package com.quarolor.android.safex.base.area

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.cell.Cell
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.box.TaggedSubtext
import com.quarolor.android.safex.base.internal.box.TaggedTitle
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Slot content for [DescriptionArea]: the icon and the image shown above the title.
 */
object DescriptionArea {

    enum class IconSize(val size: Dp) {
        Normal(48.dp),
    }

    /**
     * An icon above the title, tinted with the primary colour unless another tint is given
     * (Color.Unspecified keeps the painter's own colours).
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        size: IconSize = IconSize.Normal,
        tint: Color = AppTheme.colors.primaryBase,
    ) = androidx.compose.material.Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(top = 24.dp, bottom = 16.dp)
            .size(size.size),
        tint = tint,
    )

    /**
     * An image above the title, as wide as the area.
     */
    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) = androidx.compose.foundation.Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .padding(top = 24.dp, bottom = 16.dp)
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 *
 * A component that allows the rendering of a header inside a cell.
 ####  General Parameters
 The DescriptionArea component has the following parameters:
 - `testTag`: A string used as a test tag.**Required**.
 - `modifier`: A Modifier object that allows customization of the DescriptionArea appearance and behavior.
 - `title`*(Optional)*: A composable function representing the header title content.
 - `subText`*(Optional)*: A composable function representing the detail content.
 - `actionText`*(Optional)*: A string used as the action button's text.
 - `actionColor` *(Optional)*: The colors of the action button.
 - `image`*(Optional)*: A composable function representing the header image content.
 - `actionIcon` *(Optional)*: A composable function representing the header action icon content. Shown only when `topRightButton` is null.
 - `topRightButton`*(Optional)*: A composable function representing the  content that will be displayed in the top-right corner of the header.
 - `badge`*(Optional)*: A composable function representing the badge content.
 - `textStyle` *(Optional)*: A text style for the title text.
 - `onActionIconClick`*(Optional)*: A lambda function that is invoked when the actionIcon content is clicked.
 - `onActionTextClick`*(Optional)*: A lambda function that is invoked when the actionText content is clicked.
 - `bottomPadding` *(Optional)*: Add bottom padding for the component.
  */
@Composable
public fun DescriptionArea(
    testTag: String,
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    subText: @Composable (() -> Unit)? = null,
    actionText: String? = null,
    actionColor: ButtonColors = TextButtonDefaults.colors(),
    image: @Composable (() -> Unit)? = null,
    actionIcon: @Composable (() -> Unit)? = null,
    badge: @Composable (() -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = AppTheme.typography.title,
    onActionIconClick: () -> Unit = { },
    onActionTextClick: () -> Unit = { },
    bottomPadding: Dp = DescriptionAreaDefaults.BottomPadding
) {
    Cell(
        modifier = Modifier.testTagsAsResourceId(testTag)
    ) {
        // Arguments are positional and must follow the parameter order of DescriptionAreaContent;
        // `title` arrives there as `text`.
        DescriptionAreaContent(
            modifier,
            image,
            title,
            textStyle,
            subText,
            actionIcon,
            badge,
            topRightButton,
            actionText,
            actionColor,
            onActionIconClick,
            onActionTextClick,
            bottomPadding
        )
    }
}

/**
 * Slots stack in a fixed order: image, title, subtext, action button, badge. A missing image still
 * leaves a 24dp spacer at the top, while the other missing slots take no space.
 */
@Composable
private fun DescriptionAreaContent(
    modifier: Modifier,
    image: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    textStyle: TextStyle,
    subText: (@Composable () -> Unit)?,
    actionIcon: (@Composable () -> Unit)?,
    badge: (@Composable () -> Unit)?,
    topRightButton: (@Composable () -> Unit)?,
    actionText: String?,
    actionColor: ButtonColors,
    onActionIconClick: () -> Unit,
    onActionTextClick: () -> Unit,
    bottomPadding: Dp
) {
    // The caller's modifier comes before the 24dp side padding, so any size or background it sets
    // wraps the inset. Merging descendants makes the whole area read as one accessibility node.
    MainLayout(
        modifier = modifier
            .padding(
                start = 24.dp,
                top = 0.dp,
                end = 24.dp,
                bottom = bottomPadding
            )
            .semantics(mergeDescendants = true) { },
        middle = {
            if (image == null)
                Spacer(Modifier.height(24.dp)) else image()
            if (text != null) {
                // The style and color are provided outside TaggedTitle so the caller's title text
                // picks them up.
                ProvideTextStyle(textStyle) {
                    ProvideContentColor(AppTheme.colors.contentBase) {
                        TaggedTitle {
                            text()
                        }
                    }
                }
            }
            if (subText != null) {
                // Subtext always uses this body style; `textStyle` applies only to the title.
                ProvideTextStyle(AppTheme.typography.bodyNormalLight) {
                    ProvideContentColor(AppTheme.colors.contentBase) {
                        TaggedSubtext(
                            modifier = Modifier.padding(top = 8.dp)
                        ) {
                            subText()
                        }
                    }
                }
            }
            if (actionText != null) {
                // The test tag is fixed, so two DescriptionAreas on one screen will share the same
                // button tag.
                TextButton(
                    testTag = "DescriptionArea:text-button",
                    onClick = onActionTextClick,
                    text = actionText,
                    modifier = Modifier.padding(top = 24.dp),
                    colors = actionColor
                )
            }
            if (badge != null) {
                Box(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .testTagsAsResourceId("DescriptionArea:badge"),
                    contentAlignment = Alignment.TopStart
                ) {
                    badge()
                }
            }
        },
        topRight = {
            if (topRightButton != null) {
                // The action icon is shown only when this button is absent, so the two never fill
                // the top-right corner together.
                topRightButton()
            }
        },
        right = {
            if (topRightButton == null && actionIcon != null) {
                // Remembered so the ripple keeps its interaction state across recompositions.
                val interactionSource =
                    remember { MutableInteractionSource() }
                // The modifier order sets the touch target: the clickable sits outside the inner
                // padding, so the tappable area is 16 + 24 + 12 = 52dp wide and 12 + 24 + 12 =
                // 48dp tall around a 24dp icon. The unbounded ripple is drawn beyond that box.
                Box(
                    modifier = Modifier
                        .overlappingPadding(12.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(
                                bounded = false,
                                color = AppTheme.colors.contentMuted
                            ),
                            onClick = onActionIconClick
                        )
                        .padding(
                            start = 16.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 12.dp
                        )
                        .size(24.dp)
                        .testTagsAsResourceId("DescriptionArea:action-icon")
                        .semantics {
                            // The Box is clickable but has no button role of its own, so the role
                            // is set here for accessibility services.
                            role = Role.Button
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The icon is tinted with the primary color rather than the content color used
                    // for the text.
                    ProvideContentColor(AppTheme.colors.primaryBase) {
                        actionIcon()
                    }
                }
            }
        },
        rightVerticalAlignment = Alignment.Bottom,
        contentPadding = PaddingValues(0.dp)
    )
}
