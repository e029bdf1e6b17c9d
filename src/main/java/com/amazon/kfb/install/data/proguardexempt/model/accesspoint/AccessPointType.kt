/*
 * Lists the access point kinds, each carrying a display name string.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

enum class AccessPointType(val displayName: String) {
    WIEGAND("Wiegand"),
    RELAY("Relay"),
    ILOQ_LOCKBOX("ILOQ_LOCKBOX")
}
