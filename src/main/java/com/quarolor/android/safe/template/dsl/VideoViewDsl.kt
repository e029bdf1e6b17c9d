/*
 * Declares the DSL marker applied to VideoViewConfig and its Builder.
 */
package com.quarolor.android.safe.template.dsl

@DslMarker
annotation class VideoViewDsl
