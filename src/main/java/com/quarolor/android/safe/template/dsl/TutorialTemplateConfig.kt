package com.quarolor.android.safe.template.dsl

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ResourceImageLoader

/**
 * Tutorial Template configuration class
 *
 * @property toolbar Toolbar configuration
 * @property descriptionArea Description area configuration
 * @property calloutCard Callout card configuration
 * @property media Media configuration (image or video)
 * @property buttonModule Button module configuration
 * @property loadingBar Loading bar configuration
 * @property showSpinner Flag to show spinner
 */
class TutorialTemplateConfig private constructor(
    internal val toolbar: ToolbarConfig?,
    internal val descriptionArea: DescriptionAreaConfig?,
    internal val calloutCard: CalloutCardConfig?,
    internal val media: MediaConfig?,
    internal val buttonModule: ButtonModuleConfig?,
    internal val loadingBar: LoadingBarConfig?,
    internal val showSpinner: Boolean,
) {
    /** Tutorial Template configuration builder */
    @TutorialTemplateDsl
    class Builder {
        /**
         * When left null, applyTo hides the toolbar and sets the container's top margin to 0.
         */
        private var toolbar: ToolbarConfig? = null
        private var descriptionArea: DescriptionAreaConfig? = null
        private var calloutCard: CalloutCardConfig? = null
        /**
         * Image and video share this one slot, so the last image or video call wins.
         */
        private var media: MediaConfig? = null
        private var buttonModule: ButtonModuleConfig? = null
        private var loadingBar: LoadingBarConfig? = null
        /**
         * The spinner is off unless showSpinner(true) is called.
         */
        private var showSpinner: Boolean = false

        /** Toolbar configuration setter */
        fun toolbar(builder: ToolbarConfig.Builder.() -> Unit) = apply {
            // Each call starts from a fresh builder, so calling toolbar again replaces the earlier
            // config instead of merging with it. When it is never called, applyTo hides the
            // toolbar.
            toolbar = ToolbarConfig.Builder().apply(builder).build()
        }

        /** Description area configuration setter */
        fun descriptionArea(builder: DescriptionAreaConfig.Builder.() -> Unit) = apply {
            descriptionArea = DescriptionAreaConfig.Builder().apply(builder).build()
        }

        /** Callout card configuration setter */
        fun calloutCard(builder: CalloutCardConfig.Builder.() -> Unit) = apply {
            calloutCard = CalloutCardConfig.Builder().apply(builder).build()
        }

        /** Image media setter */
        fun image(imageLoader: ImageLoader, scaleType: ImageView.ScaleType? = null) = apply {
            // Unlike the other image setters, this one produces MediaConfig.ImageLoader, not
            // MediaConfig.Image.
            media = MediaConfig.ImageLoader(imageLoader, scaleType)
        }

        /** Image media setter using @DrawableRes */
        fun image(@DrawableRes resId: Int, scaleType: ImageView.ScaleType? = null) = apply {
            // The drawable resource is wrapped in a ResourceImageLoader, so it goes through the
            // same MediaConfig.Image path as the ImageLoading overload.
            media = MediaConfig.Image(ResourceImageLoader(resId), scaleType)
        }

        /** Image media setter */
        fun image(imageLoading: ImageLoading, scaleType: ImageView.ScaleType? = null) = apply {
            media = MediaConfig.Image(imageLoading, scaleType)
        }

        /** Video media configuration setter */
        fun video(builder: VideoViewConfig.Builder.() -> Unit) = apply {
            // Replaces any image set before, as the image setters replace a video.
            media = MediaConfig.Video(VideoViewConfig.Builder().apply(builder).build())
        }

        /** Button module configuration setter */
        fun buttonModule(builder: ButtonModuleConfig.Builder.() -> Unit) = apply {
            buttonModule = ButtonModuleConfig.Builder().apply(builder).build()
        }

        /** Loading bar configuration setter */
        fun loadingBar(builder: LoadingBarConfig.Builder.() -> Unit) = apply {
            loadingBar = LoadingBarConfig.Builder().apply(builder).build()
        }

        /** Flag to show spinner */
        fun showSpinner(show: Boolean) = apply {
            showSpinner = show
        }

        /** Builds the tutorial template configuration */
        fun build(): TutorialTemplateConfig = TutorialTemplateConfig(
            toolbar = toolbar,
            descriptionArea = descriptionArea,
            calloutCard = calloutCard,
            media = media,
            buttonModule = buttonModule,
            loadingBar = loadingBar,
            showSpinner = showSpinner,
        )
    }
}
