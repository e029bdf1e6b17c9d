/*
 * Collects the pieces of a description-area screen into one config through a nested builder DSL.
 * Each section method runs its lambda on a fresh sub-builder and stores the built result, so
 * calling a section twice replaces it rather than merging the two. Only the description area is
 * required: build throws if it was never set, every other section stays null, and showSpinner
 * defaults to false.
 */
package com.quarolor.android.safe.template.dsl

import androidx.annotation.DrawableRes

import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ResourceImageLoader
import com.quarolor.android.safe.template.dsl.cell.CellListConfig

/**
 * The fields are internal vars, so code in this module can swap sections after build;
 * descriptionArea is the one section that is never null.
 */
class DescriptionAreaTemplateConfig private constructor(
    internal var toolbar: ToolbarConfig?,
    internal var descriptionArea: DescriptionAreaConfig,
    internal var calloutCard: CalloutCardConfig?,
    internal var imageLoading: ImageLoading?,
    internal var imageLoader: ImageLoader?,
    internal var cellListConfig: CellListConfig?,
    internal var buttonModule: ButtonModuleConfig?,
    internal val showSpinner: Boolean
) {
    @DescriptionAreaTemplateDsl
    class Builder {
        private var toolbar: ToolbarConfig? = null
        private var descriptionArea: DescriptionAreaConfig? = null
        private var calloutCard: CalloutCardConfig? = null
        private var imageLoading: ImageLoading? = null
        private var imageLoader: ImageLoader? = null
        private var cellListConfig: CellListConfig? = null
        private var buttonModule: ButtonModuleConfig? = null
        private var showSpinner: Boolean = false

        fun toolbar(builder: ToolbarConfig.Builder.() -> Unit) = apply {
            toolbar = ToolbarConfig.Builder().apply(builder).build()
        }

        fun descriptionArea(builder: DescriptionAreaConfig.Builder.() -> Unit) = apply {
            descriptionArea = DescriptionAreaConfig.Builder().apply(builder).build()
        }

        fun calloutCard(builder: CalloutCardConfig.Builder.() -> Unit) = apply {
            calloutCard = CalloutCardConfig.Builder().apply(builder).build()
        }

        fun image(imageLoading: ImageLoading) = apply {
            this.imageLoading = imageLoading
        }

        /**
         * Shares the imageLoading slot with the ImageLoading overload, so whichever of the two is
         * called last wins; for example image(someRes) followed by image(loading) keeps loading.
         */
        fun image(@DrawableRes resId: Int) = apply {
            imageLoading = ResourceImageLoader(resId)
        }

        /**
         * Stored apart from imageLoading, so both image sources can be set on the same config.
         */
        fun image(imageLoader: ImageLoader) = apply {
            this.imageLoader = imageLoader
        }

        fun cells(builder: CellListConfig.Builder.() -> Unit) = apply {
            this.cellListConfig = CellListConfig.Builder().apply(builder).build()
        }

        fun buttonModule(builder: ButtonModuleConfig.Builder.() -> Unit) = apply {
            this.buttonModule = ButtonModuleConfig.Builder().apply(builder).build()
        }

        fun showSpinner(show: Boolean) = apply {
            this.showSpinner = show
        }

        /**
         * Throws IllegalStateException when descriptionArea was never called; no other field is
         * checked.
         */
        fun build(): DescriptionAreaTemplateConfig {
            return DescriptionAreaTemplateConfig(
                toolbar,
                descriptionArea ?: throw IllegalStateException("Description area should not be nul"),
                calloutCard,
                imageLoading,
                imageLoader,
                cellListConfig,
                buttonModule,
                showSpinner
            )
        }
    }
}
