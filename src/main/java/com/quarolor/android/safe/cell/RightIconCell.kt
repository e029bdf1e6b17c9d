/*
 * RightIconCell extends IconCell with a right-hand area inflated into binding.rightContainer: a
 * right icon, an additional right icon, an auto-sized value text and one optional badge. Any
 * change to the icons, the value text or the badge runs through onRightIconChanged or
 * onValueTextChanged. These decide whether the badge shows in the top container, the center
 * container or neither. changeParentIfNeeded then moves the badge view into whichever container is
 * visible. Click listeners switch each icon's clickability and ripple, and init reads XML
 * attributes before it chains accessibility traversal from the button through both icons.
 */
package com.quarolor.android.safe.cell

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.ViewRightIconCellBinding
import com.quarolor.safe.core.utils.getColorStateListCompat

/**
 * Cell with right icon view.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public class RightIconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    IconCell(context, attrs, defStyleAttr),
    SingleBadge {

    /**
     * Inflated with attachToParent true, so the right-hand views become children of
     * binding.rightContainer; this initializer runs before the init block, so the setters called
     * there can already use rightBinding.
     */
    private val rightBinding: ViewRightIconCellBinding = ViewRightIconCellBinding.inflate(
        LayoutInflater.from(context),
        binding.rightContainer,
        true
    )

    /**
     * Additional Icon displayed on the right side of cell
     */
    public var additionalRightIcon: Drawable?
        get() = rightBinding.additionalRightIconView.drawable
        set(value) {
            rightBinding.additionalRightIconView.setImageDrawable(value)
            // The view is hidden whenever the drawable is null, and the null getter result is what
            // the badge-placement methods test to decide between the top and center containers.
            rightBinding.additionalRightIconView.isVisible = value != null
            onRightIconChanged()
        }

    /**
     * Accessibility content description for additional right icon
     */
    public var additionalRightIconContentDescription: CharSequence?
        get() = rightBinding.additionalRightIconView.contentDescription
        set(value) {
            rightBinding.additionalRightIconView.contentDescription = value
        }

    /**
     * Additional right icon tint list.
     */
    public var additionalRightIconTint: ColorStateList?
        get() = rightBinding.additionalRightIconView.imageTintList
        set(value) {
            rightBinding.additionalRightIconView.imageTintList = value
        }

    /**
     * Reads and writes go to binding.valueTextView through AutoSizeTextDelegate, and the side
     * action hooks badge placement into value-text changes.
     */
    public var valueText: CharSequence? by AutoSizeTextDelegate(
        textViewProvider = { binding.valueTextView },
        setValueSideAction = { onValueTextChanged() }
    )

    /**
     * Icon displayed at the right side of cell.
     */
    public var rightIcon: Drawable?
        get() = rightBinding.rightIconView.drawable
        set(value) {
            rightBinding.rightIconView.setImageDrawable(value)
            rightBinding.rightIconView.isVisible = value != null
            onRightIconChanged()
        }

    /**
     * Accessibility content description for right icon
     */
    public var rightIconContentDescription: CharSequence?
        get() = rightBinding.rightIconView.contentDescription
        set(value) {
            rightBinding.rightIconView.contentDescription = value
        }

    /**
     * Right icon tint list.
     */
    public var rightIconTint: ColorStateList?
        get() = rightBinding.rightIconView.imageTintList
        set(value) {
            rightBinding.rightIconView.imageTintList = value
        }

    /**
     * The XML attribute and setValueTextColor write to the same view, so this getter reflects
     * colors set by either path.
     */
    public var valueTextColor: ColorStateList?
        get() = binding.valueTextView.textColors
        set(value) {
            binding.valueTextView.setTextColor(value)
        }

    public var rightIconClickListener: OnClickListener? = null
        set(value) {
            field = value

            rightBinding.rightIconView.setOnClickListener(field)
            // setOnClickListener does not clear clickability when given null, so clickability is
            // set explicitly to match the listener; setBackgroundForClickableView then adds or
            // removes the ripple from that flag.
            rightBinding.rightIconView.isClickable = field != null
            setBackgroundForClickableView(rightBinding.rightIconView)
        }

    public var additionalRightIconClickListener: OnClickListener? = null
        set(value) {
            field = value

            rightBinding.additionalRightIconView.setOnClickListener(field)
            rightBinding.additionalRightIconView.isClickable = field != null
            setBackgroundForClickableView(rightBinding.additionalRightIconView)
        }

    /**
     * The old badge view is detached from its parent first, unless the same instance is assigned
     * again, so it never stays in a container. A null badge empties and hides both containers, and
     * a non-null badge is placed by onValueTextChanged.
     */
    override var badge: AbsBadge? = null
        set(value) {
            (field as? View)?.takeIf { it !== value }?.let { (it.parent as? ViewGroup)?.removeView(it) }
            field = value
            if (field == null) {
                rightBinding.badgeContainerTop.removeAllViews()
                binding.badgeContainerCenter.removeAllViews()
                rightBinding.badgeContainerTop.isVisible = false
                binding.badgeContainerCenter.isVisible = false
            } else {
                // The value-text path covers both cases: with empty text it places the badge by
                // icon presence, and with text present it hides both containers.
                onValueTextChanged()
            }
        }

    init {
        binding.rightContainer.isVisible = true
        if (attrs != null) {
            // Attributes resolve against defStyleAttr with no default style resource, and the
            // array is recycled at the end of this block.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RightIconCell,
                defStyleAttr,
                0
            )

            rightIcon = typedArray.getDrawable(
                R.styleable.RightIconCell_cell_rightIcon
            )
            // In layout preview the plain TypedArray lookup is used instead of the context helper.
            rightIconTint = if (!isInEditMode) {
                context.getColorStateListCompat(
                    typedArray,
                    R.styleable.RightIconCell_cell_rightIconTint
                )
            } else {
                typedArray.getColorStateList(
                    R.styleable.RightIconCell_cell_rightIconTint
                )
            }

            additionalRightIcon = typedArray.getDrawable(
                R.styleable.RightIconCell_cell_additionalRightIcon
            )
            additionalRightIconTint = if (!isInEditMode) {
                context.getColorStateListCompat(
                    typedArray,
                    R.styleable.RightIconCell_cell_additionalRightIconTint
                )
            } else {
                typedArray.getColorStateList(
                    R.styleable.RightIconCell_cell_additionalRightIconTint
                )
            }
            valueText = typedArray.getString(
                R.styleable.RightIconCell_cell_valueText
            )
            // Without this check an absent attribute would overwrite the default text color with
            // transparent. TypedArray.getColor resolves a color state list to its default color
            // only.
            if (typedArray
                .hasValue(R.styleable.RightIconCell_cell_valueTextColor)
            ) {
                binding.valueTextView.setTextColor(
                    typedArray
                        .getColor(
                            R.styleable.RightIconCell_cell_valueTextColor,
                            Color.TRANSPARENT
                        )
                )
            }
            rightIconContentDescription = typedArray.getString(
                R.styleable.RightIconCell_cell_rightIconContentDescription
            )
            additionalRightIconContentDescription = typedArray.getString(
                R.styleable.RightIconCell_cell_additionalRightIconContentDescription
            )

            typedArray.recycle()
        }

        // Runs after attribute parsing, whether or not attrs were given.
        adjustAccessibilityOrder()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * The cell also counts as checked when the right icon view's drawable state holds
     * state_checked.
     */
    override fun isChecked(): Boolean = super.isChecked() ||
        rightBinding.rightIconView.drawableState.contains(android.R.attr.state_checked)

    override fun setDrawableState(state: IntArray) {
        super.setDrawableState(state)

        // The image-state update is deferred with post and applied only when the right icon
        // drawable is stateful; setImageState with merge true adds the cell's state to the view's
        // own.
        post {
            rightIcon?.also {
                if (it.isStateful)
                    rightBinding.rightIconView.setImageState(state, true)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public fun setAdditionalRightIconTint(@ColorRes valueRes: Int) {
        additionalRightIconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    @SuppressLint("RestrictedApi")
    public fun setRightIconTint(@ColorRes valueRes: Int) {
        rightIconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    /**
     * When the badge is itself a View, it is returned in place of the base class's badge view.
     */
    override fun badgeView(): View = badge as? View ?: super.badgeView()

    public fun setValueText(@StringRes valueRes: Int) {
        valueText = context.getString(valueRes)
    }

    public fun setValueTextColor(@ColorRes color: Int) {
        binding.valueTextView.setTextColor(
            ContextCompat.getColor(context, color)
        )
    }

    @SuppressLint("RestrictedApi")
    public fun setAdditionalRightIcon(@DrawableRes valueRes: Int) {
        additionalRightIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    @SuppressLint("RestrictedApi")
    public fun setRightIcon(@DrawableRes valueRes: Int) {
        rightIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    private fun setBackgroundForClickableView(view: View) {
        // In edit mode the backgrounds are left untouched.
        if (isInEditMode) return
        // ripple only for clickable views
        if (view.isClickable) {
            view.setBackgroundResource(R.drawable.ripple_background)
        } else {
            view.background = null
        }
    }

    private fun adjustAccessibilityOrder() {
        val nodes = listOf(
            binding.buttonView,
            rightBinding.rightIconView,
            rightBinding.additionalRightIconView,
        )

        // Set every two consecutive nodes
        nodes.windowed(size = 2, step = 1) {
            // For [button, right icon, additional icon], windowed yields [button, right icon] and
            // [right icon, additional icon], so traversal goes button, then right icon, then
            // additional icon. The additional icon gets no delegate.
            setAccessibilityOrder(it.first(), it.last())
        }
    }

    private fun setAccessibilityOrder(currentView: View, nextView: View) {
        // Replaces any accessibility delegate already set on currentView.
        ViewCompat.setAccessibilityDelegate(currentView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // Set the next view as the next focus point
                info.setTraversalBefore(nextView)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
    }

    private fun changeBadgePositionVisibility(showInCenter: Boolean) {
        rightBinding.badgeContainerTop.isVisible = !showInCenter
        binding.badgeContainerCenter.isVisible = showInCenter
    }

    private fun changeParentIfNeeded() {
        val view = (badge as? View) ?: return
        // The top container wins when both are visible. When neither is visible the badge is
        // detached and nothing else happens.
        val parent = if (rightBinding.badgeContainerTop.isVisible) {
            rightBinding.badgeContainerTop
        } else if (binding.badgeContainerCenter.isVisible) {
            binding.badgeContainerCenter
        } else {
            (view.parent as? ViewGroup)?.removeView(view) // reset the parent
            return
        }
        // If the badge is already in the target container, the method returns early and skips the
        // max width and margin steps. Otherwise the badge is removed from its old parent, because
        // addView throws for a view that still has a parent.
        view.parent?.also {
            when (it) {
                parent -> return
                else -> (it as? ViewGroup)?.removeView(view) // reset the parent
            }
        }
        (badge as? Badge)?.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
        // Badge instances get their max width capped before they are attached.
        parent.addView(view)

        // additional spacing for small round badge
        fun onlyIfSmallRoundBadge(block: RoundBadge.() -> Unit) {
            val roundBadge = (badge as? RoundBadge) ?: return
            // Only a RoundBadge of SIZE_20 gets the extra margins; other sizes and badge types
            // keep their layout params.
            if (roundBadge.size == RoundBadge.Size.SIZE_20) {
                block(roundBadge)
            }
        }

        onlyIfSmallRoundBadge {
            // The same dimension is applied to all four margins, and reassigning layoutParams
            // makes the new margins take effect.
            val params = (view.layoutParams as MarginLayoutParams)
            val margins = resources.getDimensionPixelSize(R.dimen.safe_round_badge_size_20_margins)
            params.setMargins(margins, margins, margins, margins)
            view.layoutParams = params
        }
    }

    private fun onRightIconChanged() {
        // Without a badge there is nothing to place.
        if (badge == null) return
        // do not change state if value text available
        if (valueText.isNullOrEmpty()) {
            // Example: valueText empty, rightIcon set and additionalRightIcon null gives
            // showInCenter false, so the badge goes to the top container. With both icons null it
            // goes to the center.
            changeBadgePositionVisibility(
                showInCenter = rightIcon == null && additionalRightIcon == null
            )
        }
        // When value text is present the container visibility is left as it was, but the badge is
        // still reparented to match it.
        changeParentIfNeeded()
    }

    private fun onValueTextChanged() {
        if (badge == null) return
        if (valueText.isNullOrEmpty()) {
            changeBadgePositionVisibility(
                showInCenter = rightIcon == null && additionalRightIcon == null
            )
        } else {
            // hide badge container by default if value text available
            rightBinding.badgeContainerTop.isVisible = false
            // With both containers hidden, changeParentIfNeeded detaches the badge, so any value
            // text hides the badge.
            binding.badgeContainerCenter.isVisible = false
        }
        changeParentIfNeeded()
    }
}
