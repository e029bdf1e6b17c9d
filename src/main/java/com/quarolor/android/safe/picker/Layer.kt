package com.quarolor.android.safe.picker

/**
 * Represents a layer of information in a picker.
 *
 * Each layer has:
 * - text to label
 * - a selected state
 * - content description for accessibility
 * - an optional alert indicator.
 */
data class Layer(
    val text: CharSequence,
    val isSelected: Boolean,
    val contentDescription: String = "",
    val alertIndicator: AlertIndicator? = null
)
