package com.quarolor.android.safe.template.dsl

/** Annotation to mark the DSL builder class */
@DslMarker
annotation class TutorialTemplateDsl
