/*
 * A square badge whose colors, side length, icon size and text size come from two enums and a
 * font-scaling flag. Setting style resolves theme color attributes into background, icon and text
 * tints. Setting size or the flag recomputes dimensions and text size together. XML attributes can
 * pick the starting size and style. The shadow description it exposes depends on showShadow. The
 * base class's icon-padding update is turned off.
 */
package com.quarolor.android.safe.badge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

@SuppressLint("PrivateResource")
class RoundBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseBadge(
    context,
    attrs,
    defStyleAttr = R.attr.safeRoundBadgeStyle
), AbsBadge, Shadowable {

    private val shadowRadius: Int = resources.getDimensionPixelSize(R.dimen.raised_shadow_radius)
    private val shadowOffsetY: Int = resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset)

    /**
     * Icon sizes for each Size value. Unlike the side length, they do not depend on font scaling.
     */
    private val iconSmall: Int = resources.getDimensionPixelSize(R.dimen.safe_round_badge_icon_size_small)
    private val iconNormal: Int = resources.getDimensionPixelSize(R.dimen.safe_round_badge_icon_size_normal)
    private val icon20: Int = resources.getDimensionPixelSize(R.dimen.safe_round_badge_icon_size_size_20)

    /**
     * Each entry pairs a theme attribute for the background with one for the icon and text color.
     * Both are resolved against the current theme at the time of assignment.
     */
    enum class Style(
        @AttrRes
        internal val bgColor: Int,
        @AttrRes
        internal val iconAndTextColor: Int
    ) {
        Negative(R.attr.colorNegativeBase, R.attr.colorButtonContentBase),
        ConstantNegative(R.attr.colorConstantNegativeBaseInverted, R.attr.colorContentConstantBase),
        ConstantPrimary(R.attr.colorConstantPrimaryBaseInverted, R.attr.colorContentConstantBase),
        ConstantSecondary(R.attr.colorConstantSecondaryBaseInverted, R.attr.colorContentConstantBase),
        Neutral(R.attr.colorContentBase, R.attr.colorButtonContentBase)
    }

    /**
     * The initializer does not run the setter, so no tints are applied until style is assigned,
     * either from XML or later in code.
     */
    var style: Style = Style.Negative
        set(value) {
            field = value
            backgroundTintList = getColorFromAttr(value.bgColor)
            iconTint = getColorFromAttr(value.iconAndTextColor)
            setTextColor(getColorFromAttr(value.iconAndTextColor))
        }

    enum class Size {
        SMALL,
        NORMAL,
        SIZE_20
    }

    /**
     * The initializer skips the setter. Both branches of the init block assign size, so sizing
     * always runs once during construction.
     */
    var size: Size = Size.NORMAL
        set(value) {
            field = value
            updateViewSize()
            updateTextSize()
            invalidate()
        }

    /**
     * Read only when shadowConfig is read. Changing it does not invalidate the view by itself.
     */
    var showShadow: Boolean = false

    /**
     * Its starting value takes effect through the size assignment in the init block, not through
     * this setter.
     */
    var enableFontScaling: Boolean = true
        set(value) {
            field = value
            updateViewSize()
            updateTextSize()
            invalidate()
        }

    init {
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundBadge,
                R.attr.safeRoundBadgeStyle,
                0
            )
            // The size is kept in a local and assigned after recycle, so the size setter runs once
            // with the final value.
            var badgeSize: Size = size
            attributes.apply {
                if (hasValue(R.styleable.RoundBadge_badge_size)) {
                    getInt(R.styleable.RoundBadge_badge_size, badgeSize.ordinal).let {
                        // The XML integer is used as an ordinal, for example 2 gives SIZE_20.
                        // Values outside 0..2 throw an index exception.
                        badgeSize = Size.values()[it]
                    }
                }
                if (hasValue(R.styleable.RoundBadge_badge_style)) {
                    style = getInt(R.styleable.RoundBadge_badge_style, 0).let {
                        // Same rule for style: 0 gives Negative and 4 gives Neutral, following the
                        // enum order.
                        Style.values()[it]
                    }
                }
            }.recycle()
            size = badgeSize
        } else {
            // Without XML attributes, style keeps its default value without running its setter.
            size = Size.NORMAL
        }
    }

    /**
     * Round badges keep whatever icon padding their style sets. The base class's text-and-icon
     * rule does not apply.
     */
    override fun updateIconPadding() {
        // do nothing here
    }

    /**
     * Resolves a theme attribute and uses the resolved data as one color for every state.
     */
    private fun getColorFromAttr(@AttrRes color: Int): ColorStateList {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(color, typedValue, true)
        return ColorStateList.valueOf(typedValue.data)
    }

    /**
     * Text-only badges with scaling on use the sp dimension, so the side grows with the user's
     * font scale. Because this reads icon, setting an icon later does not resize the badge until
     * size or enableFontScaling is assigned again.
     */
    private fun getSize20(): Int {
        val key = if (enableFontScaling && icon == null) R.dimen.safe_round_badge_size_20_sp
        else R.dimen.safe_round_badge_size_20
        return resources.getDimensionPixelSize(key)
    }

    private fun getSizeNormal(): Int {
        val key = if (enableFontScaling && icon == null) R.dimen.safe_round_badge_size_normal_sp
        else R.dimen.safe_round_badge_size_normal
        return resources.getDimensionPixelSize(key)
    }

    private fun getSizeSmall(): Int {
        val key = if (enableFontScaling && icon == null) R.dimen.safe_round_badge_size_small_sp
        else R.dimen.safe_round_badge_size_small
        return resources.getDimensionPixelSize(key)
    }

    /**
     * Example: SMALL with scaling on gives 8sp. NORMAL or SIZE_20 with scaling off gives 12dp.
     */
    private fun updateTextSize() {
        val fontScaling = if (enableFontScaling) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_DIP
        val textSize = when (size) {
            Size.SMALL -> SMALL_TEXT_SIZE
            Size.NORMAL,
            Size.SIZE_20 -> NORMAL_TEXT_SIZE
        }
        setTextSize(fontScaling, textSize)
    }

    private fun updateViewSize() {
        // These locals hide the size property and the button's icon, so below this line they mean
        // pixel values.
        val (size, icon) = when (size) {
            Size.SMALL -> getSizeSmall() to iconSmall
            Size.NORMAL -> getSizeNormal() to iconNormal
            Size.SIZE_20 -> getSize20() to icon20
        }
        // Width and height get the same value, which makes the badge square.
        setHeight(size)
        setWidth(size)
        setIconSize(icon)
    }

    override val shadowConfig: ShadowConfig
        get() {
        // A new config is built on each read. The radius is 0 while showShadow is false.
        return ShadowConfig(
            if (showShadow) shadowRadius else 0,
            0,
            shadowOffsetY,
            ShapeAppearance.Round
        )
    }

    private companion object {
        /**
         * Sizes in sp or dp, chosen by enableFontScaling in updateTextSize.
         */
        const val NORMAL_TEXT_SIZE = 12f
        const val SMALL_TEXT_SIZE = 8f
    }
}
