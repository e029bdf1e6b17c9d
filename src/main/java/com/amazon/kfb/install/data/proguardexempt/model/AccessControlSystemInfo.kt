/*
 * Groups one make string with a list of model records.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class AccessControlSystemInfo(
    val make: String,
    val models: List<AccessControlSystemModelInfo>
)
