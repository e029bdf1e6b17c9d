/*
 * Holds a rich template's lifecycle owner, toolbar, button module and recycler settings, filled in
 * through builder functions. Each builder creates a fresh config, runs the block on it, stores it
 * and returns this. Calls can therefore be chained, and a repeated call replaces the earlier
 * value.
 */
package com.quarolor.android.safe.template.rich

import androidx.lifecycle.LifecycleOwner
import androidx.annotation.Keep as e
import com.quarolor.android.safe.template.dsl.ToolbarConfig

@RichTemplateDsl
data class RichTemplateConfig(
    @e
    var lifecycleOwner: LifecycleOwner? = null,
    var toolbar: ToolbarConfig? = null,
    var buttonModule: RichButtonModuleConfig? = null,
    @e
    var recycler: RecyclerConfig? = null,
) {
    fun buttonModule(block: RichButtonModuleConfig.() -> Unit): RichTemplateConfig {
        this.buttonModule = RichButtonModuleConfig().apply(block)
        return this
    }

    @e
    fun recycler(block: RecyclerConfig.() -> Unit): RichTemplateConfig {
        this.recycler = RecyclerConfig().apply(block)
        return this
    }

    fun toolbar(block: ToolbarConfig.Builder.() -> Unit): RichTemplateConfig {
        this.toolbar = ToolbarConfig.Builder().apply(block).build()
        return this
    }
}
