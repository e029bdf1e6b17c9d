/*
 * Holds the accessibility text for an alert indicator shown on a layer.
 */
package com.quarolor.android.safe.picker

data class AlertIndicator(val contentDescription: String)
