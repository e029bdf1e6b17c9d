/*
 * Pairs a debug entry's name with a value of any non-null type.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class JsonDebugItem(val name: String, val value: Any)
