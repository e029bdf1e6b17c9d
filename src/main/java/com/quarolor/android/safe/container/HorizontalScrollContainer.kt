/*
 * Lays out added views in a horizontally scrolling row inside an inflated inner container, and
 * fades start and end dim views to show when more content lies beyond either edge. Once
 * construction finishes, additions and removals are redirected to that inner container, and
 * children added without params get wrap-content params with a gap after the first. Dims depend on
 * width: onSizeChanged turns tracking on only above the configured maximum width, after which
 * onLayout sets the dims directly and a scroll listener fades them as the user scrolls. Content
 * padding of the inner container can be set from XML or code.
 */
package com.quarolor.android.safe.container

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.quarolor.android.safe.container.databinding.SafeHorizontalScrollContainerBinding

class HorizontalScrollContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's own views while readyToUse is still
     * false, so they go through super.addView and become direct children instead of being
     * redirected.
     */
    private val binding = SafeHorizontalScrollContainerBinding.inflate(LayoutInflater.from(context), this)

    private val containerMaxWidth: Int = resources.getDimensionPixelSize(R.dimen.safe_container_max_width)

    /**
     * Set to true in init; from then on every addView lands in binding.container, including
     * children declared in XML for this view.
     */
    private var readyToUse: Boolean = false

    /**
     * True only while the width is above containerMaxWidth; onLayout reads it.
     */
    private var updateFadeVisibility = false

    var contentPaddingTop: Int
        get() = binding.container.paddingTop
        set(value) {
            // Keeps the other three padding sides of the inner container.
            binding.container.setPadding(
                binding.container.paddingLeft,
                value,
                binding.container.paddingRight,
                binding.container.paddingBottom
            )
        }

    var contentPaddingBottom: Int
        get() = binding.container.paddingBottom
        set(value) {
            binding.container.setPadding(
                binding.container.paddingLeft,
                binding.container.paddingTop,
                binding.container.paddingRight,
                value
            )
        }

    /**
     * A hidden view is always left at alpha 1, so a view that is gone, or visible at alpha 1,
     * counts as settled; a view still visible below alpha 1 is mid-fade and gets a new animation
     * from its current alpha.
     */
    private fun View.animateVisibility(visible: Boolean) {
        // No-op when already fully in the target state, so repeated scroll events do not restart
        // a finished fade.
        if ((isVisible) == visible && (!visible || alpha == 1f)) return
        if (visible) {
            if (isVisible) {
                // Still visible mid-fade: drop the pending fade and continue from the current alpha.
                animate().setListener(null).cancel()
            } else {
                // A hidden view starts from alpha 0 and is made visible before the fade-in runs.
                alpha = 0f
                isVisible = true
            }
        }
        animate().alpha(if (visible) 1f else 0f).setDuration(FADE_ANIMATION_DURATION_MS).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only a fade-out hides the view at its end and then resets alpha to 1;
                    // because the listener is removed before a fade-out is cancelled, a fade-in
                    // that takes over is never followed by this hide.
                    if (!visible) {
                        isVisible = false
                        alpha = 1f
                    }
                }
            }
        ).start()
    }

    private fun buildLayoutParams(): LinearLayout.LayoutParams {
        val childParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Spacing is decided from the child count when the params are built, e.g. the first added
        // button gets a start margin of 0 and each later one the configured gap.
        childParams.marginStart = if (binding.container.childCount == 0) {
            0 // no margin for the first child
        } else {
            resources.getDimensionPixelSize(R.dimen.safe_horizontal_scroll_container_margin_between_buttons)
        }
        return childParams
    }

    override fun addView(child: View?, index: Int) {
        // Views added with only an index get these default params; addView calls that pass params
        // keep their own.
        addView(child, index, buildLayoutParams())
    }

    fun getChildViewCount() = binding.container.childCount

    fun indexOf(child: View): Int = binding.container.indexOfChild(child)

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (readyToUse) binding.container.addView(child, index, params)
        else super.addView(child, index, params)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Sets the dims at once after each layout, since a layout can change the scroll range
        // without any scroll event.
        if (updateFadeVisibility) {
            // -1 checks scrolling to the left, 1 to the right
            binding.startDim.isVisible = binding.horizontalScrollView.canScrollHorizontally(-1)
            binding.endDim.isVisible = binding.horizontalScrollView.canScrollHorizontally(1)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // For example, with a maximum width of 600 px, a width of 720 enables fading and a width
        // of 560 hides both dims.
        if (w > containerMaxWidth) {
            updateFadeVisibility = true
            binding.horizontalScrollView.setOnScrollChangeListener { view, _, _, _, _ ->
                binding.startDim.animateVisibility(view.canScrollHorizontally(-1))
                binding.endDim.animateVisibility(view.canScrollHorizontally(1))
            }
        } else {
            updateFadeVisibility = false
            binding.startDim.isVisible = false
            binding.endDim.isVisible = false
        }
    }

    /**
     * The removal methods act on the inner container only, so the layout's own views are never
     * removed through them.
     */
    override fun removeAllViews() {
        binding.container.removeAllViews()
    }

    override fun removeView(child: View) {
        binding.container.removeView(child)
    }

    override fun removeViewAt(index: Int) {
        binding.container.removeViewAt(index)
    }

    init {
        // A background given in XML or by a style is kept; otherwise the theme's colorSurface is
        // used.
        if (background == null) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
            setBackgroundColor(typedValue.data)
        }
        readyToUse = true
        clipChildren = false

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HorizontalScrollContainer,
            defStyleAttr,
            0
        )

        // Defaults to the padding the inflated layout already has, so an absent attribute leaves
        // it unchanged.
        contentPaddingTop = typedArray.getDimensionPixelSize(
            R.styleable.HorizontalScrollContainer_container_contentPaddingTop,
            contentPaddingTop
        )
        contentPaddingBottom = typedArray.getDimensionPixelSize(
            R.styleable.HorizontalScrollContainer_container_contentPaddingBottom,
            contentPaddingBottom
        )

        typedArray.recycle()
    }

    private companion object {
        private const val FADE_ANIMATION_DURATION_MS = 200L
    }
}
