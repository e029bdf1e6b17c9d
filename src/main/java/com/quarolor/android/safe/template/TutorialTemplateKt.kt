/*
 * Offers a builder-lambda shortcut for creating a TutorialTemplateConfig.
 */
@file:JvmName("TutorialTemplateKt")

package com.quarolor.android.safe.template

import com.quarolor.android.safe.template.dsl.TutorialTemplateConfig

/**
 * Each call starts from a new Builder, so options the lambda leaves unset keep the Builder's
 * defaults.
 */
public fun tutorialTemplate(builder: TutorialTemplateConfig.Builder.() -> Unit): TutorialTemplateConfig =
    TutorialTemplateConfig.Builder()
        .apply(builder)
        .build()
