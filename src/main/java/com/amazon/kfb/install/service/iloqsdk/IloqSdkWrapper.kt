package com.amazon.kfb.install.service.iloqsdk

import android.content.Intent
import android.nfc.Tag
import kotlinx.coroutines.flow.Flow

/**
 * A wrapper around iLOQ sdk which imitates its API, but uses classes defined in app domain instead
 * of iLOQ sdk.
 */
interface IloqSdkWrapper {
    /**
     * Initializes the iLOQ SDK.
     */
    suspend fun initialize()

    // forceRegistration allows reregistration of the device
    suspend fun registerDevice(lantaZoId: String, accessToken: String, forceRegistration: Boolean): IloqOperationResult<IloqDeviceRegistrationState>

    /**
     * Collectors can stop at the first result whose isFinished is true, since only InProgress is
     * not final.
     */
    fun openLock(
        tag: Tag,
        intent: Intent,
        openTime: Int,
        accessToken: String
    ): Flow<IloqLockOpenResult>

    suspend fun handleIntent(intent: Intent): String?

    suspend fun removeAllUserData()

    suspend fun updateLantaZoData(accessToken: String): IloqOperationResult<Unit>

    suspend fun setUser(accessToken: String): IloqOperationResult<Unit>
}
