/*
 * Lists three acknowledgement kinds: single or full audit trail, and lock programming packet.
 */
package com.evraren.mobile.sdk.data

enum class AckType {
    SINGLE_AUDIT_TRAIL,
    FULL_AUDIT_TRAIL,
    LOCK_PROGRAMMING_PACKET
}
