package com.quarolor.android.safe.template

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner

import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.android.safe.template.databinding.TemplateTutorialBinding
import com.quarolor.android.safe.template.dsl.MediaConfig
import com.quarolor.android.safe.template.dsl.TutorialTemplateConfig
import com.quarolor.android.safe.template.dsl.applyTo

import kotlin.properties.Delegates

/**
 * A template to be used for tutorials that
 *  - require a toolbar
 *  - show one of image, video or nothing underneath
 *  - show a description
 */
public class TutorialTemplate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val binding = TemplateTutorialBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The callback fires on every assignment, but not for the initial value, so nothing is applied
     * until config is first set.
     */
    public var config: TutorialTemplateConfig by Delegates.observable(
        initialValue = TutorialTemplateConfig.Builder().build()
    ) { _, _, newConfig ->
        updateConfig(newConfig)
    }

    /**
     * Get the current video position. Relies on Video media support.
     */
    public val currentVideoPosition: Int
        get() {
            checkVideoMediaSupport()
            return binding.video.currentPosition
        }

    /**
     * Check the video duration. Relies on Video media support.
     */
    public val videoDuration: Int
        get() {
            checkVideoMediaSupport()
            return binding.video.duration
        }

    /**
     * Check if the video is currently playing.
     */
    public val isVideoPlaying: Boolean
        get() = binding.video.isPlaying

    /**
     * Throws IllegalStateException unless the current media is Video. Only currentVideoPosition
     * and videoDuration call this; isVideoPlaying, pauseVideo and startVideo act on the video view
     * without checking.
     */
    private fun checkVideoMediaSupport() {
        if (config.media !is MediaConfig.Video) {
            throw IllegalStateException("Template is not configured for Video Media Support.")
        }
    }

    /**
     * Pause the playback of the attached video.
     */
    public fun pauseVideo() {
        binding.video.pause()
    }

    /**
     * Start the playback of the attached video.
     */
    public fun startVideo() {
        binding.video.start()
    }

    /**
     * Sets a lifecycle owner for the inline video view.
     *
     * @param lifecycleOwner The interface that defines entities that have an explicit lifecycle.
     */
    public fun setInlineVideoViewLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        binding.video.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Updates the template with its state.
     *
     * @param config representation of state for the template.
     */
    private fun updateConfig(config: TutorialTemplateConfig) = with(binding) {
        config.toolbar.applyTo(toolbar, contentContainer)
        // descriptionArea and buttonModule are optional. When they are null, nothing is reapplied,
        // so those views keep whatever an earlier config set.
        config.descriptionArea?.applyTo(descriptionArea)
        config.buttonModule?.applyTo(this@TutorialTemplate)
        config.media.applyTo(mediaContainer, video, image)
        config.loadingBar.applyTo(loadingBar)
        val calloutCardConfig = config.calloutCard
        // The stub inflates on the first update only; afterwards the lookup returns null and the
        // card is reused.
        findViewById<ViewStub>(R.id.calloutCardViewStub)?.inflate()
        // Unlike the optional sections, the callout card config is applied on every update.
        calloutCardConfig.applyTo(findViewById<CalloutCard>(R.id.calloutCard))
        showSpinner(config.showSpinner)
    }

    /**
     * Globally shows or hides the spinner.
     *
     * @param show `true` to show the spinner.
     */
    public fun showSpinner(show: Boolean) {
        binding.spinner.visibility = if (show) View.VISIBLE else View.GONE
        with(binding.spinner.drawable) {
            val animatable = (this as? Animatable)
            if (show) animatable?.start() else animatable?.stop()
        }
    }

    /**
     * Sets the loading bar title.
     *
     * @param loadingBarText for the loading bar.
     */
    public var loadingBarText: CharSequence
        get() = binding.loadingBar.title
        set(value) {
            // This writes straight to the view; the next config assignment reruns
            // config.loadingBar.applyTo on the same view.
            binding.loadingBar.title = value
        }

    /**
     * Sets the loading bar progress.
     *
     * @param progress value for the loading bar.
     */
    public var loadingBarProgress: Int
        get() = binding.loadingBar.progress
        set(value) {
            binding.loadingBar.progress = value
        }
}
