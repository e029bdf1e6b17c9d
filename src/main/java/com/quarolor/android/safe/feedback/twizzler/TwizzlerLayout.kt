/*
 * Builds the twizzler view and applies a Config to its title, background and icon. It also slides
 * the inner content container in or out using two animations loaded once and reused. Click
 * handling and both animations act on the content container, not on this frame. The payload sent
 * on click is read from the current config at click time. isInAnimating lets TwizzlerImpl detect a
 * running slide-in so it can defer or cancel a dismiss.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.databinding.TwizzlerLayoutBinding
import com.quarolor.android.safe.feedback.twizzler.parcelable.ActionClickListener
import com.quarolor.safe.core.utils.getColorListFromAttrs

internal class TwizzlerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val inAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top)
    private val outAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)

    private val binding: TwizzlerLayoutBinding =
        TwizzlerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val content: View = binding.twizzlerContentContainer

    private var config: Config? = null

    /**
     * False before the slide-in first starts and again after it ends; true only between the two.
     */
    val isInAnimating: Boolean
        get() = inAnimation.hasStarted() && !inAnimation.hasEnded()

    /**
     * The shared Animation object gets a new listener on every call, so only the most recent
     * onComplete runs for a given animation.
     */
    fun animateViewInOut(show: Boolean, duration: Long, onComplete: (() -> Unit)? = null) {
        val animation = if (show) inAnimation else outAnimation
        animation.apply {
            setDuration(duration)
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        onComplete?.invoke()
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                }
            )
        }

        content.startAnimation(animation)
    }

    /**
     * Cancels whichever animation is currently set on the content container, in or out.
     */
    fun cancelInOutAnimation() =
        content.animation?.cancel()

    fun setConfig(config: Config) {
        this.config = config

        config.textSetter?.setText(binding.titleTextView)
        config.backgroundSetter?.setBackground(binding.twizzlerContentContainer)
        config.imageSetter?.setImage(binding.iconImageView)
        // The tint is applied whether or not an image is set.
        binding.iconImageView.imageTintList = context.getColorListFromAttrs(R.attr.colorButtonContentBase)
        // The icon takes no space when the config has no imageSetter.
        binding.iconImageView.visibility = if (config.imageSetter == null) GONE else VISIBLE
    }

    /**
     * A null argument leaves any earlier click listener in place. The payload is read when the
     * click happens, so a later setConfig changes what is sent.
     */
    fun setActionClickListener(actionClickListener: Twizzler.ActionClickListener?) {
        actionClickListener?.let { listener ->
            content.setOnClickListener {
                listener.onActionClick(config?.payload)
            }
        }
    }

    /**
     * Same as the overload above, but sends payloadParcelable instead of payload.
     */
    fun setActionClickListener(actionClickListener: ActionClickListener?) {
        actionClickListener?.let { listener ->
            content.setOnClickListener {
                listener.onActionClick(config?.payloadParcelable)
            }
        }
    }
}
