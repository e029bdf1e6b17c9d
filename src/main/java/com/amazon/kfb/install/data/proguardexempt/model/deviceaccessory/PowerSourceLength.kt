/*
 * Two length categories, one on each side of one hundred feet.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

enum class PowerSourceLength {
    OVER_HUNDRED_FT,
    UNDER_HUNDRED_FT
}
