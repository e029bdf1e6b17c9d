/*
 * Supplies theme-based default color sets and zero content padding for round buttons. Each
 * @Composable factory takes its defaults from AppTheme.colors, lets a caller replace any single
 * state color by a named argument, and passes all values unchanged into SafeDefaultButtonColors,
 * or into SafeBorderColors for borders. The pressedColor parameter is always forwarded as
 * rippleColor, so it is separate from pressedContainerColor. The background factories fill the
 * container with the role's shade and keep content in a neutral button color, while the icon
 * factories keep the container fixed and carry the role's shade in the content. Nothing is stored
 * between calls: every omitted default is evaluated again on each call.
 */
package com.quarolor.android.safex.base.button.round

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.button.BorderColors
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.SafeBorderColors
import com.quarolor.android.safex.base.button.SafeDefaultButtonColors
import com.quarolor.android.safex.base.theme.AppTheme

object RoundButtonDefaults {

    /**
     * Builds the border palette for every button state. The enabled and pressed defaults are both
     * depthBorder, so a press leaves the border unchanged unless pressedBorderColor is passed.
     * Only the disabled state switches to depthBorderDisabled. The public name enabledBorderColor
     * is forwarded to the borderColor parameter of SafeBorderColors, so renaming one side needs a
     * matching change on the other.
     */
    @Composable
    fun borderColors(
        enabledBorderColor: Color = AppTheme.colors.depthBorder,
        disabledBorderColor: Color = AppTheme.colors.depthBorderDisabled,
        pressedBorderColor: Color = AppTheme.colors.depthBorder
    ): BorderColors = SafeBorderColors(
        borderColor = enabledBorderColor,
        disabledBorderColor = disabledBorderColor,
        pressedBorderColor = pressedBorderColor
    )

