/*
 * A card view that shows an icon or a badge in one slot, a title, an optional subtitle, and
 * optional actions and close buttons, all inflated from a layout into this ConstraintLayout. Its
 * background is a ripple wrapped around a rounded GradientDrawable. The border setters rebuild
 * that background, and setBackgroundTintList recolors the fill in place. The imageSize value (1, 2
 * or 3) sets the icon's scale type, size, margins and corner shape, and an explicit imageScaleType
 * overrides the size-based scale type. Width is capped at a dimension resource in onMeasure, and
 * shadowConfig exposes the shadow settings to the Shadowable contract.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateMarginsRelative
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.card.databinding.ViewIconOutlineCardLayoutBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.PathProvider
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel

class IconOutlineCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Shadowable, SingleBadge {
    /**
     * The two-argument generated inflate attaches the layout's children directly to this card, so
     * they are laid out by this ConstraintLayout.
     */
    private val binding: ViewIconOutlineCardLayoutBinding =
        ViewIconOutlineCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The upper bound in pixels that onMeasure applies to the width it is offered.
     */
    private val maximumWidth = resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_max_width)

    /**
     * The last tint passed to setBackgroundTintList. createRippleDrawable prefers it over
     * backgroundTintList, so a background rebuilt by a border change keeps the same fill.
     */
    private var backgroundFill: ColorStateList? = null

    /**
     * Each assignment discards the current background and builds a new ripple drawable.
     */
    var borderTint: ColorStateList? = null
        set(value) {
            field = value
            setBorderBackground(value)
        }

    /**
     * The stroke uses borderColor only while isBorderVisible is true; otherwise it takes the
     * colorDepthBorder theme color, so a tint set while the border is hidden has no visible
     * effect.
     */
    private fun createRippleDrawable(borderColor: ColorStateList?): RippleDrawable {
        // Rounded background filled with the background tint and outlined by the border stroke
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(backgroundFill ?: backgroundTintList)
            // The same theme dimension drives shadowAppearance, so the shadow outline matches
            // these corners.
            val cornerRadius = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
            this.cornerRadius = cornerRadius
            setStroke(
                resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_border_stroke),
                if (isBorderVisible) borderColor else context.getColorListFromAttrs(R.attr.colorDepthBorder)
            )
        }

        // Create the ripple color list using the color from the theme attribute
        val rippleColorList =
            context.getColorListFromAttrs(R.attr.colorContentMuted)

        // Wrap the background in a ripple
        return RippleDrawable(rippleColorList, backgroundDrawable, null)
    }

    /**
     * Set once imageScaleType is assigned and never cleared, so the explicit scale type from then
     * on wins over the size-based defaults in updateScaleType.
     */
    private var scaleTypeChanged = false
    private var savedImageScaleType = DefaultIconScaleType

    /**
     * The branches below treat only 2 and 3 as special. Any other value behaves like 1, except
     * that updateRoundedCorners rounds the corners only for 2. For example, 3 gives CENTER_CROP,
     * the 80-size dimensions and rectangular corners.
     */
    var imageSize: Int = 1
        set(value) {
            field = value
            updateScaleType()
            updateSizeAndPaddings()
            updateRoundedCorners()
        }

    /**
     * The shadow is read from shadowConfig, so the invalidate is what makes a change visible.
     */
    var hasShadow: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The background is rebuilt with the current borderTint so that the stroke color switches
     * between that tint and the theme border color.
     */
    var isBorderVisible: Boolean = false
        set(value) {
            field = value
            setBorderBackground(borderTint)
        }

    /**
     * updateSizeAndPaddings reads icon to choose the title margin, so it must run after applyIcon
     * has stored the new drawable.
     */
    var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            applyIcon(value)
            updateScaleType()
            updateSizeAndPaddings()
        }

    /**
     * Starts from whatever scale type the inflated layout gave the icon view.
     */
    private var _imageScaleType: ImageView.ScaleType = binding.iconView.scaleType
    /**
     * Unlike the private applyImageScaleType, this setter also records the value, so later
     * imageSize changes keep it.
     */
    var imageScaleType: ImageView.ScaleType
        get() = _imageScaleType
        set(value) {
            scaleTypeChanged = true
            savedImageScaleType = value
            applyImageScaleType(value)
        }

    var actionsButtonContentDescription: CharSequence?
        get() = binding.btnActions.contentDescription
        set(value) {
            binding.btnActions.contentDescription = value;
        }

    var closeButtonContentDescription: CharSequence?
        get() = binding.iconClose.contentDescription
        set(value) {
            binding.iconClose.contentDescription = value
        }

    var iconContentDescription: CharSequence?
        get() = binding.iconView.contentDescription
        set(value) {
            binding.iconView.contentDescription = value
        }

    var text: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    var subText: CharSequence?
        get() = binding.titleSubText.text
        set(value) {
            binding.titleSubText.apply {
                text = value
                // A null, empty or whitespace-only subtitle hides the view, so it takes no space
                // in the layout.
                isVisible = value.isNullOrBlank().not()
            }
        }

    /**
     * Only VISIBLE counts as shown, so an INVISIBLE button reads as false.
     */
    var isActionsButtonVisible: Boolean
        get() = binding.btnActions.visibility == View.VISIBLE
        set(value) {
            binding.btnActions.visibility =
                if (value) View.VISIBLE else View.GONE
        }

    var isCloseButtonVisible: Boolean
        get() = binding.iconClose.visibility == View.VISIBLE
        set(value) {
            binding.iconClose.visibility =
                if (value) View.VISIBLE else View.GONE
        }

    /**
     * Only a badge that is a View can be shown. Any other AbsBadge still hides the icon view's
     * empty space by leaving the container visible but empty.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value

            with(binding.badgeContainer) {
                // Clearing the container first means at most one badge view is attached at a time.
                removeAllViews()
                isGone = value == null
                if (value is View) {
                    addView(value)
                    // A badge view and the icon share one slot; applyIcon does the reverse by
                    // hiding the badge container when a non-null icon arrives.
                    binding.iconView.isVisible = false
                } else {
                    binding.iconView.isVisible = icon != null
                }
            }
        }

    init {
        if (attrs == null) {
            // Running the setter here still builds the ripple background, with borderTint null,
            // when the card is created from code.
            isBorderVisible = false
        } else {
            with(
                context.obtainStyledAttributes(
                    attrs, R.styleable.IconOutlineCard,
                    defStyleAttr, 0
                )
            ) {
                icon = getDrawable(R.styleable.IconOutlineCard_card_iconSrc)
                setIconTint(getColorStateList(R.styleable.IconOutlineCard_card_iconTint))
                text = getString(R.styleable.IconOutlineCard_card_text)
                subText = getString(R.styleable.IconOutlineCard_card_subtext)
                // isBorderVisible and then borderTint each rebuild the background; the second
                // rebuild is the one that combines both values.
                isBorderVisible = getBoolean(R.styleable.IconOutlineCard_card_borderVisible, false)
                borderTint = getColorStateList(R.styleable.IconOutlineCard_card_borderTint)
                isCloseButtonVisible = getBoolean(R.styleable.IconOutlineCard_card_closeBtnVisible, false)
                isActionsButtonVisible = getBoolean(R.styleable.IconOutlineCard_card_actionsBtnVisible, false)
                iconContentDescription = getString(R.styleable.IconOutlineCard_card_iconContentDescription)
                // The content description is only replaced when the attribute is present, so the
                // layout's default stays otherwise.
                getString(R.styleable.IconOutlineCard_card_closeBtnContentDescription)
                    ?.let { closeButtonContentDescription = it }
                val backgroundColorStateList = getColorStateList(R.styleable.IconOutlineCard_card_backgroundColor)
                    ?: context.getColorListFromAttrs(R.attr.colorSurface)
                // This runs after isBorderVisible and borderTint have built the ripple, so the
                // color lands in its GradientDrawable fill. A later rebuild of the background
                // reuses this tint.
                setBackgroundTintList(backgroundColorStateList)

                // When the attribute is absent the imageSize setter never runs here, so
                // updateRoundedCorners is not applied and the layout's own corner shape stays.
                if (hasValue(R.styleable.IconOutlineCard_card_imageSize)) {
                    imageSize = getInt(R.styleable.IconOutlineCard_card_imageSize, imageSize)
                }

                if (hasValue(R.styleable.IconOutlineCard_card_imageScaleType)) {
                    // The attribute value is used as an index into ScaleType.entries, so the XML
                    // enum values must follow the ScaleType declaration order.
                    val scaleTypeIndex = getInt(R.styleable.IconOutlineCard_card_imageScaleType, imageScaleType.ordinal)
                    imageScaleType = ImageView.ScaleType.entries[scaleTypeIndex]
                }

                if (hasValue(R.styleable.IconOutlineCard_card_hasShadow)) {
                    hasShadow = getBoolean(R.styleable.IconOutlineCard_card_hasShadow, hasShadow)
                }

                recycle()
            }
        }
    }

    /**
     * When the background is the ripple built by createRippleDrawable, the tint becomes the fill
     * color of its first layer. Only when there is no such layer does the platform background tint
     * apply. The fill is remembered either way for later rebuilds.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        backgroundFill = tint
        ((background as? RippleDrawable)?.getDrawable(0) as? GradientDrawable)?.setColor(tint)
            ?: super.setBackgroundTintList(tint)
    }

    /**
     * Java-style listener overload; a null listener removes the click handler.
     */
    fun setOnActionsButtonClickListener(listener: View.OnClickListener?) =
        binding.btnActions.setOnClickListener(listener)

    fun setOnCloseButtonClickListener(listener: View.OnClickListener?) =
        binding.iconClose.setOnClickListener(listener)

    fun setBorderTint(@ColorInt color: Int) {
        borderTint = ColorStateList.valueOf(color)
    }

    fun setBorderTintRes(@ColorRes color: Int) {
        borderTint = AppCompatResources.getColorStateList(context, color)
    }

    fun setIconRes(@DrawableRes icon: Int) {
        this.icon = AppCompatResources.getDrawable(context, icon)
    }

    /**
     * Wraps a single color into a ColorStateList that uses it for every state.
     */
    fun setIconTint(@ColorInt color: Int) = setIconTint(ColorStateList.valueOf(color))

    fun setIconTint(colorStateList: ColorStateList?) {
        binding.iconView.imageTintList = colorStateList
    }

    fun setIconTintRes(@ColorRes color: Int) {
        setIconTint(AppCompatResources.getColorStateList(context, color))
    }

    fun getIconTint(): ColorStateList? = binding.iconView.imageTintList

    /**
     * The lambda is wrapped in an OnClickListener; passing null clears the click handler instead
     * of installing a wrapper around nothing.
     */
    fun setOnActionsButtonClickListener(listener: ((view: View) -> Unit)?) {
        if (listener == null) {
            binding.btnActions.setOnClickListener(null)
            return
        }
        binding.btnActions.setOnClickListener { listener(it) }
    }

    fun setOnCloseButtonClickListener(listener: ((view: View) -> Unit)?) {
        if (listener == null) {
            binding.iconClose.setOnClickListener(null)
            return
        }
        binding.iconClose.setOnClickListener { listener(it) }
    }

    /**
     * Builds a rounded rectangle with four equal corners from the same theme radius as the
     * background stroke and fill.
     */
    private fun shadowAppearance(): PathProvider {
        val cornerRadius = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
        return ShapeAppearance.RoundCorner(
            arrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        )
    }

    /**
     * Rebuilt on every read, so changes to hasShadow show up the next time the shadow is drawn.
     * The radius dimension is used only while hasShadow is true and 0 otherwise.
     */
    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(
            if (hasShadow)
                resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_shadow_radius)
            else 0,
            0,
            resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_shadow_offset),
            shadowAppearance()
        )

    /**
     * A null tint falls back to the colorNegativeBase theme color, but that color reaches the
     * stroke only while isBorderVisible is true.
     */
    private fun setBorderBackground(borderTint: ColorStateList? = null) {
        background = createRippleDrawable(
            borderTint ?: context.getColorListFromAttrs(R.attr.colorNegativeBase)
        )
    }

    /**
     * Changes only the drawable and visibility and leaves scale type and sizes alone.
     * showImageError and showImageLoading rely on this to keep the scale type they just set.
     */
    private fun applyIcon(icon: Drawable?) {
        with(binding.iconView) {
            setImageDrawable(icon)
            isVisible = icon != null
            if (icon != null) {
                binding.badgeContainer.isGone = true
            }
        }
    }

    /**
     * Keeps the private mirror and the icon view in step without marking the scale type as chosen
     * by the caller.
     */
    private fun applyImageScaleType(value: ImageView.ScaleType) {
        _imageScaleType = value
        binding.iconView.scaleType = value
    }

    private fun updateRoundedCorners() {
        // Only size 2 gets the rounded image shape; 1, 3 and any other value get the rectangle.
        val newAppearance = if (imageSize == 2) {
            ImageShapeAppearance.Rounded().toShapeAppearanceModel(context)
        } else {
            ImageShapeAppearance.Rectangle.toShapeAppearanceModel(context)
        }

        // The model is reassigned only when it differs, which avoids redundant updates to the icon
        // view.
        if (binding.iconView.shapeAppearanceModel != newAppearance) {
            binding.iconView.shapeAppearanceModel = newAppearance
        }
    }

    /**
     * Once imageScaleType has been set, it takes priority over imageSize. Without an explicit
     * value, size 2 or 3 gives CENTER_CROP and anything else gives FIT_CENTER. This also restores
     * the normal scale type after showImageError or showImageLoading changed it.
     */
    private fun updateScaleType() {
        val expectedScaleType = if (scaleTypeChanged) {
            savedImageScaleType
        } else when (imageSize) {
            1 -> DefaultIconScaleType
            2, 3 -> DefaultImageScaleType
            else -> DefaultIconScaleType
        }

        if (_imageScaleType != expectedScaleType) {
            applyImageScaleType(expectedScaleType)
        }
    }

    /**
     * For example, size 3 gives the icon the _80 horizontal margin at start and bottom, the _80
     * vertical margin on top and the _80 image size. A size of 1 or any other value uses the
     * default icon dimensions.
     */
    private fun updateSizeAndPaddings() {
        val spaceSize = when (imageSize) {
            3 -> resources.getDimensionPixelSize(
                R.dimen.safe_icon_outline_card_icon_margin_horizontal_80
            )
            else -> resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_icon_margin_start)
        }

        // The title's start margin follows spaceSize only while an icon is present; without one it
        // falls back to icon_margin_start.
        val iconVerticalPadding = if (icon == null) {
            resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_icon_margin_start)
        } else spaceSize

        val vPadding = when (imageSize) {
            2 -> resources.getDimensionPixelSize(
                R.dimen.safe_icon_outline_card_icon_margin_vertical_72
            )
            3 -> resources.getDimensionPixelSize(
                R.dimen.safe_icon_outline_card_icon_margin_vertical_80
            )
            else -> resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_icon_margin_vertical)
        }

        // This local value is a pixel size and shadows the imageSize property for the rest of the
        // method.
        val imageSize = when (imageSize) {
            3 -> resources.getDimensionPixelSize(
                R.dimen.safe_icon_outline_card_image_size_80
            )
            2 -> resources.getDimensionPixelSize(
                R.dimen.safe_icon_outline_card_image_size_72
            )
            else -> resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_icon_size)
        }

        (binding.iconView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = imageSize
            height = imageSize
            // The current end margin is passed back unchanged because updateMarginsRelative sets
            // all four margins.
            val endMargin = marginEnd
            updateMarginsRelative(
                spaceSize,
                vPadding,
                endMargin,
                spaceSize
            )
        }.let { iconLayoutParams ->
            binding.iconView.layoutParams = iconLayoutParams
        }

        (binding.titleText.layoutParams as ViewGroup.MarginLayoutParams).apply {
            updateMarginsRelative(
                iconVerticalPadding,
                topMargin,
                marginEnd,
                bottomMargin,
            )
        }.let { titleLayoutParams ->
            binding.titleText.layoutParams = titleLayoutParams
        }
    }

    /**
     * Only the size is capped; the mode is kept. If the max width resolves to 600 px and the
     * parent offers EXACTLY 1000, the card is measured with EXACTLY 600. Sizes at or below the cap
     * pass through untouched.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val clampWidthSpec = if (widthSize > maximumWidth) {
            MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(clampWidthSpec, heightMeasureSpec)
    }

    /**
     * The scale type goes through applyImageScaleType, so the next icon or imageSize assignment
     * lets updateScaleType restore the normal one. Size 2 shows the bare 24 error icon, and every
     * other size shows the 56 background variant.
     */
    fun showImageError() {
        applyImageScaleType(ImageView.ScaleType.CENTER)

        val drawable = if (imageSize == 2)
            SafeErrorDrawables.icon24(context)
        else
            SafeErrorDrawables.bg56icon24(context)

        applyIcon(drawable)
    }

    /**
     * Size 2 shows a centered-crop pulsing drawable, and every other size shows the centered 56
     * variant.
     */
    fun showImageLoading() {
        applyImageScaleType(
            if (imageSize == 2)
                ImageView.ScaleType.CENTER_CROP
            else
                ImageView.ScaleType.CENTER
        )

        val drawable = AppCompatResources.getDrawable(
            context,
            if (imageSize == 2) {
                R.drawable.safe_resources_avd_pulsing_blue
            } else {
                R.drawable.avd_pulsing_blue_56
            }
        )

        // The drawable is attached before it is started, so the animation runs on the view that
        // displays it. A drawable that is not Animatable is shown static.
        applyIcon(drawable)

        (drawable as? Animatable)?.start()
    }

    /**
     * The defaults updateScaleType picks when no explicit scale type was set: FIT_CENTER for size
     * 1 and CENTER_CROP for sizes 2 and 3.
     */
    private companion object {
        val DefaultIconScaleType = ImageView.ScaleType.FIT_CENTER
        val DefaultImageScaleType = ImageView.ScaleType.CENTER_CROP
    }
}
