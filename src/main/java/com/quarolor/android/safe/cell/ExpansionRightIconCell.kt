/*
 * A list row that inflates its own layout and shows a title, an optional subtitle, an optional
 * badge, one leading icon or image, and a trailing icon whose rotation marks the row as expanded
 * or collapsed. The property setters write straight to the bound views and hide any view left
 * empty. Setting an image or an icon also resizes the leading view through updateDimensions and
 * moves the trailing icon through updateRightIconVerticalBias. expand and collapse only rotate the
 * trailing icon and record the state, which the accessibility text then reads; they show or hide
 * nothing else.
 */
package com.quarolor.android.safe.cell

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.ViewRightIconExpansionCellBinding
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getColorListFromAttrs

class ExpansionRightIconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), SingleBadge {

    companion object {
        const val ANIMATION_DURATION = 300L
    }

    private enum class Media {
        Icon,
        Image
    }

    /**
     * Attached to this FrameLayout on inflation and declared above the init block, so it already
     * exists when the init block's setters run.
     */
    private val binding: ViewRightIconExpansionCellBinding = ViewRightIconExpansionCellBinding.inflate(LayoutInflater.from(context), this, true)

    val isExpanded: Boolean
        get() = _isExpanded

    /**
     * Starts as true, so a new cell reports itself as expanded until collapse is called.
     */
    private var _isExpanded: Boolean = true

