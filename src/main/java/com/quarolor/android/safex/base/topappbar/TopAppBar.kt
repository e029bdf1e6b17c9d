/*
 * Builds an app top bar from Compose pieces: a TopAppBar object groups one shared Button with its
 * icon, text, close and navigate-up variants plus a self-shrinking Title, and top-level TopAppBar
 * functions wrap the Material TopAppBar. Every button variant delegates to Button, which applies
 * the touch size, ripple and click handling and provides content color and text style to whatever
 * it draws. The string overload and TopAppBarSimple both end in the slot-based TopAppBar, which
 * wraps each slot with the text style and the colors from TopAppBarColors. Each button remembers
 * its own interaction source unless the caller passes one, and that source drives both the ripple
 * and the pressed color.
 */
package com.quarolor.android.safex.base.topappbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import com.quarolor.android.safex.base.internal.ProvideContentAlpha

/**
 * The object is both a namespace for the bar's building blocks and the receiver type of the title
 * and navigationButton slots, so code inside those slots can call Title or NavigateUpButton
 * without qualifying them.
 */
@Suppress("LongParameterList")
object TopAppBar {

    /**
     * Each tag is applied through testTagsAsResourceId; Title marks itself with the TopAppBar tag
     * rather than the whole bar.
     */
    object Tags {
        const val TopAppBar = "TopAppBar"
        const val NavigationButton = "TopAppBar:navigation-button"
        const val CloseButton = "TopAppBar:close-button"
    }

    /**
     * The test tag is fixed to Tags.CloseButton here, unlike NavigateUpButton, and the default
     * icon and description are resolved from resources during composition.
     */
    @Composable
    fun CloseButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        icon: Painter = painterResource(R.drawable.close),
        contentDescription: String = stringResource(R.string.safex_a11y_close_action),
        enabledState: EnabledState = Enabled,
        colors: ButtonColors = TopAppBarDefaults.topAppBarButtonColors(),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        Button(
            testTag = Tags.CloseButton,
            onClick = onClick,
            modifier = modifier,
            enabledState = enabledState,
            colors = colors,
            interactionSource = interactionSource,
        ) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
            )
        }
    }

    /**
     * Same shape as CloseButton, but the caller must supply the tag, icon and description because
     * none have defaults.
     */
    @Composable
    fun ActionButton(
        testTag: String,
        icon: Painter,
        contentDescription: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        colors: ButtonColors = TopAppBarDefaults.topAppBarButtonColors(),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        Button(
            testTag,
            onClick = onClick,
            modifier = modifier,
            enabledState = enabledState,
            colors = colors,
            interactionSource = interactionSource,
        ) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
            )
        }
    }

    @Composable
    fun TextButton(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        colors: ButtonColors = TopAppBarDefaults.topAppBarButtonColors(),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        Button(
            testTag,
            onClick = onClick,
            modifier = modifier,
            enabledState = enabledState,
            colors = colors,
            interactionSource = interactionSource,
        ) {
            // maxWidth is the room left inside Button after its 12dp padding, and LocalTextStyle
            // here is the navbarButtonMedium style that Button provides.
            BoxWithConstraints {
                val localDensity = LocalDensity.current
                // The fitted size comes from the text, that width and the style, with
                // TopAppBarButtonMinTextSize as the floor; if even that size is too wide, the
                // single line ellipsizes.
                val fontSize = getFittedFontSize(
                    text = text,
                    maxWidth = maxWidth,
                    textStyle = LocalTextStyle.current,
                    minFontSize = TopAppBarDefaults.TopAppBarButtonMinTextSize,
                )
                Text(
                    text = text,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTextStyle.current,
                )
            }
        }
    }

    /**
     * All button variants funnel through here, so touch size, ripple, click rules and content
     * color are set in one place.
     */
    @Composable
    fun Button(
        testTag: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        colors: ButtonColors = TopAppBarDefaults.topAppBarButtonColors(),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        content: @Composable () -> Unit,
    ) {
        // Pressed state feeds contentColor below, so the content recolors while a finger is down.
        val isPressed by interactionSource.collectIsPressedAsState()
        val minTouchTarget = 48.dp
        // sizeIn comes before padding, so the 48dp minimum includes the 12dp padding on each side:
        // a 24dp icon yields exactly 48dp. The ripple is unbounded with a 24dp radius, half that
        // minimum, so it can spread past the padded content.
        val buttonModifier = modifier
            .testTagsAsResourceId(testTag)
            .sizeIn(minWidth = minTouchTarget, minHeight = minTouchTarget)
            .padding(12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false,
                    radius = 24.dp,
                    color = colors.rippleColor().value,
                ),
                // Pseudo-disabled buttons still react to clicks.
                enabled = enabledState.enabled() || enabledState.pseudoDisabled(),
                role = Role.Button,
                onClick = onClick,
            )

        Box(
            modifier = buttonModifier,
            contentAlignment = Alignment.Center,
        ) {
            // The color depends on both enabledState and isPressed, and the text style set inside
            // is what TextButton reads back through LocalTextStyle.
            ProvideContentColor(colors.contentColor(enabledState, isPressed).value) {
                ProvideTextStyle(AppTheme.typography.navbarButtonMedium) {
                    content()
                }
            }
        }
    }

    /**
     * Unlike CloseButton, the test tag can be overridden here, and it defaults to
     * Tags.NavigationButton.
     */
    @Composable
    fun NavigateUpButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        testTag: String = Tags.NavigationButton,
        icon: Painter = painterResource(R.drawable.backarrow_android),
        contentDescription: String = stringResource(R.string.safex_a11y_back_action),
        colors: ButtonColors = TopAppBarDefaults.topAppBarButtonColors(),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        Button(
            testTag,
            onClick = onClick,
            modifier = modifier,
            enabledState = enabledState,
            colors = colors,
            interactionSource = interactionSource,
        ) {
            Icon(painter = icon, contentDescription = contentDescription)
        }
    }

    /**
     * As an extension on TopAppBar, it is in scope without qualification only inside the bar's
     * receiver slots.
     */
    @Composable
    fun TopAppBar.Title(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        val styleFontSize = LocalTextStyle.current.fontSize
        // This starts at the ambient style size, which inside the slot-based TopAppBar is
        // navbarTitle.
        var fontSize by remember { mutableStateOf(styleFontSize) }

        Text(
            text = text,
            modifier = modifier.testTagsAsResourceId(Tags.TopAppBar).padding(end = 4.dp),
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                // Shrink the title to fit, but never below the minimum size.
                val newFontSize = getFittedFontSize(textLayoutResult, fontSize)
                fontSize = if (newFontSize <= TopAppBarDefaults.TopAppBarTitleMinTextSize) {
                    TopAppBarDefaults.TopAppBarTitleMinTextSize
                } else {
                    newFontSize
                }
            },
            style = LocalTextStyle.current,
        )
    }
}

