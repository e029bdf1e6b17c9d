/*
 * Outline pill button whose colors come from a Config. Assigning config applies all five of its
 * color lists at once to the background tint, ripple, stroke, icon tint and text color, while
 * assigning null changes nothing on screen. Config.createDefault builds a Config from the
 * library's color resources.
 */
package com.quarolor.android.safe.button.pill

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.button.R

class OutlinePillButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePillButton(context, attrs, R.attr.safeOutlinePillButtonStyle) {

    var config: Config? = null
        set(value) {
            field = value
            // Null is only stored, so the colors applied last stay on the view.
            value?.let(this::updateColors)
        }

    /**
     * Returns false, the opposite of PillButton.
     */
    override fun isCheckedInNormalState(): Boolean =
        false

    /**
     * Each of these five properties is replaced outright from the config, with nothing merged from
     * a previous one.
     */
    private fun updateColors(config: Config) {
        backgroundTintList = config.backgroundColor
        rippleColor = config.rippleColor
        strokeColor = config.borderColor
        iconTint = config.iconTintColor
        setTextColor(config.textColor)
    }

    /**
     * As a data class it supports copy(), so a caller can change one color list and keep the other
     * four.
     */
    data class Config(
        val backgroundColor: ColorStateList,
        val borderColor: ColorStateList,
        val rippleColor: ColorStateList,
        val textColor: ColorStateList,
        val iconTintColor: ColorStateList
    ) {
        companion object {
            /**
             * Makes createDefault a static method on Config for Java callers.
             */
            @JvmStatic
            fun createDefault(context: Context): Config = Config(
                backgroundColor = AppCompatResources.getColorStateList(context, R.color.outline_pill_button_bg_color),
                borderColor = AppCompatResources.getColorStateList(context, R.color.outline_pill_button_border_color),
                rippleColor = AppCompatResources.getColorStateList(context, R.color.outline_pill_button_ripple),
                textColor = AppCompatResources.getColorStateList(context, R.color.outline_pill_button_text_color),
                iconTintColor = AppCompatResources.getColorStateList(context, R.color.outline_pill_button_icon_color)
            )
        }
    }
}
