/*
 * Compound view that shows exactly one of three icons (spinner, success, failure) according to its
 * LoadingState. Assigning state toggles the visibility of the three image views. Each icon's
 * drawable and tint are exposed as properties backed directly by the bound image views, so they
 * hold no state of their own. XML attributes can set the starting state and the icons, and
 * construction starts the spinner animation.
 */
package com.amazon.kfb.install.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState
import com.amazon.kfb.install.databinding.ViewLoadingSuccessFailureBinding
import com.amazon.kfb.install.util.setViewVisible

class LoadingSuccessFailureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyledAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyledAttr) {

    /**
     * Inflating with this as the parent attaches the layout's children to this ConstraintLayout,
     * so the binding's views exist before init runs.
     */
    private val binding =
        ViewLoadingSuccessFailureBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initializer writes the field without running the setter, so with no XML attributes the
     * icon visibility is whatever the inflated layout declares.
     */
    var state: LoadingState = LoadingState.LOADING
        set(value) {
            field = value

            when (state) {
                LoadingState.LOADING -> {
                    binding.loadingSpinner.setViewVisible(true)
                    binding.successIcon.setViewVisible(false)
                    binding.failureIcon.setViewVisible(false)
                }
                LoadingState.SUCCESS -> {
                    binding.loadingSpinner.setViewVisible(false)
                    binding.successIcon.setViewVisible(true)
                    binding.failureIcon.setViewVisible(false)
                }
                LoadingState.FAILURE -> {
                    binding.loadingSpinner.setViewVisible(false)
                    binding.successIcon.setViewVisible(false)
                    binding.failureIcon.setViewVisible(true)
                }
            }
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LoadingSuccessFailureView, defStyledAttr, 0).run {
                // The integer attribute is used as an index into LoadingState.values(), so 0 picks
                // the first constant; a value past the last constant throws.
                state = LoadingState.values()[getInt(R.styleable.LoadingSuccessFailureView_defaultState, 0)]

                // A missing drawable attribute falls back to a built-in drawable, so each icon
                // always gets an image when attributes are present.
                successIconDrawable = getDrawable(R.styleable.LoadingSuccessFailureView_successIcon) ?:
                                        context.getDrawable(R.drawable.circle_selection_checked)
                // getColorStateList returns null when the attribute is absent, which clears any
                // tint the layout set.
                successIconTint = getColorStateList(R.styleable.LoadingSuccessFailureView_successIconTint)

                loadingIconDrawable = getDrawable(R.styleable.LoadingSuccessFailureView_loadingIcon) ?:
                                        context.getDrawable(R.drawable.avd_spinner)
                loadingIconTint = getColorStateList(R.styleable.LoadingSuccessFailureView_loadingIconTint)

                failureIconDrawable = getDrawable(R.styleable.LoadingSuccessFailureView_failureIcon) ?:
                                        context.getDrawable(R.drawable.alerts)
                failureIconTint = getColorStateList(R.styleable.LoadingSuccessFailureView_failureIconTint)
                // Returns the TypedArray to the system; it must come after every read above.
                recycle()
            }
        }

        // Runs after the attributes are applied, so the drawable started is the one finally
        // chosen. The drawable must implement Animatable, or the cast throws. It is started even
        // when the state hides the spinner.
        val loadingSpinner = binding.loadingSpinner.drawable as Animatable
        loadingSpinner.start()
    }

    var successIconDrawable: Drawable?
        get() = binding.successIcon.drawable
        set(value) {
            binding.successIcon.setImageDrawable(value)
        }

    var successIconTint: ColorStateList?
        get() = binding.successIcon.imageTintList
        set(value) {
            binding.successIcon.imageTintList = value
        }

    var loadingIconDrawable: Drawable?
        get() = binding.loadingSpinner.drawable
        set(value) {
            binding.loadingSpinner.setImageDrawable(value)
        }

    var loadingIconTint: ColorStateList?
        get() = binding.loadingSpinner.imageTintList
        set(value) {
            binding.loadingSpinner.imageTintList = value
        }

    var failureIconDrawable: Drawable?
        get() = binding.failureIcon.drawable
        set(value) {
            binding.failureIcon.setImageDrawable(value)
        }

    var failureIconTint: ColorStateList?
        get() = binding.failureIcon.imageTintList
        set(value) {
            binding.failureIcon.imageTintList = value
        }
}
