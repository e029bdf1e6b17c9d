/*
 * Draws the trailing icon button of a text field and tints its content by enabled and pressed
 * state. One interaction source both drives the IconButton's press tracking and feeds the color
 * choice, so the tint changes while the button is held. A theme ripple color is provided around
 * the button.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
internal fun RightIconButton(
    testTag: String,
    onRightIconClicked: () -> Unit,
    isEnabled: Boolean,
    colors: RightIconButtonColors,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // The ripple configuration applies only inside this block, so the press ripple uses
    // contentMuted.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            AppTheme.colors.contentMuted
        )
    ) {
        // Press state must come from the same interactionSource handed to IconButton below, or
        // isPressed would never turn true.
        val isPressed by interactionSource.collectIsPressedAsState()
        IconButton(
            onClick = onRightIconClicked,
            modifier = modifier
                .testTagsAsResourceId(testTag)
                .size(TextFieldDefaults.rightIconButtonSize),
            enabled = isEnabled,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = colors.contentColor(isEnabled, isPressed)
            ),
            interactionSource = interactionSource,
            content = content
        )
    }
}

private fun RightIconButtonColors.contentColor(
    isEnabled: Boolean,
    isPressed: Boolean
): Color {
    // Disabled wins over pressed: isEnabled false with isPressed true yields disabledContentColor.
    return when {
        !isEnabled -> disabledContentColor
        isPressed -> pressedContentColor
        else -> contentColor
    }
}
