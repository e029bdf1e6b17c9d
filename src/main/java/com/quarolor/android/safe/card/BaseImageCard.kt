/*
 * Provides an abstract FrameLayout card whose image, title, subtitle and badge properties read and
 * write the views of an inflated layout directly. Subclasses supply the default image scale type
 * and a maximum width, and onMeasure caps the incoming width spec at that maximum. Background tint
 * and shadow settings go to the inner card container rather than to this view. Setting an image
 * through the property reapplies the default scale type. The error and loading helpers set their
 * own scale types and go through setImageInternal, so the default is not reapplied.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.card.databinding.SafeCardBaseImageCardBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import kotlin.math.roundToInt

/**
 * Base card with an image, a title, a subtitle and an optional badge.
 * The card's width is capped at [maxWidth] when measuring.
 */
public abstract class BaseImageCard @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SingleBadge, Shadowable {
    /**
     * Inflates the layout into this FrameLayout on first access. When attrs are present, the
     * property writes in the init block trigger that first access.
     */
    protected val binding by lazy {
        SafeCardBaseImageCardBinding.inflate(LayoutInflater.from(context), this)
    }

    /*
     * Shadow config is delegated to the card container.
     */

    override val shadowConfig: ShadowConfig
        get() = binding.cardContainer.shadowConfig




    /**
     * Attributes are read only when attrs is non-null. Each setter writes straight into the
     * binding, so a missing attribute stores null in the matching view, including a null tint on
     * the container.
     */
    init {
        isFocusable = true
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BaseImageCard, defStyleAttr, 0)
            image = a.getDrawable(R.styleable.BaseImageCard_card_imageSrc)
            text = a.getString(R.styleable.BaseImageCard_card_text)
            subText = a.getString(R.styleable.BaseImageCard_card_subtext)
            imageContentDescription =
                a.getString(R.styleable.BaseImageCard_card_imageContentDescription)
            backgroundTintList = a.getColorStateList(R.styleable.BaseImageCard_card_backgroundColor)
            a.recycle()
        }
    }

    /**
     * Restores the subclass scale type after showImageError or showImageLoading has left CENTER or
     * CENTER_CROP. The write is skipped when the type already matches.
     */
    private fun applyDefaultScaleType() {
        if (binding.imageView.scaleType != defaultScaleType()) {
            binding.imageView.scaleType = defaultScaleType()
        }
    }

    /**
     * Tint goes to the inner container, which is the visible card surface, instead of this
     * FrameLayout's own background.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        binding.cardContainer.backgroundTintList = tint
    }

    public fun setImageResource(@DrawableRes imageResId: Int) {
        this.image = AppCompatResources.getDrawable(context, imageResId)
    }

    /**
     * @return the default scale type for the card image.
     */
    protected abstract fun defaultScaleType(): ImageView.ScaleType

    /**
     * @return the maximum width for this device to apply when measuring this card.
     */
    protected abstract fun maxWidth(): Int

    public fun setSubText(@StringRes resId: Int) {
        subText = resources.getString(resId)
    }

    public fun setText(@StringRes resId: Int) {
        text = resources.getString(resId)
    }

    /**
     * Show error icon instead of image.
     */
    public open fun showImageError() {
        // CENTER draws the icon at its intrinsic size without scaling it to the image bounds.
        setImageInternal(SafeErrorDrawables.icon48(context))
        binding.imageView.scaleType = ImageView.ScaleType.CENTER
    }

    /**
     * Show loading animation instead of image.
     */
    public open fun showImageLoading() {
        // The scale type is set before the drawable. The animation starts only if the drawable
        // read back through image is Animatable.
        binding.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        setImageInternal(
            AppCompatResources.getDrawable(context, R.drawable.safe_resources_avd_pulsing_blue)
        )
        (image as? Animatable)?.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: with maxWidth() 600 and an incoming size of 1080, the spec becomes 600 and
        // keeps its mode, so EXACTLY 1080 becomes EXACTLY 600 and AT_MOST 1080 becomes AT_MOST
        // 600. A size at or below 600 passes through unchanged.
        val clampedWidthSpec = if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth()) {
            MeasureSpec.makeMeasureSpec(maxWidth(), MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(clampedWidthSpec, heightMeasureSpec)
    }

    override var badge: AbsBadge? = null
        set(value) {
            field = value
            // Any previous badge view is removed first, so a null value just leaves the container
            // empty.
            binding.badgeContainer.removeAllViews()
            if (badge != null) {
                (badge as? Badge)?.run {
                    // If the card already has a settled width, the badge cap is applied now.
                    // Otherwise it waits for the next layout so it is not computed from a zero
                    // width. Example: a 400 px card gives 0.7 × 400 = 280 px.
                    if (ViewCompat.isLaidOut(this@BaseImageCard) && !this@BaseImageCard.isLayoutRequested) {
                        // Directly set the maximum width.
                        maxWidth = (this@BaseImageCard.width * BADGE_MAX_WIDTH_FRACTION).roundToInt()
                    } else {
                        this@BaseImageCard.doOnLayout {
                            maxWidth = (this@BaseImageCard.width * BADGE_MAX_WIDTH_FRACTION).roundToInt()
                        }
                    }
                }

                // Every non-null AbsBadge is cast to View here, so a badge that is not a View
                // throws ClassCastException.
                binding.badgeContainer.addView(badge as View)
            }
        }

    public var text: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    public var subText: CharSequence?
        get() = binding.titleSubText.text
        set(value) {
            binding.titleSubText.text = value
        }

    public var image: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            // The default scale type is restored before the drawable is set, so a new image never
            // keeps the error or loading scale type.
            applyDefaultScaleType()
            setImageInternal(value)
        }

    public var imageContentDescription: CharSequence?
        get() = binding.imageView.contentDescription
        set(value) {
            binding.imageView.contentDescription = value
        }

    /**
     * Actually set the image drawable to the underlying view.
     */
    protected open fun setImageInternal(value: Drawable?) {
        // All image writes end here, so an override in a subclass sees the property setter, the
        // error helper and the loading helper alike.
        binding.imageView.setImageDrawable(value)
    }

    private companion object {
        /**
         * Share of the card's width that a Badge may take as its maximum width.
         */
        private const val BADGE_MAX_WIDTH_FRACTION = 0.7F
    }
}
