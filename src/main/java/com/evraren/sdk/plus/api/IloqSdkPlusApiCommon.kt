package com.evraren.sdk.plus.api

import com.evraren.sdk.plus.api.data.ApiResult
import com.evraren.sdk.plus.api.data.LantaZo
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import com.evraren.sdk.plus.api.data.KeyData
import com.evraren.sdk.plus.api.data.PremisesUsers
import com.evraren.sdk.plus.api.data.Role
import com.evraren.sdk.plus.api.data.ShareAccessRightsData
import com.evraren.sdk.plus.api.data.ShareableAccessData
import com.evraren.sdk.plus.api.data.SharedAccessRights
import kotlinx.coroutines.flow.Flow

/**
 * Functions named observe* do not suspend and return Flows. The update, share, revoke, disable,
 * register and delete calls suspend, take an access token and return an ApiResult, so callers must
 * check for Error. removeAllUserData and setupEnvironment return nothing, so no failure comes back
 * as a result from them. updateLantaZoData has two overloads: one takes no
 * lantaZoId, the other takes a specific customer system. validateLantaZoKeys returns
 * untyped pairs, so callers must cast the elements themselves.
 */
interface IloqSdkPlusApiCommon {

    /**
     * SDK version
     */
    val version: String

    /**
     * Register this device to a customer system.
     * @param lantaZoId
     * @param accessToken Access token
     * @param forceRegistration Force the registration
     */
    suspend fun registerDevice(
        lantaZoId: String,
        accessToken: String,
        forceRegistration: Boolean
    ): ApiResult<DeviceRegistrationState>

    /**
     * Unregister the current device.
     * @param lantaZoId
     * @param accessToken Access token
     */
    suspend fun unRegisterDevice(
        lantaZoId: String,
        accessToken: String
    ): ApiResult<DeviceRegistrationState>

    /**
     * Observe customer system registrations' states.
     */
    fun observeDeviceRegistrations(): Flow<List<DeviceRegistrationState>>

    /**
     * Observe customer system registration
     * @param lantaZoId
     */
    fun observeDeviceRegistration(lantaZoId: String): Flow<DeviceRegistrationState>

    /**
     * Validate customer system keys.
     * @param accessToken Access token
     * @param lantaZoId
     */
    suspend fun validateLantaZoKeys(
        accessToken: String,
        lantaZoId: String
    ): List<Pair<*, *>>

    /**
     * Get all customer systems for user.
     */
    fun observeCustomerSystems(): Flow<List<LantaZo>>

    /**
     * Update customer system information.
     * @param accessToken Access token
     */
    suspend fun updateCustomerSystems(accessToken: String): ApiResult<Unit>

    /**
     * Update customer system data.
     * @param accessToken Access token
     */
    suspend fun updateLantaZoData(accessToken: String): ApiResult<Unit>

    /**
     * Update customer system data.
     * @param accessToken Access token
     * @param lantaZoId
     */
    suspend fun updateLantaZoData(
        accessToken: String,
        lantaZoId: String
    ): ApiResult<Unit>

    /**
     * Get customer system roles
     */
    fun observeRoles(): Flow<List<Role>>

    /**
     * Get shareable access rights.
     * @param premisesId
     */
    fun observeShareableAccessRights(premisesId: String): Flow<List<ShareableAccessData>>

    /**
     * Update shareable access rights.
     * @param accessToken Access token
     * @param lantaZoId
     * @param premisesId
     */
    suspend fun updateShareableAccessRights(
        accessToken: String,
        lantaZoId: String,
        premisesId: String
    ): ApiResult<List<ShareableAccessData>>

    /**
     * Share access rights to another user
     * @param accessToken Access token
     * @param lantaZoId
     * @param privateRoleId
     * @param shareAccessRightsData
     */
    suspend fun shareAccessRights(
        accessToken: String,
        lantaZoId: String,
        privateRoleId: String,
        shareAccessRightsData: ShareAccessRightsData
    ): ApiResult<SharedAccessRights>

    /**
     * Get shared access rights
     * @param privatePremisesId
     */
    fun observeSharedAccessRights(privatePremisesId: String): Flow<List<SharedAccessRights>>

    /**
     * Update shared access rights
     * @param accessToken Access token
     * @param lantaZoId
     * @param premisesId
     */
    suspend fun updateSharedAccessRights(
        accessToken: String,
        lantaZoId: String,
        premisesId: String
    ): ApiResult<Unit>

    /**
     * Revoke shared access rights
     * @param accessToken Access token
     * @param lantaZoId
     * @param shareId id of the share
     */
    suspend fun revokeSharedAccessRights(
        accessToken: String,
        lantaZoId: String,
        shareId: String
    ): ApiResult<Unit>

    /**
     * Disable shared access rights
     * @param accessToken Access token
     * @param lantaZoId
     * @param shareId id of the share
     */
    suspend fun disableSharedAccessRights(
        accessToken: String,
        lantaZoId: String,
        shareId: String
    ): ApiResult<Unit>

    /**
     * Observe premises users
     * @param premisesId
     */
    fun observePremisesUsers(premisesId: String): Flow<PremisesUsers>

    /**
     * Update premises users.
     * @param accessToken Access token
     * @param lantaZoId
     * @param premisesId
     */
    suspend fun updatePremisesUsers(
        accessToken: String,
        lantaZoId: String,
        premisesId: String
    ): ApiResult<Unit>

    /**
     * Get all added keys.
     */
    fun observeKeys(): Flow<List<KeyData>>

    /**
     * Remove all user data.
     */
    suspend fun removeAllUserData()

    /**
     * Delete account.
     * @param accessToken Access token
     */
    suspend fun deleteAccount(accessToken: String): ApiResult<Unit>

    /**
     * Set user.
     *
     * @param accessToken Access token
     */
    suspend fun setUser(accessToken: String): ApiResult<Unit>

    /**
     * Configure the SDK to use some environment.
     */
    suspend fun setupEnvironment(environment: EnvironmentSetup)
}
