/*
 * Maps the template_config attribute of a RichTemplate to its setConfig setter for data binding.
 */
package com.quarolor.android.safe.databinding.template

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.template.rich.RichTemplate

@BindingMethods(
    BindingMethod(
        type = RichTemplate::class,
        attribute = "template_config",
        method = "setConfig"
    )
)
object RichTemplateBindingAdapter
