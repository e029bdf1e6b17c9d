/*
 * Maps three TutorialTemplate layout attributes to setters for data binding: the config, the
 * loading bar text and the loading bar progress. There are no adapter methods, so each value
 * reaches its setter unchanged.
 */
package com.quarolor.android.safe.databinding.template

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.template.TutorialTemplate

@BindingMethods(
    BindingMethod(
        type = TutorialTemplate::class,
        attribute = "template_config",
        method = "setConfig"
    ),
    BindingMethod(
        type = TutorialTemplate::class,
        attribute = "template_loadingBarText",
        method = "setLoadingBarText"
    ),
    BindingMethod(
        type = TutorialTemplate::class,
        attribute = "template_loadingBarProgress",
        method = "setLoadingBarProgress"
    )
)
object TutorialTemplateBindingAdapter {
}
