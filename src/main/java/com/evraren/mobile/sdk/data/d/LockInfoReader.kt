/*
 * Keeps an NFC tag and suspends while component2.c_ produces the LockInfo for that tag.
 */
package com.evraren.mobile.sdk.data.d

import android.nfc.Tag
import com.evraren.mobile.sdk.data.IloqMobileApiResult

class LockInfoReader(private val tag: Tag) {

    suspend fun readLockInfo(): IloqMobileApiResult.LockInfo =
            component2.c_(tag)
}
