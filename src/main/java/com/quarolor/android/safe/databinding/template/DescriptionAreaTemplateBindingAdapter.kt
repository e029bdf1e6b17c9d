/*
 * Lets layouts set template_config on a DescriptionAreaTemplate, which data binding routes to
 * setConfig; the object holds only the annotation.
 */
package com.quarolor.android.safe.databinding.template

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.template.DescriptionAreaTemplate

@BindingMethods(
    BindingMethod(
        type = DescriptionAreaTemplate::class,
        attribute = "template_config",
        method = "setConfig"
    )
)
object DescriptionAreaTemplateBindingAdapter {
}
