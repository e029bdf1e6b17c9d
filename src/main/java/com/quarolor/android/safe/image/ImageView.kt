package com.quarolor.android.safe.image

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.quarolor.android.safe.image.databinding.ViewImageViewBinding
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.shape.ShapeOutlineProvider
import com.quarolor.android.safe.shape.toShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import kotlin.properties.Delegates.observable

/**
 * Assign the image to an ImageView. Show a loading state while the image is downloading.
 * If there was an error getting the image, show an error view.
 * */
class ImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewImageViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The [ImageLoading] object to use when loading the image. This expects the consumer to
     * inherit specifically from [ImageLoading] and implement the appropriate load functions.
     * */
    var imageLoading: ImageLoading? by observable<ImageLoading?>(null) { _, _, newValue ->
        updateAqaLocator(newValue)

        // The observable fires on every assignment, so reassigning the same instance loads again.
        newValue?.load(this)
    }

    /**
     * Stores an [ImageLoader] instance and reflects its loading state in [state],
     * setting the loaded drawable on success.
     * */
    var imageLoader: ImageLoader? by observable<ImageLoader?>(null) { _, _, newValue ->
        updateAqaLocator(newValue)

        // Null does nothing here; a non-null loader starts loading and drives state through
        // callbacks.
        loadImage(newValue)
    }

    /**
     * The state of the image loading process stored into a property delegate.
     * */
    var state: State by observable(State.SUCCESS) { _, _, newValue ->
        onStateChange(newValue)
    }

    /**
     * Indexed by the scaleType XML integer, so this order must match the attribute's values; 0
     * maps to MATRIX.
     */
    private val scaleTypeArray = arrayOf(
        ScaleType.MATRIX,
        ScaleType.FIT_XY,
        ScaleType.FIT_START,
        ScaleType.FIT_CENTER,
        ScaleType.FIT_END,
        ScaleType.CENTER,
        ScaleType.CENTER_CROP,
        ScaleType.CENTER_INSIDE,
    )

    /**
     * Loading flow, also read from XML. A value of 1 leaves the reload group and
     * the loading animation untouched on state changes.
     */
    var loadingFlow: Int = 0

    /**
     * The [ScaleType] that the image will be drawn in. A null value falls back to
     * [ScaleType.FIT_CENTER].
     * */
    var scaleType: ScaleType?
        get() = binding.imageView.scaleType
        set(value) { binding.imageView.scaleType = value ?: ScaleType.FIT_CENTER }

    /**
     * Used to manipulate cut-outs and modify shape
     * */
    private var internalOutlineProvider = ShapeOutlineProvider(ShapeAppearance.Rectangle)
    /**
     * The outline provider is shared with the reload group, so updating it reshapes that overlay
     * too.
     */
    private var shape: ShapeAppearance = ShapeAppearance.Rectangle
        set(value) {
            field = value
            internalOutlineProvider.setAppearance(value)
            // The new appearance is only used after the outline is recomputed.
            invalidateOutline()
            binding.reloadGroup.invalidateOutline()
        }

    private val animator: Animator = AnimatorInflater.loadAnimator(context, R.animator.looping_fade)

    init {
        // Defaults to full width with height from content; a parent's params replace these when
        // added.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ImageView, defStyleAttr, 0)
            try {
                // Aspect Ratio
                a.getString(R.styleable.ImageView_imageView_aspectRatio)?.let(::setAspectRatio)
                // Drawable
                a.getDrawable(R.styleable.ImageView_imageView_srcDrawable)?.let(::setDrawable)
                // Loading Flow
                loadingFlow = a.getInt(R.styleable.ImageView_imageView_loadingFlow, 0)
                // Scale Type
                val scaleTypeInt = a.getInt(R.styleable.ImageView_imageView_scaleType, -1)
                // -1 means the attribute is absent, so the inner view keeps its own scale type.
                if (scaleTypeInt >= 0) {
                    scaleType = scaleTypeArray[scaleTypeInt]
                }
                // Shape
                val shapeInt = a.getInt(R.styleable.ImageView_imageView_shape, -1)
                // Only 1, 2 and 3 are recognised; anything else keeps the Rectangle shape. Rounded
                // uses 2 when no corner size is given.
                val shapeAppearance = when (shapeInt) {
                    1 -> ImageShapeAppearance.Rectangle
                    2 -> ImageShapeAppearance.Round
                    3 -> ImageShapeAppearance.Rounded(
                        corner = a.getInt(
                            R.styleable.ImageView_imageView_shapeCornerSize,
                            2,
                        ),
                    )
                    else -> null
                }
                shapeAppearance?.let(::setImageShapeAppearance)
            } finally {
                // In finally so the TypedArray is released even if a setter throws.
                a.recycle()
            }
        }

        // Retries whichever loader is set; if both are set, both reload.
        binding.reloadGroup.setOnClickListener {
            imageLoading?.load(this)
            loadImage(imageLoader)
        }
        // Clips the reload overlay to the image's shape.
        binding.reloadGroup.outlineProvider = internalOutlineProvider
        binding.reloadGroup.clipToOutline = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (state == State.LOADING && !animator.isStarted) onStateChange(state)
    }

    override fun onDetachedFromWindow() {
        animator.end()
        super.onDetachedFromWindow()
    }

    internal fun loadImage(imageLoader: ImageLoader?) {
        imageLoader?.load(
            onStateChange = { loaderState ->
                // Callbacks from a loader that has since been replaced are ignored.
                if (imageLoader !== this@ImageView.imageLoader) return@load
                when (loaderState) {
                    is ImageLoader.State.Loading -> state = State.LOADING
                    is ImageLoader.State.Success -> {
                        state = State.SUCCESS
                        // A null drawable clears the current image.
                        loaderState.drawable.let(::setDrawable)
                    }
                    is ImageLoader.State.Error -> state = State.ERROR
                }
            },
        )
    }

    /**
     * Updates the view according to the [loadingFlow] and the new [state]
     * */
    internal fun onStateChange(newValue: State) {
      // state itself still changes; only the visuals are skipped.
      if (this.loadingFlow == 1) return

        when (newValue) {
            State.SUCCESS -> {
                // end() jumps the looping fade to its final values instead of leaving the image
                // mid-fade.
                animator.end()
                binding.reloadGroup.isVisible = false
            }
            State.ERROR -> {
                animator.end()
                binding.reloadGroup.isVisible = true
            }
            State.LOADING -> {
                binding.reloadGroup.isVisible = false
                animator.apply {
                    // Target is set on each start because the animator is inflated without one.
                    setTarget(binding.imageView)
                    start()
                }
            }
            else -> Unit
        }
    }

    /**
     * Runs for both loader kinds; with debug info off the label is always hidden.
     */
    internal fun updateAqaLocator(newValue: Any?) {
        if (DebugMediaConfig.isDebugInfoEnabled) {
            val providable = newValue as? ImageURLDebugInfoProvidable
            val imageUrl = providable?.imageUrl

            binding.urlLocator.text = imageUrl
            binding.urlLocator.isVisible = imageUrl != null
        } else {
            binding.urlLocator.isVisible = false
        }
    }

    /**
     * Uses ConstraintLayout's dimensionRatio format, for example "16:9" or "H,16:9".
     */
    fun setAspectRatio(aspectRatio: String) {
        (binding.imageFrame.layoutParams as LayoutParams).dimensionRatio = aspectRatio
    }

    /**
     * Set the [Drawable] of the [binding.imageView].
     * */
    fun setDrawable(drawable: Drawable?) = binding.imageView.setImageDrawable(drawable)

    /**
     * Set the [DrawableRes] to the [binding.imageView].
     * */
    fun setDrawableRes(@DrawableRes drawableRes: Int) {
        // Replaces any current imageLoader and loads immediately, so state becomes SUCCESS or
        // ERROR.
        imageLoader = ResImageLoader(context, drawableRes)
    }

    /**
     * The shape appearance of the image
     * */
    fun setImageShapeAppearance(imageShapeAppearance: ImageShapeAppearance) {
        // shape clips the reload overlay, while the model shapes the image itself.
        shape = imageShapeAppearance.toShapeAppearance(context)
        binding.imageView.shapeAppearanceModel = imageShapeAppearance.toShapeAppearanceModel(context)
    }

    /**
     * Starts as SUCCESS, so no loading animation runs until a loader reports Loading.
     */
    enum class State {
        LOADING,
        SUCCESS,
        ERROR,
    }
}
