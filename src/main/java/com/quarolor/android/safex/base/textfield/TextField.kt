package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 *
 * TextField provides a set of predefined text input components.
 *
 */
public object TextField {
    /**
     * Safe TextField Right Icon button component.
     *
     * @param painter [Painter] for Right Icon Button
     * @param modifier [Modifier] for the Right Icon Button
     * @param testTag [String] tag to test the Right Icon Button.
     * @param enabled [Boolean] defines if the Right Icon Button is enabled or disabled, `true` by default.
     * @param iconSize [Dp] Icon size of the Right Icon Button, [TextFieldDefaults.rightIconSize] by default.
     * @param colors [RightIconButtonColors] that will be used to resolve the color of the Right Icon Button in different states.
     * @param onClick Click action for Right Icon
     * @param contentDescription [String] for accessibility
     *
     * @see [SecureTextField]
     *
     */
    @Composable
    public fun RightIcon(
        painter: Painter,
        onClick: () -> Unit,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        testTag: String = TextFieldDefaults.Tags.RightIconButton,
        enabled: Boolean = true,
        iconSize: Dp = TextFieldDefaults.rightIconSize,
        colors: RightIconButtonColors = TextFieldDefaults.rightIconButtonColors(),
    ) {
        // enabled and colors go only to the button wrapper, never to the Icon, so any disabled or
        // content styling comes from the button and its colors. The Icon below only draws the
        // painter.
        RightIconButton(
            testTag = testTag,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = colors,
        ) {
            // The icon's size is set by iconSize alone, apart from the button's own size. With a
            // null contentDescription, the icon carries no accessibility label of its own.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
            )
        }
    }
}
