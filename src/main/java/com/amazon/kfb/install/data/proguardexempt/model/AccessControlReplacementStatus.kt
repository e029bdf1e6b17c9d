/*
 * Three fixed statuses, compared by identity, with ordinals in declaration order.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class AccessControlReplacementStatus {
    REPLACED_EXISTING_SYSTEM,
    ADDITION_TO_EXISTING_SYSTEM,
    NET_NEW_SYSTEM
}
