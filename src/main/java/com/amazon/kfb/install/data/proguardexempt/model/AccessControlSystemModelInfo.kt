/*
 * Wraps one model name; equality and copy come from data class.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class AccessControlSystemModelInfo(
    val model: String,
)
