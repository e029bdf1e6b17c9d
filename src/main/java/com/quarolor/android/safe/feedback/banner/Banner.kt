/*
 * Shows a banner made of an icon, a text and a close button, all inflated into this
 * ConstraintLayout. Its public properties forward straight to those child views. The init block
 * reads only the styled attributes that are set and applies them through the same property
 * setters, then builds the shadow configuration. onMeasure caps the width at a fixed dimension.
 * When the banner sits in a CoordinatorLayout it supplies BannerBehavior, and the resource-id
 * setters resolve their resources and delegate to the properties.
 */
package com.quarolor.android.safe.feedback.banner

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.databinding.SafeFeedbackBannerBinding
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getDimensionFromAttributes

class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.safeBannerStyle,
    @StyleRes defStyleRes: Int = R.style.Safe_Widget_Components_Banner,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    Shadowable,
    CoordinatorLayout.AttachedBehavior {

    /**
     * Assigned once at the end of init, after the corner radius has been resolved.
     */
    override val shadowConfig: ShadowConfig

    /**
     * Passing this as the parent adds the inflated children directly to the banner. Property
     * initializers run before the later init block, so the binding already exists when init calls
     * the setters.
     */
    private val binding: SafeFeedbackBannerBinding =
        SafeFeedbackBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Upper width limit in pixels, applied in onMeasure.
     */
    private val maximumWidth: Int = resources.getDimensionPixelSize(R.dimen.safe_feedback_banner_max_width)

    /**
     * CoordinatorLayout reads this when the banner's layout params carry no behavior, and a new
     * instance is created on each call.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> = BannerBehavior()

    var icon: Drawable?
        get() = binding.bannerIcon.drawable
        set(value) {
            binding.bannerIcon.setImageDrawable(value)
            // GONE, not INVISIBLE, so a missing icon takes no space in the layout.
            binding.bannerIcon.visibility = if (value == null) GONE else VISIBLE
        }

    var iconTint: ColorStateList?
        get() = binding.bannerIcon.imageTintList
        set(value) {
            binding.bannerIcon.imageTintList = value
        }

    var text: CharSequence?
        get() = binding.bannerText.text
        set(value) {
            binding.bannerText.text = value
        }

    var textColor: ColorStateList
        get() = binding.bannerText.textColors
        set(value) {
            binding.bannerText.setTextColor(value)
        }

    var textSize: Float
        @Px get() = binding.bannerText.textSize
        set(@Px value) {
            // Auto-size is switched off first because TextView ignores an explicit text size while
            // auto-sizing is enabled.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.bannerText, AUTO_SIZE_TEXT_TYPE_NONE)
            binding.bannerText.setTextSize(COMPLEX_UNIT_PX, value)
        }

    var closeButtonColor: ColorStateList?
        get() = binding.btnClose.imageTintList
        set(value) {
            binding.btnClose.imageTintList = value
        }

    var onCloseButtonClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            // The close button is visible only while a listener is set, and assigning null hides
            // it and clears the click handler.
            binding.btnClose.isVisible = value != null
            binding.btnClose.setOnClickListener(value?.let { OnClickListener(it) })
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.Banner,
            defStyleAttr,
            defStyleRes
        ).apply {
            // Runs the block only for attributes that have a value, so unset attributes keep the
            // layout's own defaults.
            fun ifPresent(@StyleableRes attr: Int, use: (attr: Int) -> Unit) {
                attr.takeIf { hasValue(it) }?.let { use(it) }
            }

            ifPresent(R.styleable.Banner_banner_icon) {
                icon = getDrawable(it)
            }
            ifPresent(R.styleable.Banner_banner_iconTint) {
                iconTint = getColorStateList(it)
            }
            ifPresent(R.styleable.Banner_banner_text) {
                text = getText(it)
            }
            ifPresent(R.styleable.Banner_banner_textColor) {
                // textColor is non-nullable, so a null color list is skipped rather than assigned.
                getColorStateList(it)?.let { color -> textColor = color }
            }
            ifPresent(R.styleable.Banner_banner_closeButtonColor) {
                closeButtonColor = getColorStateList(it)
            }
        }.recycle()

        val shadowRadius = resources.getDimensionPixelSize(R.dimen.card_shadow_radius)
        val shadowOffset = resources.getDimensionPixelSize(R.dimen.card_shadow_y_offset)
        // Layout previews skip the theme attribute lookup and use square corners.
        val corner = if (isInEditMode) {
            0F
        } else {
            context.getDimensionFromAttributes(R.attr.safeMediumCorner)
        }
        // All four corners share the same radius, and the shadow uses the card shadow radius and
        // vertical offset dimensions.
        shadowConfig = ShadowConfig(
            shadowRadius,
            0,
            shadowOffset,
            ShapeAppearance.RoundCorner(arrayOf(corner, corner, corner, corner)))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a 1200px spec with a 800px maximum becomes an 800px spec with the same
        // mode, while a 600px spec passes through unchanged.
        val widthSpec = if (width > maximumWidth) {
            MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    @Suppress("unused")
    fun setBackgroundColorRes(@ColorRes value: Int) {
        // Sets a tint rather than replacing the background, so the existing background shape keeps
        // its form and only changes color.
        backgroundTintList = AppCompatResources.getColorStateList(context, value)
    }

    @Suppress("unused")
    fun setCloseButtonColor(@ColorRes value: Int) {
        closeButtonColor = AppCompatResources.getColorStateList(context, value)
    }

    @Suppress("unused")
    fun setIcon(@DrawableRes value: Int) {
        icon = AppCompatResources.getDrawable(context, value)
    }

    @Suppress("unused")
    fun setIconTint(@ColorRes value: Int) {
        iconTint = AppCompatResources.getColorStateList(context, value)
    }

    @Suppress("unused")
    fun setText(@StringRes value: Int) {
        // getText keeps any styling spans in the string resource, unlike getString.
        text = resources.getText(value)
    }

    @Suppress("unused")
    fun setTextColor(@ColorRes value: Int) {
        textColor = AppCompatResources.getColorStateList(context, value)
    }

    @Suppress("unused")
    fun setTextSize(@DimenRes value: Int) {
        // getDimension converts the resource to pixels, and the textSize setter also turns off
        // auto-sizing.
        textSize = resources.getDimension(value)
    }
}
