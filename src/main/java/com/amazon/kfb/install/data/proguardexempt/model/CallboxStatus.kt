/*
 * Names four callbox states; declaration order fixes each constant's ordinal.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class CallboxStatus {
    CONFIGURED,
    TESTED,
    DISABLED,
    ENABLED,
}
