package com.quarolor.android.safex.base.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.quarolor.android.safex.base.internal.ProvideRippleTheme
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.state.pseudoDisabled

/**
 * All four ripple alphas are 1, so the ripple draws at full opacity in every state. An unspecified
 * colour leaves the colour to the ripple's default.
 */
val SolidRippleTheme = RippleConfiguration(
    color = Color.Unspecified,
    rippleAlpha = RippleAlpha(1f, 1f, 1f, 1f)
)

/**
 * Button component.
 *
 * @param onClick Defines callback when button is clicked.
 * @param modifier The modifier to be applied to the button.
 * @param enabledState Defines [EnabledState] of the button.
 * @param shape Defines the shape of the button. To be used for clipping content and button background.
 * @param colors The colors of the button.
 * @param border The border of the button.
 * @param contentPadding The padding values to apply to the content of the button.
 * @param contentAlignment Defines the alignment of the button content.
 * @param minWidth The minimum width of the button.
 * @param indication Defines appearance for ripple effect.
 * @param interactionSource The [MutableInteractionSource] representing the stream of [Interaction]s for this button.
 *               You can create and pass in your own `remember`ed instance to observe.
 * @param content The content of the button.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = Enabled,
    shape: Shape = RectangleShape,
    colors: ButtonColors,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    contentAlignment: Alignment = Alignment.Center,
    minWidth: Dp = ButtonDefaults.MinWidth,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.() -> Unit
) {

    // The same interactionSource goes to clickable, so presses here update the background colour.
    val pressed by interactionSource.collectIsPressedAsState()

    ProvideRippleTheme(SolidRippleTheme) {

        // Pseudo-disabled buttons stay clickable, so onClick still fires; only a fully disabled
        // state turns clicks off.
        val enabled = enabledState.enabled() || enabledState.pseudoDisabled()

        // Order matters: clip comes before background so the fill follows the shape. The clickable
        // below passes a null indication because the ripple is drawn by the first child box
        // instead.
        Box(
            modifier = modifier
                .defaultMinSize(
                    minWidth = minWidth
                )
                .widthIn(
                    max = ButtonDefaults.MaxWidth
                )
                .clip(
                    shape = shape
                )
                .then(
                    if (border != null) {
                        // The border uses the same shape as the clip so the outline matches the
                        // visible edge.
                        Modifier.border(
                            border = border,
                            shape = shape
                        )
                    } else {
                        // The empty Modifier leaves the chain unchanged when there is no border.
                        Modifier
                    }
                )
                .background(
                    color = colors.backgroundColor(
                        enabledState,
                        pressed
                    ).value
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                    onClickLabel = null,
                    role = Role.Button
                )
                .semantics(mergeDescendants = true) {
                    // Pseudo-disabled is reported in semantics while the node stays clickable, so
                    // accessibility can tell it apart from a plain enabled button.
                    pseudoDisabled = enabledState.pseudoDisabled()
                },
            contentAlignment = contentAlignment,
            content = {

                // semantics remove from ripple
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .indication(
                            interactionSource = interactionSource,
                            indication = indication
                        )
                        .semantics {
                            // The ripple box is hidden from accessibility so the merged semantics
                            // describe only the content.
                            invisibleToUser()
                        }
                )

                Box(
                    modifier = Modifier
                        .padding(
                            paddingValues = contentPadding
                        ),
                    content = content
                )
            }
        )
    }
}
