package com.evraren.sdk.plus.api

import android.content.Intent
import android.nfc.Tag
import com.evraren.sdk.plus.api.data.DeviceInfoReadResult
import com.evraren.sdk.plus.api.data.KeyUpdateStatus
import com.evraren.sdk.plus.api.data.LockOpenResult
import kotlinx.coroutines.flow.Flow

/**
 * Adds the NFC operations that take an Android Tag or Intent. openLock does not suspend and
 * reports through a Flow of results, while the other two suspend.
 */
interface IloqSdkPlusApi : IloqSdkPlusApiCommon {

    /**
     * Read device info from an NFC tag
     * @param tag [Tag]
     */
    suspend fun readDeviceInfo(tag: Tag): DeviceInfoReadResult

    /**
     * Open a lock
     * @param tag [Tag]
     * @param intent [Intent]
     * @param openTime Open time of the lock
     * @param accessToken Access token
     */
    fun openLock(
        tag: Tag,
        intent: Intent,
        openTime: Int,
        accessToken: String
    ): Flow<LockOpenResult>

    /**
     * Update key packet for key
     * @param intent [Intent]
     * @param accessToken Access token
     */
    suspend fun updateKeyPacketForKey(intent: Intent, accessToken: String): Flow<KeyUpdateStatus>
}
