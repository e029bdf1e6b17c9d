/*
 * Two version codes, each carrying its lowercase string form, "v1" or "v2".
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class FeedbackReasonVersionCode(val value: String) {
    V1("v1"), V2("v2")
}
