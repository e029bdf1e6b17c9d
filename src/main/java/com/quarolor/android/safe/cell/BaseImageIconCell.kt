/*
 * A list cell built on FrameLayout that shows an image or icon beside a main text, a sub text, a
 * bottom text, an action view and a row of badge tags, all held in one inflated view binding. Most
 * public properties forward to a child view, and the optional texts hide their view when empty.
 * The image area has three modes: normal, loading (an animated placeholder) and error. Entering
 * loading or error from normal stores the caller's scale type, and the next assignment to icon
 * restores it. The size code (iconSize) and the shape appearance together decide the image's size,
 * its margins and the scale type used while loading.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative

import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.cell.databinding.SafeViewBaseImageIconCellBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import com.quarolor.safe.core.utils.getColorStateListCompat
import com.quarolor.safe.core.utils.getDrawableCompat

public abstract class BaseImageIconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DividerOffsets, MultipleTags {

    /**
     * Inflated with attachToParent true, so the layout's views are children of this cell. It is
     * declared above init, so it exists before the attribute reading in init uses it.
     */
    protected val binding: SafeViewBaseImageIconCellBinding =
        SafeViewBaseImageIconCellBinding.inflate(LayoutInflater.from(context), this, true)

    // Indexed by the cell_imageScaleType attribute value
    private val scaleTypeArray = arrayOf(
        ScaleType.MATRIX,
        ScaleType.FIT_XY,
        ScaleType.FIT_START,
        ScaleType.FIT_CENTER,
        ScaleType.FIT_END,
        ScaleType.CENTER,
        ScaleType.CENTER_CROP,
        ScaleType.CENTER_INSIDE
    )
    /**
     * The scale type to restore once the image leaves loading or error. It is filled when entering
     * those modes from NORMAL, or when imageScaleType is set during them. The icon setter applies
     * it and clears it.
     */
    private var savedScaleType: ScaleType? = null
    /**
     * Starts NORMAL. Only showImageLoading, showImageError(true) and the icon setter change it.
     */
    private var mode = Mode.NORMAL

    /**
     * True for the Round and Rounded shapes. It changes the start margin for size code 0 and makes
     * isFullImageSize true.
     */
    private var hasRoundedCorners = false

    public var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            // Unlike the other text setters, the main text view stays visible when value is null
            // or empty.
            binding.textView.text = value
        }

    public var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) = binding.textView.setTextColor(value)

    public var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            // isVisible false means GONE, so an empty sub text takes no space in the layout.
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    public var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) = binding.subTextView.setTextColor(value)

    public var bottomText: CharSequence?
        get() = binding.bottomTextView.text
        set(value) {
            binding.bottomTextView.text = value
            binding.bottomTextView.isVisible = !value.isNullOrEmpty()
        }

    public var bottomTextColor: ColorStateList?
        get() = binding.bottomTextView.textColors
        set(value) = binding.bottomTextView.setTextColor(value)

    public var actionText: CharSequence?
        get() = binding.actionView.text
        set(value) {
            binding.actionView.text = value
            binding.actionView.isVisible = !value.isNullOrEmpty()
        }

    public var actionTextColor: ColorStateList?
        get() = binding.actionView.textColors
        set(value) = binding.actionView.setTextColor(value)

    public var actionEnabled: Boolean
        get() = binding.actionView.isEnabled
        set(value) = run { binding.actionView.isEnabled = value }

    public var actionDisabledClickable: Boolean
        get() = binding.actionView.isDisabledClickable
        set(value) {
            binding.actionView.isDisabledClickable = value
        }

    /**
     * Size code, expected from -1 to 3 (see getIconWidth). Because the initial value is 0,
     * assigning 0 changes nothing and applies no sizes; they are applied anyway whenever an icon
     * is set.
     */
    public var iconSize: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidateIconSize()
                // The loading placeholder's scale type depends on isFullImageSize, which reads
                // iconSize, so it is recomputed here.
                if (mode == Mode.LOADING) {
                    updateImageScaleType()
                }
            }
        }

    public var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) = run { binding.iconView.imageTintList = value }

    public var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            // Assigning an icon, including null, is how the cell leaves loading and error. The
            // scale type stored on entering those modes is reapplied before the new image is
            // shown.
            savedScaleType?.let(::setImageScaleTypeInternal)
            savedScaleType = null
            setIconInternal(value)
            mode = Mode.NORMAL
        }

    public var imageScaleType: ScaleType
        get() = binding.iconView.scaleType
        set(value) = run {
            // During loading or error the placeholder keeps its own scale type, so the request is
            // stored until the next icon assignment. The getter meanwhile returns the
            // placeholder's scale type.
            if (mode in listOf(Mode.LOADING, Mode.ERROR)) {
                savedScaleType = value
            } else {
                setImageScaleTypeInternal(value)
            }
        }

    /**
     * The order matters: iconSize is read before icon because setting the icon applies sizes for
     * the current iconSize. The shape is applied after the icon so the start margin is recomputed
     * with hasRoundedCorners.
     */
    init {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.BaseImageIconCell, defStyleAttr, 0).run {
                text = getString(R.styleable.BaseImageIconCell_cell_text)

                @Suppress("PrivateResource")
                R.styleable.BaseImageIconCell_cell_textColor.let { index ->
                    if (hasValue(index)) {
                        // getColor yields one color, so a state-list resource contributes only its
                        // default color.
                        binding.textView.setTextColor(getColor(index, 0))
                    }
                }

                subText = getString(R.styleable.BaseImageIconCell_cell_subText)

                @Suppress("PrivateResource")
                R.styleable.BaseImageIconCell_cell_subTextColor.let { index ->
                    if (hasValue(index)) {
                        binding.subTextView.setTextColor(
                            getColor(index, context.getColorFromAttributes(R.attr.colorContentBase))
                        )
                    }
                }

                bottomText = getString(R.styleable.BaseImageIconCell_cell_bottomText)

                @Suppress("PrivateResource")
                R.styleable.BaseImageIconCell_cell_bottomTextColor.let { index ->
                    if (hasValue(index)) {
                        binding.bottomTextView.setTextColor(
                            getColor(index, context.getColorFromAttributes(R.attr.colorContentBase))
                        )
                    }
                }

                actionText = getString(R.styleable.BaseImageIconCell_cell_actionText)

                @Suppress("PrivateResource")
                R.styleable.BaseImageIconCell_cell_actionTextColor.let { index ->
                    if (hasValue(index)) {
                        binding.actionView.setTextColor(getColor(index, 0))
                    }
                }

                // When the attributes are absent, the action is enabled and is not clickable while
                // disabled.
                actionEnabled = getBoolean(R.styleable.BaseImageIconCell_cell_actionEnabled, true)
                actionDisabledClickable = getBoolean(R.styleable.BaseImageIconCell_cell_actionDisabledClickable, false)

                // The cell_iconType attribute feeds iconSize. When it is absent the value is 0,
                // which equals the initial value, so the setter does nothing.
                iconSize = getInt(R.styleable.BaseImageIconCell_cell_iconType, 0)

                @Suppress("PrivateResource")
                iconTint = if (!isInEditMode) {
                    context.getColorStateListCompat(this, R.styleable.BaseImageIconCell_cell_iconTint)
                } else {
                    getColorStateList(R.styleable.BaseImageIconCell_cell_iconTint)
                }

                @Suppress("PrivateResource")
                icon = if (!isInEditMode) {
                    context.getDrawableCompat(this, R.styleable.BaseImageIconCell_cell_icon)
                } else {
                    getDrawable(R.styleable.BaseImageIconCell_cell_icon)

                }

                // Maps 1 to Rectangle, 2 to Round and 3 to Rounded, whose corner value comes from
                // cell_imageCornerSize (default 2). A value of 0, an unknown value or an absent
                // attribute leaves the shape unchanged.
                @Suppress("PrivateResource")
                getInt(R.styleable.BaseImageIconCell_cell_imageShapeAppearance, -1).let { typeNumber ->
                    when (typeNumber) {
                        0 -> null
                        1 -> ImageShapeAppearance.Rectangle
                        2 -> ImageShapeAppearance.Round
                        3 -> ImageShapeAppearance.Rounded(
                            getInt(
                                R.styleable.BaseImageIconCell_cell_imageCornerSize,
                                2
                            )
                        )
                        else -> null
                    }
                }?.let { shapeAppearance ->
                    setImageShapeAppearance(shapeAppearance)
                }

                // -1 means the attribute is absent. Mode is still NORMAL during init, so the scale
                // type applies at once.
                @Suppress("PrivateResource")
                getInt(R.styleable.BaseImageIconCell_cell_imageScaleType, -1).let { typeNumber ->
                    if (typeNumber >= 0) {
                        imageScaleType = scaleTypeArray[typeNumber]
                    }
                }

                // Without this attribute, the clickable state stays as the FrameLayout's
                // constructor set it.
                @Suppress("PrivateResource")
                R.styleable.BaseImageIconCell_android_clickable.let { index ->
                    if (hasValue(index)) {
                        isClickable = getBoolean(index, false)
                    }
                }

                // Must come after every read, because a recycled TypedArray can no longer be read.
                recycle()
            }
        }
    }

    /**
     * Size codes: -1 small, 0 medium, 1 and 2 large, 3 a 16:9 medium. Any other code falls back to
     * cell_icon_value_icon_size_m.
     */
    private fun getIconHeight(iconSize: Int) = when (iconSize) {
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_s)
        0 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_l)
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_m_16_9)
        else -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
    }

    private fun getIconWidth(iconSize: Int) = when (iconSize) {
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_s)
        0 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_l)
        // The 16:9 height dimen scaled by 16/9. For example, a height of 90 px gives a width of
        // 160 px.
        3 -> (resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_m_16_9) * 16f / 9f).toInt()
        else -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
    }

    private fun getLeftMargin(iconSize: Int) = when (iconSize) {
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_s)
        // Depends on hasRoundedCorners, so setImageShapeAppearance must recompute it after
        // changing the shape.
        0 -> if (hasRoundedCorners)
            resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m_24)
        else
            resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_l)
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m_24)
        else -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
    }

    private fun getTextStartMargin(iconSize: Int): Int {
        // Only the small size code -1 gets the narrower gap between icon and text.
        return if (iconSize == -1)
            resources.getDimensionPixelSize(R.dimen.icon_image_text_margin_start_s)
        else
            resources.getDimensionPixelSize(R.dimen.icon_image_text_margin_start)
    }

    private fun getVerticalMargin(iconSize: Int) = when (iconSize) {
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_s)
        0 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_top_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_top_l)
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_top_m_16_9)
        else -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
    }

    /**
     * Called on every icon assignment and on every iconSize change. It writes the icon's size and
     * margins and the text's start margin in one pass.
     */
    private fun invalidateIconSize() {
        binding.iconView.updateLayoutParams<MarginLayoutParams> {
            width = getIconWidth(iconSize)
            height = getIconHeight(iconSize)
            updateMarginsRelative(
                start = getLeftMargin(iconSize),
                top = getVerticalMargin(iconSize),
                bottom = getVerticalMargin(iconSize)
            )
        }
        binding.textView.updateLayoutParams<MarginLayoutParams> {
            updateMarginsRelative(start = getTextStartMargin(iconSize))
        }
    }

    /**
     * True for the 16:9 size or a round or rounded shape. It chooses CENTER_CROP for the loading
     * placeholder and the smaller error drawable.
     */
    private fun isFullImageSize() = iconSize == 3 || hasRoundedCorners

    /**
     * Changes neither the mode nor the scale type; callers handle those. Sizes are reapplied on
     * every call.
     */
    private fun setIconInternal(value: Drawable?) {
        binding.iconView.setImageDrawable(value)
        binding.iconView.isVisible = value != null
        invalidateIconSize()
    }

    private fun setImageScaleTypeInternal(scaleType: ScaleType) {
        binding.iconView.scaleType = scaleType
    }

    private fun updateImageScaleType() {
        setImageScaleTypeInternal(
            if (isFullImageSize()) ScaleType.CENTER_CROP else ScaleType.CENTER
        )
    }

    public fun setIcon(@DrawableRes valueRes: Int) {
        // These overloads go through the icon property, so they also leave loading or error and
        // restore the stored scale type.
        icon = AppCompatResources.getDrawable(context, valueRes)
    }

    public fun setIcon(bitmap: Bitmap) {
        icon = BitmapDrawable(resources, bitmap)
    }

    public fun setIconTint(@ColorRes valueRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    public fun setText(@StringRes valueRes: Int) {
        // Sets the view directly, which keeps the view's visibility as it is, like the text
        // property.
        binding.textView.setText(valueRes)
    }

    @Suppress("PrivateResource")
    public fun setTextColor(@ColorRes color: Int) {
        // Resolves a single color against the cell's context theme, so state-dependent colors are
        // lost.
        binding.textView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setSubText(@StringRes valueRes: Int) {
        // Goes through subText, so the view is hidden when the string is empty.
        subText = context.getString(valueRes)
    }

    @Suppress("PrivateResource")
    public fun setSubTextColor(@ColorRes color: Int) {
        binding.subTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setBottomText(@StringRes valueRes: Int) {
        bottomText = context.getString(valueRes)
    }

    @Suppress("PrivateResource")
    public fun setBottomTextColor(@ColorRes color: Int) {
        binding.bottomTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    @Suppress("PrivateResource")
    public fun setActionTextColor(@ColorRes color: Int) {
        binding.actionView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setActionOnClickListener(listener: OnClickListener?) {
        // The action view gets its own listener; it is independent of the cell's own click
        // listener.
        binding.actionView.setOnClickListener(listener)
    }

    public fun setImageShapeAppearance(appearance: ImageShapeAppearance) {
        val shapeAppearanceModel = appearance.toShapeAppearanceModel(context)
        // Must be set before the margin update below, because getLeftMargin(0) reads it. Example:
        // size code 0 with Round uses cell_image_margin_start_m_24, and the loading scale type
        // becomes CENTER_CROP.
        hasRoundedCorners = appearance is ImageShapeAppearance.Round || appearance is ImageShapeAppearance.Rounded
        binding.iconView.shapeAppearanceModel = shapeAppearanceModel
        // Only the start margin depends on the shape; width, height and vertical margins do not.
        binding.iconView.updateLayoutParams<MarginLayoutParams> {
            updateMarginsRelative(start = getLeftMargin(iconSize))
        }
        if (mode == Mode.LOADING) {
            updateImageScaleType()
        }
    }

    public override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Passing null makes the cell non-clickable again, so the clickable state follows whether
        // a listener exists.
        isClickable = l != null
    }

    private enum class Mode {
        LOADING,
        NORMAL,
        ERROR
    }

    public fun showImageLoading() {
        // Returns early so a repeat call neither restarts the animation nor overwrites
        // savedScaleType.
        if (mode == Mode.LOADING) return
        // Coming from ERROR keeps the value saved when the error was shown, instead of saving the
        // error's CENTER.
        if (mode == Mode.NORMAL) savedScaleType = imageScaleType
        updateImageScaleType()
        val drawable = AppCompatResources.getDrawable(context, R.drawable.avd_pulsing_blue_56)
        setIconInternal(drawable)
        (drawable as? Animatable)?.start()
        mode = Mode.LOADING
    }

    public fun showImageError(show: Boolean) {
        if (show) {
            if (mode == Mode.ERROR) return
            // Saved only from NORMAL, for the same reason as in showImageLoading.
            if (mode == Mode.NORMAL) savedScaleType = imageScaleType
            setImageScaleTypeInternal(ScaleType.CENTER)
            setIconInternal(
                if (isFullImageSize()) {
                    SafeErrorDrawables.icon24(context)
                } else {
                    SafeErrorDrawables.bg56icon24(context)
                }
            )
            mode = Mode.ERROR
        } else {
            // Only an error image is cleared; a loading placeholder or a real image is left as it
            // is.
            if (mode == Mode.ERROR) {
                icon = null
            }
        }
    }

    public fun hideImageLoading() {
        if (mode == Mode.LOADING) {
            // Leaves the image empty and hidden, restores the saved scale type and returns to
            // NORMAL.
            icon = null
        }
    }

    /**
     * Reports the runtime class's simple name, so each subclass reports its own name.
     */
    override fun getAccessibilityClassName(): CharSequence = this::class.java.simpleName

    /**
     * The divider starts at the text's left edge, not at the icon's.
     */
    override fun dividerLeftOffset() = binding.textView.left

    /**
     * The gap from the cell's right edge to the anchor's right edge, plus the anchor's end margin.
     * Example: width 360, anchor right 330 and marginEnd 16 give 14.
     */
    override fun dividerRightOffset() =
        width - binding.anchorView.right - (binding.anchorView.layoutParams as MarginLayoutParams).marginEnd

    override fun addTag(tag: BaseBadge) {
        binding.run {
            // A tag needs an id because the flow helper tracks its views by id.
            if (tag.id == View.NO_ID) tag.id = View.generateViewId()
            tag.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
            tagContainer.addView(tag)
            // The tag must be a child of the container before the flow can reference it.
            tagFlow.addView(tag)
            tagContainer.isVisible = true
        }
    }

    override fun addTags(tags: Collection<BaseBadge>) {
        tags.forEach(::addTag)
    }

    override fun removeTag(tag: BaseBadge) {
        binding.run {
            tagFlow.removeView(tag)
            tagContainer.removeView(tag)
            // The container is shown only while it has more than one child; with a single child
            // left it is hidden.
            tagContainer.isVisible = tagContainer.childCount > 1
        }
    }

    override fun removeAllTags() {
        // Each referenced id is looked up in the container and removed through removeTag, which
        // also updates the container's visibility.
        binding.tagFlow.referencedIds.forEach { tagId ->
            removeTag(binding.tagContainer.getViewById(tagId) as BaseBadge)
        }
    }
}
