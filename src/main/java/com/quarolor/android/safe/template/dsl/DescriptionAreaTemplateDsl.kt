/*
 * DSL marker that stops nested builder lambdas from implicitly reaching an outer builder's
 * methods.
 */
package com.quarolor.android.safe.template.dsl

@DslMarker
annotation class DescriptionAreaTemplateDsl
