/*
 * Classifies a tag by software version: 2000 and above gives Type1, anything lower gives Type0,
 * and code is the numeric form.
 */
package com.evraren.lock.communication.sdk.a.e.c

enum class NfcTagType(val code: Int) {
    Type0(0), Type1(1);

    fun typeCode(): Int = code

    companion object {
        fun fromSwVersion(swVersion: Long): NfcTagType = when {
            swVersion >= 2000 -> Type1
            else -> Type0
        }
    }
}
