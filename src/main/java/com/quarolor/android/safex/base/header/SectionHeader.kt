package com.quarolor.android.safex.base.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import unnamed.AppTheme

object SectionHeader {

    @Composable
    fun IconButton(
        painter: Painter,
        contentDescription: String?,
        onClick: () -> Unit,
        colors: ButtonColors = TextButtonDefaults.colors(),
        enabledState: EnabledState = Enabled,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // With no indication on the clickable, this pressed state drives the only press feedback,
        // the icon tint.
        val isPressed by interactionSource.collectIsPressedAsState()
        // The click area wraps the inner padding, so the touch target is 12 + 24 + 12 = 48dp wide
        // and 16 + 24 + 8 = 48dp tall around the 24dp icon.
        Box(
            Modifier
                .testTagsAsResourceId(SectionHeader.Tags.ActionButton)
                .overlappingPadding(12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    // Pseudo-disabled buttons stay clickable
                    enabled = enabledState.enabled() || enabledState.pseudoDisabled(),
                    role = Role.Button,
                    onClick = onClick,
                )
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp)
                .size(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painter,
                tint = colors.contentColor(enabledState, pressed = isPressed).value,
                contentDescription = contentDescription,
            )
        }
    }

    @Composable
    fun TextButton(
        text: String,
        onClick: () -> Unit,
        colors: ButtonColors = TextButtonDefaults.colors(),
        enabledState: EnabledState = Enabled,
    ) {
        // BoxWithConstraints supplies maxWidth for the font fitting below.
        BoxWithConstraints(modifier = Modifier.padding(bottom = 8.dp)) {
            val style = AppTheme.typography.bodySmallMedium
            // The same value sets the start padding and is subtracted from the width given to font
            // fitting. End padding is 0, so only the start side is removed: a 100dp maxWidth fits
            // the text into 88dp.
            val horizontalPadding = 12.dp
            // maxLines must match the value passed to getFittedFontSize, or the fitted size may
            // not fit the lines shown.
            TextButton(
                testTag = SectionHeader.Tags.ActionButton,
                onClick = onClick,
                text = text,
                colors = colors,
                state = enabledState,
                padding = PaddingValues(
                    start = horizontalPadding,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 8.dp
                ),
                textAlign = TextAlign.End,
                maxLines = 3,
                style = style,
                fontSize = getFittedFontSize(
                    text = text,
                    availableWidth = maxWidth - horizontalPadding,
                    baseStyle = style,
                    baseFontSize = 12.sp,
                    maxLines = 3
                )
            )
        }
    }

    object Tags {
        /**
         * Both IconButton and TextButton use this tag, so a test can find the action with either
         * form.
         */
        const val ActionButton = "SectionHeader:action-button"
    }

    enum class TextType {
        Default,
        Strong,
    }
}
