/*
 * A CoordinatorLayout template that inflates its binding into itself, adds a scroll shadow to the
 * recycler and applies configs as they are assigned. Both config setters pass the stored old value
 * and the new one to an update method before saving the new value, so each update compares against
 * what was applied last.
 */
package com.quarolor.android.safe.template.rich

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.quarolor.android.safe.shadow.ShadowOnScrollDecoration
import com.quarolor.android.safe.template.databinding.SafeTemplateRichBinding
import com.quarolor.android.safe.template.dsl.applyTo

class RichTemplate @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val binding: SafeTemplateRichBinding =
        SafeTemplateRichBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.templateRecycler.addItemDecoration(ShadowOnScrollDecoration(resources))
    }

    var config: RichTemplateConfig? = null
        set(value) {
            updateConfig(field, value)
            field = value
        }

    var recyclerConfig: RecyclerConfig? = null
        set(value) {
            updateRecyclerConfig(field, value)
            field = value
        }

    /**
     * The toolbar is reapplied on every assignment and the button module compares configs itself.
     * The recycler is touched only when its config changed and the new one is non-null.
     */
    private fun updateConfig(oldValue: RichTemplateConfig?, updateValue: RichTemplateConfig?) {
        updateValue?.toolbar.applyTo(binding.toolbar, binding.templateRecycler)
        updateButtonModuleConfig(oldValue?.buttonModule, updateValue?.buttonModule)
        if (updateValue?.recycler != oldValue?.recycler) {
            updateValue?.recycler?.let { newRecyclerConfig ->
                updateRecyclerConfig(oldValue?.recycler, newRecyclerConfig)
            }
        }
    }

    private fun updateRecyclerConfig(oldValue: RecyclerConfig?, updateValue: RecyclerConfig?) {
        if (updateValue == oldValue) {
            return
        }

        // Detaching old touch helpers and removing old decorations before applying the new config
        // keeps them from piling up on the recycler.
        oldValue?.itemTouchHelpers?.forEach {
            it.attachToRecyclerView(null)
        }

        oldValue?.itemDecorations?.forEach { itemDecoration ->
            binding.templateRecycler.removeItemDecoration(itemDecoration)
        }

        updateValue.applyTo(binding.templateRecycler)
    }
}
