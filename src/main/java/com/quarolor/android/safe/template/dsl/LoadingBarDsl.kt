/*
 * DSL marker that scopes the loading-bar builder's lambdas.
 */
package com.quarolor.android.safe.template.dsl

@DslMarker
annotation class LoadingBarDsl
