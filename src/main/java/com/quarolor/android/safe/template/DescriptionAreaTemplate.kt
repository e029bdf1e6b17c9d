/*
 * Hosts the description-area screen layout and rebuilds its child views whenever a new config is
 * assigned. Assigning config fires the observable delegate, which calls updateConfig; that applies
 * each config section in turn to the bound views: toolbar, description area, image, cell list,
 * button module, callout card and finally the spinner. Delegates.observable calls its callback
 * only on assignment, so the default config is never applied until config is set at least once.
 */
package com.quarolor.android.safe.template

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.android.safe.template.databinding.TemplateDescriptionAreaBinding
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import com.quarolor.android.safe.template.dsl.applyTo
import com.quarolor.android.safe.template.dsl.cell.applyTo as applyToCellList

import kotlin.properties.Delegates

/**
 * A template for use in screens that need a [com.quarolor.android.safe.toolbar.SafeToolbar],
 * a description area with a spinner and an image, and perform a call to action button at the
 * bottom of the screen.
 */
public class DescriptionAreaTemplate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val binding =
        TemplateDescriptionAreaBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The default builds with an empty descriptionArea block. It stays unapplied to the views
     * until the first assignment.
     */
    public var config: DescriptionAreaTemplateConfig by Delegates.observable(
        initialValue = DescriptionAreaTemplateConfig.Builder().apply { descriptionArea { } }.build()
    ) { _, _, newConfig ->
        updateConfig(newConfig)
    }

    private fun updateConfig(config: DescriptionAreaTemplateConfig) {
        with(binding) {
            config.toolbar.applyTo(toolbar, contentContainer)
            config.descriptionArea.applyTo(descriptionArea)

            // imageLoading wins over imageLoader, but if its applyTo returns null the elvis still
            // falls through and imageLoader is tried.
            val appliedImage = config.imageLoading?.let {
                it.applyTo(image)
            } ?: config.imageLoader?.let {
                it.applyTo(image)
            }

            // If neither source produced a result, the image is hidden and both sources are
            // cleared, so an image from an earlier config does not linger.
            if (appliedImage == null) {
                this.image.visibility = View.GONE
                this.image.imageLoading = null
                this.image.imageLoader = null
            }

            config.cellListConfig.applyToCellList(recyclerView)

            config.buttonModule.applyTo(this@DescriptionAreaTemplate)

            val calloutCardConfig = config.calloutCard
            // The stub exists only before its first inflation. On later updates findViewById
            // returns null, the call is skipped, and the already-inflated card is reused.
            findViewById<ViewStub>(R.id.calloutCardViewStub)?.inflate()
            val calloutCard = findViewById<CalloutCard>(R.id.calloutCard)
            (calloutCard.parent as View).visibility =
                calloutCardConfig?.let {
                    View.VISIBLE
                } ?: View.GONE

            calloutCardConfig?.applyTo(calloutCard)

            showSpinner(config.showSpinner)
        }
    }

    /**
     * Globally shows or hides the spinner.
     *
     * @param show `true` to show the spinner.
     */
    public fun showSpinner(show: Boolean) {
        binding.spinner.visibility = if (show) View.VISIBLE else View.GONE
        // Only an Animatable drawable is started or stopped; any other drawable just follows the
        // visibility change.
        with(binding.spinner.drawable) {
            val animatable = (this as? Animatable)
            if (show) animatable?.start() else animatable?.stop()
        }
    }
}
