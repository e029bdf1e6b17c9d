/*
 * Reads lock info from an NFC tag by delegating to NfcLockInfoReader inside a suspend call.
 */
package com.evraren.mobile.sdk.data.nfc

import android.nfc.Tag

import com.evraren.mobile.sdk.data.IloqMobileApiResult

class NfcTagReader(private val tag: Tag) {

    suspend fun getLockInfo(): IloqMobileApiResult.LockInfo {
        return NfcLockInfoReader.readLockInfo(tag)
    }
}
