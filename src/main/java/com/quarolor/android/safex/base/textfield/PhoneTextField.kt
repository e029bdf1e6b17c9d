/*
 * Draws the tappable country-code prefix of a phone field as a clickable Box that holds a single
 * Text. One interaction source feeds both the click ripple and the pressed-state read, so they
 * always react to the same press. The text color comes from the given PrefixTextColor, based on
 * the enabled flag and whether the prefix is pressed.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Serves as a namespace, so callers write PhoneTextField.CountryCodeButton.
 */
object PhoneTextField {
    /**
     * The default interactionSource is remembered, so it survives recomposition. A disabled button
     * ignores clicks and also passes enabled = false to the color choice.
     */
    @Composable
    fun CountryCodeButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        testTag: String = "PhoneTextField:county-code",
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        colors: PrefixTextColor = TextFieldDefaults.prefixTextColor(),
    ) {
        // Clickable comes before padding, so the bounded ripple and the touch area also cover the
        // padding.
        Box(
            modifier = modifier
                .testTagsAsResourceId(testTag)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = true,
                        color = AppTheme.colors.contentMuted
                    ),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                )
                .padding(TextFieldDefaults.prefixPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // A caller that passes its own interactionSource can watch the same presses that
            // recolor this text.
            val isPressed = interactionSource.collectIsPressedAsState().value
            Text(
                text = text,
                color = colors.prefixTextColor(
                    enabled = enabled,
                    isPressed = isPressed
                ),
                style = AppTheme.typography.bodyNormalMedium,
            )
        }
    }
}
