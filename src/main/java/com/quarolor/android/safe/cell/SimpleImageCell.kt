package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.quarolor.android.safe.resources.SafeErrorDrawables

/**
 * This class handles all the logic related to images, icons, default image placeholders, etc.
 *
 * This class also deals with image positioning/sizing/margins. Most of that is handled by the
 * base [invalidateMediaSize] method. That method handles the following:
 *
 *   1) Scale the image container and image by a given size
 *   2) Set margins for the image container, positioning it from the parent grid
 *   3) Handle the placement of the text by shifting the guideline
 *
 *   With this being the base class, extending subclasses have the option to provide their
 *   own scaling, margins, and text placement. This class has the following overridable
 *   methods that subclasses can call that will take into account mediaSize, etc:
 *
 *     1) Override [getMediaSize] to return your own size
 *     2) Override [getLeftMargin] to return your own margin
 *     3) Override [getVerticalMargin] to return your own margin
 *     4) Override [getTextMargin] to return your own margin
 *
 * All of the above sizes and margins will be triggered based on which media type is used
 * (image/icon) and what mediaSize is defined.
 *
 * The above sizes and margins can be overridden by modifying the dimension values defined in the
 * safe library, or by completely overriding the relevant properties in the cell and providing your
 * own values.
 */
abstract class SimpleImageCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseImageCell(context, attrs, defStyleAttr) {
    /**
     * Contains media size and enforces that only one cell media type is active at a time.
     *
     * The size is a code (-1, 2 or 3) that is mapped to dimensions by [getMediaSize].
     */
    protected sealed class MediaType(var size: Int) {

        /**
         * The Icon media type.
         *
         * The actual rendered size of the container & image is handled by [getMediaSize]
         */
        class Icon(size: Int = 2) : MediaType(size)

        /**
         * The Image media type.
         *
         * The actual rendered size of the container & image is handled by [getMediaSize]
         */
        class Image(size: Int = 3) : MediaType(size)
    }

    /**
     * Guideline that positions the start of the cell text
     */
    abstract val cellStartGuideline: View

    /**
     * Container for the cell button
     */
    abstract val cellButtonContainer: FrameLayout

    /**
     * The cell button
     */
    abstract val cellButtonView: Button

    /**
     * Stores the current icon state of the [cellImageView]
     */
    protected val iconMediaType: MediaType.Icon = MediaType.Icon()

    /**
     * Stores the current image state of the [cellImageView]
     */
    protected val imageMediaType: MediaType.Image = MediaType.Image()

    /**
     * Stores the current media type of the [cellImageView]
     */
    private var mediaType: MediaType = iconMediaType

    private var pendingImage: Drawable? = null
    private var pendingButtonText: CharSequence?
    private var pendingButtonEnabled: Boolean?

    /**
     * Drawable to show as the cell icon.
     *
     * This will convert [mediaType] to a [MediaType.Icon].
     */
    override var icon: Drawable?
        get() = cellImageView.drawable
        set(icon) {
            // Equal drawables return early, so re-setting the same icon skips the layout pass and
            // leaves the current media type alone.
            if (icon == this.icon) return
            mediaType = iconMediaType
            cellImageView.setImageDrawable(icon)
            // Visibility must be set before invalidateMediaSize(), which reads it to pick the text
            // margin. A null icon hides the view and pulls the text back to margin 0.
            cellImageView.isVisible = icon != null

            invalidateMediaSize()
        }

    /**
     * Color tint to apply to the icon. Can be a ColorStateList.
     */
    override var iconTint: ColorStateList?
        get() = cellImageView.imageTintList
        set(tint) {
            cellImageView.imageTintList = tint
        }

    /**
     * Maps a size code to pixels: 2 is the icon size, 3 the image size, and -1 the small image
     * size. Any other code falls back to the medium image dimension.
     */
    protected open fun getMediaSize(mediaSize: Int) = resources.getDimensionPixelSize(
        when (mediaSize) {
            2 -> R.dimen.cell_icon_value_icon_size_xl
            -1 -> R.dimen.cell_image_icon_size_s
            3 -> R.dimen.cell_image_icon_size_m
            else -> R.dimen.cell_image_icon_size_m
        }
    )

    /**
     * Get the [MediaType.size] value for the current media type
     */
    protected fun getMediaSize(): Int = when (mediaType) {
        is MediaType.Image -> (mediaType as MediaType.Image).size
        is MediaType.Icon -> (mediaType as MediaType.Icon).size
    }

    protected open fun getLeftMargin(mediaSize: Int) = resources.getDimensionPixelSize(
        when (mediaSize) {
            2 -> R.dimen.cell_toggle_icon_xl_start_margin
            -1 -> R.dimen.cell_image_margin_start_s
            3 -> R.dimen.cell_image_margin_start_m
            else -> R.dimen.safe_cell_simple_image_start_margin
        }
    )

    protected open fun getVerticalMargin(mediaSize: Int?) = resources.getDimensionPixelSize(
        when (mediaSize) {
            -1 -> R.dimen.cell_image_margin_start_s
            3 -> R.dimen.cell_image_margin_start_m
            2 -> R.dimen.cell_toggle_icon_xl_start_margin
            else -> R.dimen.cell_image_margin_start_m
        }
    )

    override var subText: CharSequence?
        get() = cellSubTextView.text
        set(text) {
            cellSubTextView.text = text
            // Null or empty sub-text hides the view.
            cellSubTextView.isVisible = !text.isNullOrEmpty()
        }