    /**
     * Filled primary button. The container defaults to primaryBase both at rest and when pressed,
     * so the only pressed feedback by default is primaryPress, passed as rippleColor. Content
     * stays buttonContentBase in all three states. Only the container switches to primaryDisabled
     * when disabled, so a disabled button keeps its label color.
     */
    @Composable
    fun backgroundPrimaryColors(
        containerColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.primaryBase,
        pressedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedColor: Color = AppTheme.colors.primaryPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Same layout as backgroundPrimaryColors with the secondary shades. secondaryBase is the
     * container at rest and when pressed, secondaryPress feeds the ripple, and secondaryDisabled
     * is used only for the disabled container. Overriding containerColor alone leaves
     * pressedContainerColor at secondaryBase, so a custom container needs both arguments to stay
     * the same color on press.
     */
    @Composable
    fun backgroundSecondaryColors(
        containerColor: Color = AppTheme.colors.secondaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.secondaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.secondaryBase,
        pressedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedColor: Color = AppTheme.colors.secondaryPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Unlike most background factories, the pressed container defaults to a different shade from
     * the resting one. constantPositivePressInverted is used for both pressedContainerColor and
     * the ripple, so the pressed state changes the fill itself. Content stays contentConstantBase
     * in every state, including when disabled. The trailing commas in the parameter list and the
     * call make no difference to behavior.
     */
    @Composable
    fun backgroundConstantPositiveColors(
        containerColor: Color = AppTheme.colors.constantPositiveBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = AppTheme.colors.constantPositiveDisabledInverted,
        disabledContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedContainerColor: Color = AppTheme.colors.constantPositivePressInverted,
        pressedContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedColor: Color = AppTheme.colors.constantPositivePressInverted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor,
    )

    /**
     * Caution fill uses surfaceConstant for content. This is the only background factory whose
     * disabled content differs from its enabled content: it switches to scrimMuted. The container
     * moves from cautionBase to cautionDisabled when disabled and stays cautionBase when pressed,
     * with cautionPress supplied as the ripple color.
     */
    @Composable
    fun backgroundCautionColors(
        containerColor: Color = AppTheme.colors.cautionBase,
        contentColor: Color = AppTheme.colors.surfaceConstant,
        disabledContainerColor: Color = AppTheme.colors.cautionDisabled,
        disabledContentColor: Color = AppTheme.colors.scrimMuted,
        pressedContainerColor: Color = AppTheme.colors.cautionBase,
        pressedContentColor: Color = AppTheme.colors.surfaceConstant,
        pressedColor: Color = AppTheme.colors.cautionPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Positive fill follows the primary pattern. The container is positiveBase at rest and when
     * pressed, content is buttonContentBase in all states, positivePress is the ripple, and
     * positiveDisabled applies only to the disabled container.
     */
    @Composable
    fun backgroundPositiveColors(
        containerColor: Color = AppTheme.colors.positiveBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.positiveDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.positiveBase,
        pressedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedColor: Color = AppTheme.colors.positivePress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Negative fill follows the same pattern with negativeBase, negativePress for the ripple, and
     * negativeDisabled for the disabled container only. Content is buttonContentBase in every
     * state.
     */
    @Composable
    fun backgroundNegativeColors(
        containerColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.negativeDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.negativeBase,
        pressedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedColor: Color = AppTheme.colors.negativePress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Solid neutral fill on surfaceConstant. Both container and content change when disabled: the
     * container becomes scrimMuted and the content becomes contentConstantDisabled. The pressed
     * fill stays surfaceConstant, and surfaceConstantBackup is passed as the ripple color.
     */
    @Composable
    fun backgroundConstantNeutralColors(
        containerColor: Color = AppTheme.colors.surfaceConstant,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = AppTheme.colors.scrimMuted,
        disabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        pressedContainerColor: Color = AppTheme.colors.surfaceConstant,
        pressedContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedColor: Color = AppTheme.colors.surfaceConstantBackup
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Differs from backgroundConstantNeutralColors only in the resting and pressed container,
     * which default to scrimBase instead of surfaceConstant. The disabled colors, content colors
     * and surfaceConstantBackup ripple are identical, so both variants look the same when
     * disabled.
     */
    @Composable
    fun backgroundConstantNeutralTransparentColors(
        containerColor: Color = AppTheme.colors.scrimBase,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = AppTheme.colors.scrimMuted,
        disabledContentColor: Color = AppTheme.colors.contentConstantDisabled,
        pressedContainerColor: Color = AppTheme.colors.scrimBase,
        pressedContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedColor: Color = AppTheme.colors.surfaceConstantBackup
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Mirrors backgroundConstantPositiveColors with the negative inverted shades.
     * constantNegativePressInverted is both the pressed container and the ripple color,
     * constantNegativeDisabledInverted fills the disabled container, and content is
     * contentConstantBase in all states.
     */
    @Composable
    fun backgroundConstantNegativeColors(
        containerColor: Color = AppTheme.colors.constantNegativeBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase,
        disabledContainerColor: Color = AppTheme.colors.constantNegativeDisabledInverted,
        disabledContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedContainerColor: Color = AppTheme.colors.constantNegativePressInverted,
        pressedContentColor: Color = AppTheme.colors.contentConstantBase,
        pressedColor: Color = AppTheme.colors.constantNegativePressInverted
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Icon style: the container stays surface in every state, and the role color moves into the
     * content. The content is primaryBase when enabled or pressed and primaryDisabled when
     * disabled. The same primaryDisabled shade is reused as the ripple color, so by default the
     * press tint matches the disabled icon tint.
     */
    @Composable
    fun iconPrimaryColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.primaryBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.primaryDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.primaryBase,
        pressedColor: Color = AppTheme.colors.primaryDisabled
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Secondary icon style with the same structure as iconPrimaryColors. It keeps surface as the
     * container throughout, uses secondaryBase for content, and uses secondaryDisabled for both
     * the disabled content and the ripple.
     */
    @Composable
    fun iconSecondaryColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.secondaryBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.secondaryDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.secondaryBase,
        pressedColor: Color = AppTheme.colors.secondaryDisabled
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Neutral icon style on surface. The ripple default is not a theme token taken as is:
     * compositeOver blends contentDisabled onto surface and is evaluated anew on each call that
     * omits pressedColor. For example, if contentDisabled had alpha 0.4 and surface were opaque,
     * the result would be 40% content color plus 60% surface with full alpha. Changing surface
     * through the theme therefore changes this default as well.
     */
    @Composable
    fun iconNeutralColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.contentBase,
        // Disabled content color blended onto the surface
        pressedColor: Color = AppTheme.colors.contentDisabled.compositeOver(AppTheme.colors.surface)
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Positive icon style: the container is surface in all states, positiveBase is the enabled and
     * pressed content, and positiveDisabled serves as both the disabled content and the ripple
     * color.
     */
    @Composable
    fun iconPositiveColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.positiveBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.positiveDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.positiveBase,
        pressedColor: Color = AppTheme.colors.positiveDisabled
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Caution icon style following the same scheme: cautionBase for enabled and pressed content,
     * cautionDisabled for disabled content and the ripple, and surface as the container
     * throughout.
     */
    @Composable
    fun iconCautionColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.cautionBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.cautionDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.cautionBase,
        pressedColor: Color = AppTheme.colors.cautionDisabled
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Negative icon style: negativeBase for enabled and pressed content, negativeDisabled for
     * disabled content and the ripple, and surface as the container in every state.
     */
    @Composable
    fun iconNegativeColors(
        containerColor: Color = AppTheme.colors.surface,
        contentColor: Color = AppTheme.colors.negativeBase,
        disabledContainerColor: Color = AppTheme.colors.surface,
        disabledContentColor: Color = AppTheme.colors.negativeDisabled,
        pressedContainerColor: Color = AppTheme.colors.surface,
        pressedContentColor: Color = AppTheme.colors.negativeBase,
        pressedColor: Color = AppTheme.colors.negativeDisabled
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Constant icon style where the container stays contentConstantBase in all states and the
     * content is surfaceConstant, switching to scrimMuted when disabled. Unlike the other icon
     * factories, the ripple does not reuse the disabled content shade; it defaults to
     * constantPrimaryPress.
     */
    @Composable
    fun iconConstantNeutralColors(
        containerColor: Color = AppTheme.colors.contentConstantBase,
        contentColor: Color = AppTheme.colors.surfaceConstant,
        disabledContainerColor: Color = AppTheme.colors.contentConstantBase,
        disabledContentColor: Color = AppTheme.colors.scrimMuted,
        pressedContainerColor: Color = AppTheme.colors.contentConstantBase,
        pressedContentColor: Color = AppTheme.colors.surfaceConstant,
        pressedColor: Color = AppTheme.colors.constantPrimaryPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Constant negative icon style on a contentConstantBase container in every state. Content is
     * constantNegativeBaseInverted when enabled or pressed. constantNegativeDisabledInverted is
     * used for both the disabled content and the ripple, following the disabled-shade ripple rule
     * of the surface-based icon factories.
     */
    @Composable
    fun iconConstantNegativeColors(
        containerColor: Color = AppTheme.colors.contentConstantBase,
        contentColor: Color = AppTheme.colors.constantNegativeBaseInverted,
        disabledContainerColor: Color = AppTheme.colors.contentConstantBase,
        disabledContentColor: Color = AppTheme.colors.constantNegativeDisabledInverted,
        pressedContainerColor: Color = AppTheme.colors.contentConstantBase,
        pressedContentColor: Color = AppTheme.colors.constantNegativeBaseInverted,
        pressedColor: Color = AppTheme.colors.constantNegativeDisabledInverted
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * Constant primary icon style, built like iconConstantNegativeColors. The container is
     * contentConstantBase throughout, constantPrimaryBaseInverted is the enabled and pressed
     * content, and constantPrimaryDisabledInverted serves as both the disabled content and the
     * ripple.
     */
    @Composable
    fun iconConstantPrimaryColors(
        containerColor: Color = AppTheme.colors.contentConstantBase,
        contentColor: Color = AppTheme.colors.constantPrimaryBaseInverted,
        disabledContainerColor: Color = AppTheme.colors.contentConstantBase,
        disabledContentColor: Color = AppTheme.colors.constantPrimaryDisabledInverted,
        pressedContainerColor: Color = AppTheme.colors.contentConstantBase,
        pressedContentColor: Color = AppTheme.colors.constantPrimaryBaseInverted,
        pressedColor: Color = AppTheme.colors.constantPrimaryDisabledInverted
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        rippleColor = pressedColor
    )

    /**
     * PaddingValues with two arguments sets horizontal and vertical padding, here both 0.dp, so
     * content sits directly against the button's edges. As a property of the object it is created
     * once and shared by every caller rather than rebuilt per composition.
     */
    val contentPadding = PaddingValues(0.dp, 0.dp)
}
