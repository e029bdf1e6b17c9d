/*
 * Renders a square card with an image, an optional badge and a close button, all inflated from a
 * layout and configured from styled attributes when the view is built. Most public properties pass
 * straight through to the child views. The loading and error flags replace the image with a status
 * drawable and append a status phrase to the image's description. A separately kept copy of the
 * description lets that phrase be removed when the state is cleared. The shadow settings and
 * corner shape are fixed once at construction.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.getDrawableOrThrow
import com.quarolor.android.safe.card.databinding.SafeGalleryCardBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.PathProvider
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel

public class GalleryCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShadowableFrameLayout(context, attrs, defStyleAttr), Shadowable {

    override val shadowConfig: ShadowConfig

    private val binding = SafeGalleryCardBinding.inflate(LayoutInflater.from(context), this)

    private val defaultSize = context.resources.getDimensionPixelSize(R.dimen.safe_gallery_card_default_size)

    private val defaultScaleType = ImageView.ScaleType.CENTER_CROP

    /**
     * The getter reads the inflated image view, so this only works because binding is declared
     * above. The copy keeps the caller's description, because the loading and error states
     * overwrite the view's own one.
     */
    private var internalImageContentDescription: CharSequence? = imageContentDescription

    init {
        isFocusable = true
        foreground = AppCompatResources.getDrawable(context, R.drawable.safe_card_fg_image_card)

        binding.imageView.shapeAppearanceModel = ImageShapeAppearance.Rounded().toShapeAppearanceModel(context)
        // by default, CENTER_CROP will be used
        binding.imageView.scaleType = defaultScaleType

        // The array must stay open until every attribute below has been read, and it is recycled
        // right after.
        val array = context.obtainStyledAttributes(attrs, R.styleable.GalleryCard, defStyleAttr, 0)

        // The action runs only when the attribute was set in XML, so unset attributes keep the
        // layout's defaults.
        fun TypedArray.ifPresent(value: Int, action: (index: Int) -> Unit) {
            if (hasValue(value)) {
                action(value)
            }
        }

        // Going through the image property also resets the scale type.
        array.ifPresent(R.styleable.GalleryCard_card_image) { index ->
            image = array.getDrawableOrThrow(index)
        }
        // The badgeText setter also shows or hides the badge.
        array.ifPresent(R.styleable.GalleryCard_card_badgeText) { index ->
            badgeText = array.getString(index)
        }
        array.ifPresent(R.styleable.GalleryCard_card_badgeContentDescription) { index ->
            badgeContentDescription = array.getString(index)
        }
        // Going through the property updates the stored copy as well.
        array.ifPresent(R.styleable.GalleryCard_card_imageContentDescription) { index ->
            imageContentDescription = array.getString(index)
        }
        array.ifPresent(R.styleable.GalleryCard_card_closeButtonContentDescription) { index ->
            closeButtonContentDescription = array.getString(index)
        }
        array.recycle()

        // The x offset is 0, so the shadow only falls vertically.
        shadowConfig = ShadowConfig(
            resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
            0,
            resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
            getShadowAppearance(),
        )
    }

    private fun getShadowAppearance(): PathProvider {
        // The same theme radius is used for all four corners.
        val cornerRadius = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
        return ShapeAppearance.RoundCorner(
            arrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        )
    }

    public var onCloseClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // Passing null removes the close button's click listener.
            binding.closeButton.setOnClickListener(value)
        }

    public var badgeContentDescription: CharSequence?
        get() = binding.badge.contentDescription
        set(value) {
            binding.badge.contentDescription = value
        }

    public var badgeText: CharSequence?
        get() = binding.badge.text
        set(value) {
            binding.badge.text = value

            // A null, empty or whitespace-only text such as "  " hides the badge entirely.
            binding.badge.visibility = if (value.isNullOrBlank()) GONE else VISIBLE
        }

    public var closeButtonContentDescription: CharSequence?
        get() = binding.closeButton.contentDescription
        set(value) {
            binding.closeButton.contentDescription = value
        }

    public var image: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            // first reapply original scale type
            binding.imageView.applyDefaultScaleType()
            // The scale type is reset first, so an image set after the error state does not keep
            // that state's CENTER scaling.
            binding.imageView.setImageDrawable(value)
        }

    public var imageContentDescription: CharSequence?
        get() = binding.imageView.contentDescription
        set(value) {
            binding.imageView.contentDescription = value

            // The kept copy is what the loading and error setters restore or extend.
            internalImageContentDescription = value
        }

    public var showImageLoading: Boolean = false
        set(value) {
            field = value

            (image as? Animatable)?.stop()
            binding.imageView.applyDefaultScaleType()

            if (value) {
                image = AppCompatResources.getDrawable(context, R.drawable.safe_resources_avd_pulsing_blue)
                (image as? Animatable)?.start()
                val loadingMessage = "${resources.getString(R.string.safe_card_gallery_a11y_loading)}"
                // For example, a description "Sunset" becomes "Sunset, " followed by the loading
                // string, and a null description gives just the loading string.
                binding.imageView.contentDescription = internalImageContentDescription?.let { "$it, $loadingMessage" }
                    ?: loadingMessage
            } else {
                // Turning loading off clears the drawable, whatever image was showing.
                image = null
                binding.imageView.contentDescription = internalImageContentDescription
            }
        }

    public var showImageError: Boolean = false
        set(value) {
            field = value

            if (value) {
                image = SafeErrorDrawables.icon48(context)
                // This must come after the image assignment, because the image setter resets the
                // scale to CENTER_CROP.
                binding.imageView.scaleType = ImageView.ScaleType.CENTER
                val errorMessage = "${resources.getString(R.string.safe_card_gallery_a11y_error)}"
                binding.imageView.contentDescription = internalImageContentDescription?.let { "$it, $errorMessage" }
                    ?: errorMessage
            } else {
                image = null
                binding.imageView.contentDescription = internalImageContentDescription
                // Reset last, after the image setter and description restore, to return to
                // CENTER_CROP.
                binding.imageView.applyDefaultScaleType()
            }
        }

    private fun ImageView.applyDefaultScaleType() {
        // The assignment is skipped when the scale type already matches.
        if (scaleType != defaultScaleType) {
            scaleType = defaultScaleType
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Any non-EXACTLY mode uses defaultSize in place of the given size. For example, width
        // EXACTLY 300 with height AT_MOST 500 and a defaultSize of 200 gives max(300, 200) = 300.
        val size = maxOf(
            if (widthMode != MeasureSpec.EXACTLY) defaultSize else widthSize,
            if (heightMode != MeasureSpec.EXACTLY) defaultSize else heightSize,
        )

        val squareSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        // Both dimensions get the same EXACTLY spec, so children measure inside a square.
        super.onMeasure(squareSpec, squareSpec)
    }

    /**
     * This bypasses the image property, so the current scale type is kept.
     */
    public fun setImageBitmap(bm: Bitmap?) { binding.imageView.setImageBitmap(bm) }

    public fun setImageResource(@DrawableRes resId: Int) {
        // Going through the image property resets the scale type before the drawable is shown.
        image = AppCompatResources.getDrawable(context, resId)
    }
}
