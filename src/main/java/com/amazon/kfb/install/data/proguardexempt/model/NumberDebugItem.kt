/*
 * Pairs a debug entry's name with a whole-number Long value.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class NumberDebugItem(val name: String, val value: Long)