    /**
     * The currently displayed image.
     */
    val image: Drawable? get() = cellImageView.drawable

    /**
     * A null code means the image is hidden. The else branch then gives 0, so the text starts at
     * the guideline's origin.
     */
    protected open fun getTextMargin(mediaSize: Int?) = when (mediaSize) {
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_xl)
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_s)
        else -> 0
    }

    /**
     * Invalidate text/large icon/small icon facets.
     */
    protected fun invalidateMediaSize() {
        /**
         * If the image ends up being invisible then we set the margin to zero
         */
        val textMarginSize = getTextMargin(
            if (cellImageView.isVisible) getMediaSize() else null
        )
        // The params are reassigned rather than only mutated because assigning layoutParams
        // requests a new layout.
        with(cellStartGuideline.layoutParams as ViewGroup.MarginLayoutParams) {
            marginStart = textMarginSize
            cellStartGuideline.layoutParams = this
        }

        // Two overloads are chained here. The no-arg one returns the size code, and this one maps
        // it to pixels. For example, a default Icon has code 2, which maps to
        // cell_icon_value_icon_size_xl.
        val mediaSize =
            getMediaSize(getMediaSize())

        cellImageView.layoutParams = (cellImageView.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                width = mediaSize
                height = mediaSize
                marginStart = getLeftMargin(getMediaSize())
                topMargin = getVerticalMargin(getMediaSize())
                bottomMargin = getVerticalMargin(getMediaSize())
            }
    }

    protected open fun updateMediaSize(attrs: TypedArray?) {
        invalidateMediaSize()
    }

    /**
     * Sets the provided drawable as the cell image.
     *
     * This will change the scale type of the cell image to FIT_CENTER.
     */
    fun setImage(image: Drawable?) {
        cellImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        setImageInternal(image)
    }

    /**
     * Sets the provided drawable resource as the cell image.
     *
     * This will change the scale type of the cell image to FIT_CENTER.
     */
    fun setImage(@DrawableRes imageRes: Int) {
        setImage(AppCompatResources.getDrawable(context, imageRes))
    }

    fun setButtonText(@StringRes valueRes: Int) {
        buttonText = context.getText(valueRes)
    }

    fun setButtonOnClickListener(listener: OnClickListener?) {
        cellButtonView.setOnClickListener(listener)
    }

    var buttonText: CharSequence?
        get() = cellButtonView.text
        set(value) {
            cellButtonView.text = value
            // The container hides when text is null or empty. onButtonTextChanged() runs after
            // every assignment, even an unchanged one.
            cellButtonContainer.isVisible = !value.isNullOrEmpty()
            onButtonTextChanged()
        }

    protected open fun onButtonTextChanged() {}

    var buttonEnabled: Boolean
        get() = cellButtonView.isEnabled
        set(value) {
            cellButtonView.isEnabled = value
        }

    fun showImageLoading() {
        // CENTER keeps the loading drawable at its intrinsic size instead of scaling it to the
        // container.
        cellImageView.scaleType = ImageView.ScaleType.CENTER

        val loading = AppCompatResources.getDrawable(
            context,
            R.drawable.avd_pulsing_blue_56,
        )

        setImageInternal(loading)

        (loading as? Animatable)?.start()
    }

    fun showImageError() {
        cellImageView.scaleType = ImageView.ScaleType.CENTER

        setImageInternal(
            SafeErrorDrawables.bg56icon24(context),
        )
    }

    /**
     * Sets the provided drawable as the cell image and sets [mediaType] to [MediaType.Image].
     *
     * If the image that is already displayed is also being set, this does nothing.
     *
     * Visibility of the image container will adjust to whether or not the provided image is null.
     */
    private fun setImageInternal(image: Drawable?) {
        // Same drawable returns early. Otherwise the media type switches to Image before the size
        // is recalculated.
        if (image == this.image) return
        mediaType = imageMediaType
        cellImageView.setImageDrawable(image)
        cellImageView.isVisible = image != null
        // Clears any icon tint so it does not colour an image drawable.
        iconTint = null
        invalidateMediaSize()
    }

    /**
     * Attribute values are only stored here and applied in executePendingInit(). pendingImage
     * stays null when the attribute is absent. Button text is null when absent, and the button
     * stays enabled unless the attribute says otherwise.
     */
    init {
        @Suppress("LeakingThis") val array =
            context.obtainStyledAttributes(attrs, R.styleable.SimpleImageCell, defStyleAttr, 0)

        if (array.hasValue(R.styleable.SimpleImageCell_cell_image)) {
            pendingImage = array.getDrawable(R.styleable.SimpleImageCell_cell_image)
        }
        pendingButtonText = array.getString(R.styleable.SimpleImageCell_cell_buttonText)
        pendingButtonEnabled = array.getBoolean(R.styleable.SimpleImageCell_cell_buttonEnabled, true)

        array.recycle()
    }

    override fun executePendingInit(attrs: TypedArray?) {
        super.executePendingInit(attrs)

        // The steps go in this order: button state, then image, then updateMediaSize() last, so
        // sizing sees the final media type and visibility.
        pendingButtonText?.let { buttonText = it }
        pendingButtonEnabled?.let { buttonEnabled = it }
        pendingImage?.let(::setImage)

        // The base version ignores attrs and only re-runs invalidateMediaSize(). Subclasses may
        // read attrs to set sizes first.
        updateMediaSize(attrs)
    }
}
