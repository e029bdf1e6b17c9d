/*
 * Declares the SDK's entry points for NFC lock work: classifying an incoming intent, opening a
 * lock as a stream of statuses, and reading device info from a tag.
 */
package com.evraren.lock.communication.sdk.api

import android.content.Intent
import android.nfc.Tag
import com.evraren.lock.communication.sdk.api.data.KeyDataProvider
import com.evraren.lock.communication.sdk.api.data.LockOpenStatus
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType
import kotlinx.coroutines.flow.Flow

interface IloqLockCommunicationSdkApi {
    fun getNfcDeviceType(intent: Intent): NfcDeviceType?

    fun openLock(tag: Tag, intent: Intent, openTimeInSeconds: Int, keyDataProvider: KeyDataProvider): Flow<LockOpenStatus>

    /**
     * Unlike openLock, which reports progress as a Flow, this suspends and returns a single
     * result.
     */
    suspend fun readNfcDeviceInfo(tag: Tag): NfcDeviceInfoReadResult
}
