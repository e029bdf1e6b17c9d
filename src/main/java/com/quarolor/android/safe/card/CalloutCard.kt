/*
 * Provides a ConstraintLayout callout with an icon, title and subtitle. Each property writes to an
 * inflated view and hides that view when it has no content, so empty parts take no space. Width is
 * capped at a dimension resource in onMeasure. XML attributes are applied once in init, after
 * which the callout background drawable is set and the view is made focusable.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.card.databinding.ViewCalloutCardLayoutBinding

public class CalloutCard @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Kotlin runs initializers in declaration order, so this runs before the init block below,
     * whose setters need the binding.
     */
    private val binding = ViewCalloutCardLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved once, in pixels, at construction.
     */
    private val maximumWidth: Int = resources.getDimensionPixelSize(R.dimen.safe_callout_card_max_width)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: with a 1080 px spec and a 600 px cap, the view measures as 600 px in the same
        // mode. A spec at or below the cap passes through unchanged.
        val clampedWidthSpec = if (MeasureSpec.getSize(widthMeasureSpec) > maximumWidth) {
            MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(clampedWidthSpec, heightMeasureSpec)
    }

    public var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            binding.iconView.setImageDrawable(value)
            // A null icon becomes GONE rather than INVISIBLE, so the constraints lay out as if the
            // icon were absent.
            binding.iconView.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    public var iconContentDescription: CharSequence?
        get() = binding.iconView.contentDescription
        set(value) {
            binding.iconView.contentDescription = value
        }

    public var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    public var text: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value

            // A blank string such as spaces also hides the title, not only null or empty text.
            binding.titleText.visibility = (if (!value.isNullOrBlank()) View.VISIBLE else View.GONE)
        }

    public var subText: CharSequence?
        get() = binding.titleSubText.text
        set(value) {
            binding.titleSubText.text = value

            binding.titleSubText.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
        }

    public fun setIconRes(@DrawableRes iconResId: Int) {
        icon = AppCompatResources.getDrawable(context, iconResId)
    }

    public fun setIconTint(@ColorInt color: Int) {
        iconTint = ColorStateList.valueOf(color)
    }

    public fun setIconTintRes(@ColorRes colorResId: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorResId)
    }

    public fun setSubText(@StringRes subTextResId: Int) {
        subText = resources.getString(subTextResId)
    }

    public fun setText(@StringRes textResId: Int) {
        text = resources.getString(textResId)
    }

    init {
        if (attrs != null) {
            // A missing icon or text attribute yields null, and the setters then hide that view.
            val a = context.obtainStyledAttributes(attrs, R.styleable.CalloutCard, defStyleAttr, 0)
            icon = a.getDrawable(R.styleable.CalloutCard_card_iconSrc)
            iconTint = a.getColorStateList(R.styleable.CalloutCard_card_iconTint)
            iconContentDescription = a.getString(R.styleable.CalloutCard_card_iconContentDescription)
            text = a.getString(R.styleable.CalloutCard_card_text)
            subText = a.getString(R.styleable.CalloutCard_card_subtext)
            // The tint is set only when the attribute exists, so an absent attribute leaves the
            // current tint instead of writing null.
            if (a.hasValue(R.styleable.CalloutCard_card_backgroundColor)) {
                backgroundTintList = a.getColorStateList(R.styleable.CalloutCard_card_backgroundColor)
            }
            a.recycle()
        }

        // This runs after the tint, so the tint list already on the view applies to this new
        // background drawable.
        setBackgroundResource(R.drawable.bg_callout_card)

        isFocusable = true
    }
}