    var text:CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
            // An empty string hides the view just as null does.
            binding.textView.isVisible = !value.isNullOrEmpty()
        }

    var subText:CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    /**
     * The container is cleared before any add, so it holds at most one badge view. A Badge gets a
     * maximum width, and the cast to View requires every badge passed in to be a View.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value
            binding.badgeContainer.removeAllViews()
            if (value != null) {
                (value as? Badge)?.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                binding.badgeContainer.addView(value as View)
            }
            // This reads the field assigned just above, so the container is visible exactly when
            // value is non-null.
            binding.badgeContainer.isVisible = badge != null
        }

    /**
     * Shares imageView with icon, so both getters return whichever drawable was set last.
     */
    var image: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
            binding.imageView.isVisible = value != null

            if (value != null) {
                // The tint is cleared so an image keeps its own colors. A null image leaves the
                // earlier tint and dimensions in place.
                iconTint = null
                updateDimensions(Media.Image)
            }

            // With an image the trailing icon is centred (bias 0.5); without one it sits at the
            // top (bias 0).
            updateRightIconVerticalBias(value != null)
        }

    private var rightIcon: Drawable?
        get() = binding.rightIconView.drawable
        set(value) {
            binding.rightIconView.setImageDrawable(value)
            // The tint from R.attr.colorContentBackup is applied on each set, except in edit mode.
            if (!isInEditMode) {
                binding.rightIconView.imageTintList = context.getColorListFromAttrs(R.attr.colorContentBackup)
            }
        }

    var icon: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
            binding.imageView.isVisible = value != null

            if (value != null) {
                // Unlike image, this keeps any tint that was set earlier.
                updateDimensions(Media.Icon)
            }

            // Always pins the trailing icon to the top, even when the icon is non-null.
            updateRightIconVerticalBias(false)
        }

    var iconTint: ColorStateList?
        get() = binding.imageView.imageTintList
        set(value) {
            binding.imageView.imageTintList = value
        }

    var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    /**
     * Resolves to a single color, so any state-dependent colors are lost, whereas setSubTextColor
     * keeps the full ColorStateList.
     */
    fun setTextColor(@ColorRes textColorRes: Int) {
        binding.textView.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) {
            binding.subTextView.setTextColor(value)
        }

    fun setSubTextColor(@ColorRes subTextColorRes: Int) {
        subTextColor = context.getColorStateList(subTextColorRes)
    }

    private fun setRippleForeground(showRipple: Boolean) {
        if (!isInEditMode) {
            // Clickable rows show a ripple foreground and others have none; edit mode skips this.
            foreground = if (showRipple) AppCompatResources.getDrawable(context, R.drawable.ripple_background) else null
        }
    }

    init {
        setFocusable(true)

        attrs?.let {
            // Resolved against defStyleAttr. The recycle call below must stay after the last read
            // from a.
            context.obtainStyledAttributes(it, R.styleable.ExpansionRightIconCell, defStyleAttr, 0).also { a ->
                text = a.getString(R.styleable.ExpansionRightIconCell_cell_text)
                subText = a.getString(R.styleable.ExpansionRightIconCell_cell_subText)

                // Writes to the TextView directly and only outside edit mode, so the layout
                // preview keeps its default text color.
                if (a.hasValue(R.styleable.ExpansionRightIconCell_cell_textColor) && !isInEditMode) {
                    binding.textView.setTextColor(a.getColor(R.styleable.ExpansionRightIconCell_cell_textColor, context.getColorFromAttributes(R.attr.colorContentBackup)))
                }

                if (a.hasValue(R.styleable.ExpansionRightIconCell_cell_subTextColor)) {
                    subTextColor = a.getColorStateList(R.styleable.ExpansionRightIconCell_cell_subTextColor)
                }

                // Changed only when the attribute is present. The call goes through the overridden
                // setClickable, so the ripple follows.
                if (a.hasValue(R.styleable.ExpansionRightIconCell_android_clickable)) {
                    isClickable = a.getBoolean(R.styleable.ExpansionRightIconCell_android_clickable, false)
                }

                if (a.hasValue(R.styleable.ExpansionRightIconCell_cell_image)) {
                    // Routed through the image setter, so dimensions, tint and bias follow the
                    // Image rules. No XML attribute sets icon.
                    image = a.getDrawable(R.styleable.ExpansionRightIconCell_cell_image)
                }

                a.recycle()
            }
        }
    }

    private fun animateTo(from: Float, to: Float) {
        // Each call starts a new animator from the given angle. For example, collapse during an
        // expand animation snaps the icon to 0° and then turns it to 180°.
        ObjectAnimator.ofFloat(binding.rightIconView, View.ROTATION, from, to).setDuration(ANIMATION_DURATION).start()
    }

    // The right icon sits at 0° when expanded and is turned by 180° when collapsed.
    fun expand(animate: Boolean = true) {
        if (animate) {
            animateTo(180f, 0f)
        } else {
            binding.rightIconView.rotation = 0f
        }

        // The state changes at once, before any animation ends.
        _isExpanded = true
    }

    fun collapse(animate: Boolean = true) {
        if (animate) {
            animateTo(0f, 180f)
        } else {
            binding.rightIconView.rotation = 180f
        }

        _isExpanded = false
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // The node text gives the current state, while the click action is labelled with the
        // opposite action: collapse when expanded, expand when collapsed.
        info.text = resources.getString(if (_isExpanded) R.string.safe_cell_expanded else R.string.safe_cell_collapsed)
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, resources.getString(if (_isExpanded) R.string.safe_cell_collapse else R.string.safe_cell_expand)))
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        setRippleForeground(clickable)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Passing null makes the row non-clickable and removes the ripple.
        setClickable(listener != null)
    }

    fun setValueText(@StringRes valueResId: Int) {
        // getString drops any styling in the resource, whereas setText below uses getText, which
        // keeps spans.
        text = context.getString(valueResId)
    }

    fun setSubText(@StringRes subTextResId: Int) {
        subText = context.getText(subTextResId)
    }

    fun setText(@StringRes textResId: Int) {
        text = context.getText(textResId)
    }

    fun setImage(@DrawableRes imageResId: Int) {
        image = AppCompatResources.getDrawable(context, imageResId)
    }

    /**
     * Reassigning layoutParams makes the changed margins and size take effect.
     */
    private fun updateDimensions(media: Media) {
        binding.imageView.apply {
            layoutParams =  (layoutParams as ConstraintLayout.LayoutParams).apply {
                val size = when (media) {
                    Media.Icon -> {
                        val margin = resources.getDimensionPixelSize(R.dimen.safe_expansion_margin_large)
                        val topMargin = resources.getDimensionPixelSize(R.dimen.safe_expansion_margin_medium)
                        val bottomMargin = resources.getDimensionPixelSize(R.dimen.safe_expansion_margin_medium)

                        // rightMargin is read from the current params, so the Icon case keeps the
                        // existing right margin and changes only the other three.
                        setMargins(margin, topMargin, rightMargin, bottomMargin)

                        resources.getDimensionPixelSize(R.dimen.safe_expansion_icon_size)
                    }
                    Media.Image -> {
                        val margin = resources.getDimensionPixelSize(R.dimen.safe_expansion_margin_small)

                        setMargins(margin, margin, margin, margin)

                        resources.getDimensionPixelSize(R.dimen.safe_expansion_image_size)
                    }
                }

                // The leading view is made square, using the icon size or the image size.
                width = size
                height = size
            }
        }

        binding.textView.apply {
            layoutParams =  (layoutParams as ConstraintLayout.LayoutParams).apply {
                val marginResId = when (media) {
                    Media.Icon -> R.dimen.safe_expansion_text_margin_icon
                    Media.Image -> R.dimen.safe_expansion_text_margin_image
                }

                // The text start margin is picked by media, so the text follows the width of the
                // leading view.
                marginStart = resources.getDimensionPixelSize(marginResId)
            }
        }
    }

    private fun updateRightIconVerticalBias(isImageAvailable: Boolean) {
        binding.rightIconView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Bias is measured within the view's vertical constraints: 0 is the top and 0.5 is
                // the middle.
                verticalBias = if (isImageAvailable) 0.5f else 0f
            }
        }
    }
}
