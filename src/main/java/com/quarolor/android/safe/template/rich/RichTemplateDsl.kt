/*
 * Both entry points create a RichTemplateConfig and run the block on it; richTemplate also sets
 * the lifecycle owner.
 */
package com.quarolor.android.safe.template.rich

import androidx.lifecycle.LifecycleOwner
import androidx.annotation.Keep as e

@DslMarker
annotation class RichTemplateDsl

@e
fun richTemplate(
    lifecycleOwner: LifecycleOwner,
    block: RichTemplateConfig.() -> Unit
) = RichTemplateConfig(lifecycleOwner).apply(block)

fun richTemplateConfig(block: RichTemplateConfig.() -> Unit) =
    RichTemplateConfig().apply(block)
