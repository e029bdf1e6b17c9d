package com.quarolor.android.safe.template.dsl

/**
 * Marks the builder classes of the button module DSL.
 */
@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ButtonModuleDsl