/**
 * Wraps the plain string in Title and hands it to the slot-based overload, keeping the navigation
 * button, actions and colors as given.
 */
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationButton: (@Composable (TopAppBar.() -> Unit))? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) = TopAppBar(
    title = { Title(title) },
    modifier = modifier,
    navigationButton = navigationButton,
    actions = actions,
    colors = colors,
)

/**
 * A null onNavigateUpButtonClick passes a null navigationButton, so the bar gets no navigation
 * slot at all. A null onCloseButtonClick leaves the actions lambda drawing nothing.
 */
@Composable
fun TopAppBarSimple(
    title: String,
    onNavigateUpButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    onCloseButtonClick: (() -> Unit)? = null,
) = TopAppBar(
    title = title,
    modifier = modifier,
    navigationButton = onNavigateUpButtonClick?.let { { NavigateUpButton(it) } },
    actions = { onCloseButtonClick?.let { TopAppBar.CloseButton(it) } },
    colors = colors
)

/**
 * Every other overload ends here; each slot gets its own content color from colors before the
 * Material bar lays it out.
 */
@Composable
fun TopAppBar(
    title: @Composable TopAppBar.() -> Unit,
    modifier: Modifier = Modifier,
    navigationButton: (@Composable TopAppBar.() -> Unit)? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) {
    // The title runs with the navbarTitle style and titleContentColor, which Title picks up
    // through LocalTextStyle and the provided color.
    val titleText: @Composable () -> Unit = {
        ProvideTextStyle(AppTheme.typography.navbarTitle) {
            ProvideContentColor(colors.titleContentColor) {
                // The TopAppBar object itself is the receiver, giving the slot access to Title and
                // the button functions.
                TopAppBar.title()
            }
        }
    }
    // This is the Material (not Material3) TopAppBar with no elevation. Its navigationIcon is null
    // when no navigation button is given, so that slot is left out.
    androidx.compose.material.TopAppBar(
        title = { ProvideContentAlpha(content = titleText) },
        modifier = modifier,
        navigationIcon = navigationButton?.let {
            {
                ProvideContentAlpha {
                    ProvideContentColor(colors.navigationIconContentColor) {
                        TopAppBar.navigationButton()
                    }
                }
            }
        },
        actions = {
            ProvideContentAlpha {
                ProvideContentColor(colors.actionIconContentColor) {
                    // maxWidth is whatever width the Material bar offers the actions slot; with
                    // 300dp offered, the Row below is capped at 105dp.
                    BoxWithConstraints {
                        // Actions take at most 35% of the bar's width, aligned to the end
                        Row(
                            modifier = Modifier.sizeIn(maxWidth = maxWidth * .35f),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            actions()
                        }
                    }
                }
            }
        },
        backgroundColor = colors.backgroundColor,
        contentColor = colors.titleContentColor,
        elevation = 0.dp,
    )
}
