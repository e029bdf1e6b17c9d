/*
 * Gives Kotlin callers a builder-lambda entry point for template configs.
 */
@file:JvmName("DescriptionAreaTemplateKt")

package com.quarolor.android.safe.template

import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * Runs the lambda on a fresh Builder and returns its built config.
 */
public fun descriptionAreaTemplate(builder: DescriptionAreaTemplateConfig.Builder.() -> Unit): DescriptionAreaTemplateConfig {
    return DescriptionAreaTemplateConfig.Builder()
        .apply(builder)
        .build()
}
