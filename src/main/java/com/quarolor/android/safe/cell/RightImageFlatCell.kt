package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView.ScaleType.CENTER
import android.widget.ImageView.ScaleType.FIT_CENTER
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.cell.databinding.SafeCellRightImageFlatBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables

class RightImageFlatCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MultipleTags, DividerOffsets {

    private val binding = SafeCellRightImageFlatBinding.inflate(LayoutInflater.from(context), this)

    var image: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
            // Every image change resets the scale type to FIT_CENTER, so a caller that wants
            // another scale type must set it after assigning the image.
            applyDefaultScaleType()
        }

    fun setImage(@DrawableRes resId: Int) {
        image = AppCompatResources.getDrawable(context, resId)
    }

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    fun setText(@StringRes resId: Int) {
        text = resources.getText(resId)
    }

    var actionText: CharSequence?
        get() = binding.actionTextView.text
        set(value) {
            binding.actionTextView.text = value
            binding.actionTextView.isVisible = !value.isNullOrEmpty()
        }

    fun setActionText(@StringRes resId: Int) {
        actionText = resources.getText(resId)
    }

    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    fun setSubText(@StringRes resId: Int) {
        subText = resources.getText(resId)
    }

    /**
     * Show a loading state for the cell. When the loading state is `true` the cell shows a pulsating blue circle
     * instead of the previous configured [image]. On switching the loading state off the [image] is cleared.
     */
    var showImageLoading: Boolean = false
        set(value) {
            field = value
            applyDefaultScaleType()
            (image as? Animatable)?.stop()
            if (value) {
                // The drawable is started after assignment by reading it back from the view.
                image = AppCompatResources.getDrawable(context, R.drawable.safe_resources_avd_pulsing_blue_circle_80)
                (image as? Animatable)?.start()
            } else {
                // Turning loading off clears the image rather than restoring the earlier one, even
                // while showImageError is still true.
                this.image = null
            }
        }

    /**
     * Show an error state for the cell. When the error state is `true` the cell shows an error indicator instead of
     * the previous configured [image]. On switching the error state off the [image] is cleared.
     */
    var showImageError: Boolean = false
        set(value) {
            field = value
            if (value) {
                // The image must be set before CENTER, because the image setter forces FIT_CENTER.
                this.image = SafeErrorDrawables.circleBg80icon24(context)
                binding.imageView.scaleType = CENTER
            } else {
                // Clears the image even if showImageLoading is still true; the last flag written
                // decides what is shown.
                this.image = null
                applyDefaultScaleType()
            }
        }

    init {
        // Use the background attribute when set or use a colorSurface background when missing
        if (background == null) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }

        // Use a ripple foreground for user interactions, but not in the layout editor
        if (!isInEditMode) {
            foreground = AppCompatResources.getDrawable(context, R.drawable.ripple_background)
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.RightImageFlatCell,
            defStyleAttr,
            0
        ).run {
            ifPresent(R.styleable.RightImageFlatCell_cell_text) { text = getText(it) }
            ifPresent(R.styleable.RightImageFlatCell_cell_subText) { subText = getText(it) }
            ifPresent(R.styleable.RightImageFlatCell_cell_actionText) { actionText = getText(it) }
            // Loading and error states have no attributes here; they start as false.
            ifPresent(R.styleable.RightImageFlatCell_cell_image) { image = getDrawable(it) }
            recycle()
        }
    }

    /**
     * Returns null when the attribute is absent; callers ignore the result.
     */
    private fun TypedArray.ifPresent(index: Int, function: (index: Int) -> Unit) =
        if (hasValue(index)) function(index) else null

    private fun applyDefaultScaleType() {
        if (binding.imageView.scaleType != FIT_CENTER) {
            binding.imageView.scaleType = FIT_CENTER
        }
    }

    override fun addTag(tag: BaseBadge) {
        // We need an id to be able to access the tag in the constraint layout
        if (tag.id == View.NO_ID) {
            tag.id = View.generateViewId()
        }
        // Limit the width of each tag
        tag.setMaxWidth(resources.getDimensionPixelSize(R.dimen.safe_badge_max_width))

        // The tag must be a child of the container before the flow can reference it.
        binding.tagContainer.addView(tag)
        binding.tagFlow.addView(tag)
        binding.tagContainer.isVisible = true
    }

    override fun addTags(tags: Collection<BaseBadge>) {
        tags.forEach { addTag(it) }
    }

    override fun dividerLeftOffset() = binding.textView.left
    override fun dividerRightOffset(): Int {
        // For example, width 400, anchor right 360 and marginEnd 16 give 24.
        return (width - binding.anchorView.right) -
            (binding.anchorView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    }

    override fun removeAllTags() {
        binding.tagFlow.referencedIds.forEach { tagId ->
            removeTag(binding.tagContainer.getViewById(tagId) as BaseBadge)
        }
    }

    override fun removeTag(tag: BaseBadge) {
        binding.tagFlow.removeView(tag)
        binding.tagContainer.removeView(tag)
        // The container keeps one child that is not a tag, so it stays visible only while at least
        // one tag remains.
        binding.tagContainer.isVisible = binding.tagContainer.childCount > 1
    }
}
