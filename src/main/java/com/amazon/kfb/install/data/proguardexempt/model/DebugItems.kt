/*
 * Groups optional debug item lists by kind; a list left out defaults to null.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class DebugItems(
    val weblabFeatureFlagDebugItems: List<WeblabFeatureFlag>? = null,
    val booleanDebugItems: List<BooleanDebugItem>? = null,
    val numberDebugItems: List<NumberDebugItem>? = null,
    val jsonDebugItems: List<JsonDebugItem>? = null,
)
