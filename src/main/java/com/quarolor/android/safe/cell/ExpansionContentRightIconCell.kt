package com.quarolor.android.safe.cell

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.quarolor.android.safe.ExperimentalMarker
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.ViewRightIconExpansionContentCellBinding

/**
 *  Right Icon cell with expansion content inside.
 *
 * Supports the ability to
 * - Display text, subtext and expanded text
 * - Display a badge
 * - Display a right icon that rotates on expand and collapse
 */
@ExperimentalMarker
class ExpansionContentRightIconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SingleBadge {

    /**
     * Passing true attaches the inflated layout directly as a child of this FrameLayout.
     */
    private val binding: ViewRightIconExpansionContentCellBinding =
        ViewRightIconExpansionContentCellBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Indicates that expansion content is expanded at the moment.
     */
    private var expanded: Boolean = false

    /**
     * Main text of the cell. The text view is hidden when the text is null or empty.
     */
    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            // GONE, unlike INVISIBLE, removes an empty text view from layout so it takes no space.
            binding.textView.run {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    /**
     * The subtext content of the cell. The subtext view is hidden when the value is null or empty.
     */
    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.run {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    /**
     * The expanded content of [CharSequence].
     * See visibility states are described in [expand] and [collapse] functions.
     */
    var expandedText: CharSequence?
        get() = binding.expandedTextView.text
        set(value) {
            // Visibility is not changed here. The expanded text is shown or hidden only by expand
            // and collapse.
            binding.expandedTextView.text = value
        }

    /**
     * Property of text color which applies to the [text].
     */
    var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    /**
     * Drawable of the right icon view.
     */
    private var rightIcon: Drawable?
        get() = binding.rightIconView.drawable
        set(value) {
            binding.rightIconView.setImageDrawable(value)
        }

    override var badge: AbsBadge? = null
        set(value) {
            field = value
            // Any previous badge is removed first, so a null value just clears the container.
            binding.badgeContainer.removeAllViews()
            // A non-null badge must also be a View, because it is added to the container directly.
            if (value != null) {
                (badge as? Badge)?.maxWidth =  resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                binding.badgeContainer.addView(value as View)
            }
        }

    init {
        // Set attributes and save TypedArray
        if (attrs != null) {
            // Without attrs, a programmatically created cell keeps its layout defaults.
            with(
                context.obtainStyledAttributes(
                    attrs, R.styleable.ExpansionContentRightIconCell,
                    defStyleAttr,
                    0
                )
            ) {
                // Text of the cell
                text = getString(R.styleable.ExpansionContentRightIconCell_cell_text)

                // Subtext of the cell
                subText = getString(R.styleable.ExpansionContentRightIconCell_cell_subText)

                // Expanded text of the cell
                expandedText = getString(R.styleable.ExpansionContentRightIconCell_cell_expandedText)

                // Text color of the main text
                if (hasValue(R.styleable.ExpansionContentRightIconCell_cell_textColor)) {
                    // getColor reads a single color, so a state-list attribute collapses to its
                    // default color. The fallback only applies when the value cannot be resolved
                    // to a color.
                    binding.textView.setTextColor(
                        getColor(
                            R.styleable.ExpansionContentRightIconCell_cell_textColor,
                            context.getColorFromAttributes(R.attr.colorContentBase)
                        )
                    )
                }

                recycle()
            }
        }

        // setOnClickListener makes the view clickable, which runs the setClickable override below
        // and adds the ripple.
        setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
        }
    }

    /**
     * Utility for rotating right icon cell with animation.
     *
     * @param from Start rotation.
     * @param to End rotation.
     */
    private fun animateTo(from: Float, to: Float) {
        // A new animator starts on each call from a fixed start angle. The icon snaps to that
        // angle before it rotates.
        ObjectAnimator.ofFloat(binding.rightIconView, View.ROTATION, from, to)
            .setDuration(ANIMATION_DURATION)
            .start()
    }

    override fun setClickable(clickable: Boolean) {
        // The super call runs first, so clickability still changes even if loading the ripple
        // throws.
        super.setClickable(clickable)
        // Create ripple effect
        try {
            setRippleForeground(clickable)
        } catch (ex: Exception) {
            // Ignored exception, just skip
        }
    }

    /**
     * This function allows you to dynamically collapse the expandable content.
     */
    fun collapse() {
        // There is no guard on the current state, so calling collapse while collapsed replays the
        // rotation.
        animateTo(180f, 0f)
        expanded = false
        binding.expandedTextView.visibility = View.GONE
        binding.separator.visibility = View.GONE
    }

    /**
     * This function allows you to dynamically expand the expandable content.
     */
    fun expand() {
        animateTo(0f, 180f)
        expanded = true
        binding.expandedTextView.visibility = View.VISIBLE
        binding.separator.visibility = View.VISIBLE
    }

    /**
     * Sets a ripple foreground on the cell when [showRipple] is true, clears it otherwise.
     *
     * @param showRipple Whether the ripple foreground is shown.
     */
    private fun setRippleForeground(showRipple: Boolean) {
        // In the layout editor preview the foreground is left untouched.
        if (!isInEditMode) {
            foreground = when {
                showRipple ->
                    AppCompatResources.getDrawable(context, R.drawable.ripple_background)
                else ->
                    null
            }
        }
    }

    /**
     * Sets the [text] from a string resource.
     */
    fun setValueText(@StringRes valueRes: Int) {
        text = context.getString(valueRes)
    }

    /**
     * Sets the text color from a color resource.
     */
    fun setTextColor(@ColorRes color: Int) {
        // Sets a single color and replaces any state list set through textColor.
        binding.textView.setTextColor(ContextCompat.getColor(context, color))
    }

    companion object {
        /**
         * Rotation animation duration in milliseconds used by
         * [ExpansionContentRightIconCell.expand] and [ExpansionContentRightIconCell.collapse].
         */
        const val ANIMATION_DURATION = 300L
    }
}
