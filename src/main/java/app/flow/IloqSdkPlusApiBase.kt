/*
 * Implements the SDK's common API calls by wrapping raw access tokens in AccessToken and passing
 * them to the injected user, customer-system and registration services. Each service Result
 * becomes an ApiResult through toApiResult. Failures that are ErrorInput go to mapInputError, and
 * any other throwable is rethrown to the caller. Registration state is observed as one list from
 * the registration service, and single-system observers filter that list. The key, role, sharing
 * and premises-user calls all end in notInBuild, which throws.
 */
package app.flow

import api.EnvironmentUrlResolver
import app.access.AccessToken
import app.keys.DeviceRegistrationService
import app.keys.RegistrationResult
import app.keys.UserService
import app.services.CustomerSystemService
import com.evraren.sdk.plus.api.IloqSdkPlusApiCommon
import com.evraren.sdk.plus.api.data.ApiResult
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import com.evraren.sdk.plus.api.data.KeyData
import com.evraren.sdk.plus.api.data.LantaZo
import com.evraren.sdk.plus.api.data.PremisesUsers
import com.evraren.sdk.plus.api.data.Role
import com.evraren.sdk.plus.api.data.ShareAccessRightsData
import com.evraren.sdk.plus.api.data.ShareableAccessData
import com.evraren.sdk.plus.api.data.SharedAccessRights
import com.evraren.sdk.plus.api.errors.ApiError
import device.SDK_VERSION
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import ui.ErrorInput

/**
 * The SDK's common calls over its services. Roles, sharing, premises users and keys need services that are not in
 * the build yet (README, Lock SDK): those calls throw UnsupportedOperationException.
 */
internal abstract class IloqSdkPlusApiBase(
    private val userDataService: UserService,
    private val lantaZoService: CustomerSystemService,
    private val deviceRegistrationService: DeviceRegistrationService,
    private val baseUrlProvider: EnvironmentUrlResolver,
) : IloqSdkPlusApiCommon {

    override val version: String = SDK_VERSION

    override suspend fun setupEnvironment(environment: EnvironmentSetup) {
        // Only stores the setup on the resolver; nothing is fetched or validated here.
        baseUrlProvider.environmentSetup = environment
    }

    /**
     * The when covers both RegistrationResult values without an else branch, so adding a value
     * stops this compiling until it is mapped.
     */
    override suspend fun setUser(accessToken: String): ApiResult<Unit> =
        when (userDataService.registerUser(AccessToken(accessToken))) {
            RegistrationResult.SUCCESS -> ApiResult.Success(Unit)
            // A rejected token comes back as an error result, not as an exception.
            RegistrationResult.FAILED_INVALID_ACCESS_TOKEN -> ApiResult.Error(ApiError.InvalidAccessToken)
        }

    override suspend fun removeAllUserData() {
        // The user's customer systems and everything stored under them go with the user.
        userDataService.removeAllUsers()
    }

    /**
     * On success, the returned token is mapped to the public registration state.
     */
    override suspend fun registerDevice(lantaZoId: String, accessToken: String, forceRegistration: Boolean) =
        deviceRegistrationService.registerDevice(AccessToken(accessToken), lantaZoId, forceRegistration)
            .toApiResult { it.toDeviceRegistrationState() }

    override suspend fun unRegisterDevice(lantaZoId: String, accessToken: String) =
        deviceRegistrationService.unregisterDevice(AccessToken(accessToken), lantaZoId)
            .toApiResult { it.toDeviceRegistrationState() }

    /**
     * Each emission is mapped entry by entry, so the order and size of the list follow the stored
     * states.
     */
    override fun observeDeviceRegistrations(): Flow<List<DeviceRegistrationState>> =
        deviceRegistrationService.observeRegistrationState().map { states -> states.map { it.toDeviceRegistrationState() } }

    /**
     * mapNotNull drops emissions that hold no state for this system, so the flow stays silent
     * until one is stored. Example: with states for systems A and B, observing B emits only B's
     * state. With duplicate entries, the first match wins.
     */
    override fun observeDeviceRegistration(lantaZoId: String): Flow<DeviceRegistrationState> =
        observeDeviceRegistrations().mapNotNull { states -> states.find { it.lantaZoId == lantaZoId } }

    /**
     * A null list from the service is emitted as an empty list.
     */
    override fun observeCustomerSystems(): Flow<List<LantaZo>> = lantaZoService.observeCustomerSystems()
        .map { systems -> systems.orEmpty().map { LantaZo(it.lantaZoId, it.lantaZoName) } }

    /**
     * The service result already carries Unit, so the transform returns Unit.
     */
    override suspend fun updateCustomerSystems(accessToken: String) =
        lantaZoService.updateCustomerSystems(AccessToken(accessToken)).toApiResult { }

    /**
     * Refreshes the list of customer systems first, then syncs every system's data.
     */
    override suspend fun updateLantaZoData(accessToken: String) =
        lantaZoService.updateLantaZoData(AccessToken(accessToken)).toApiResult { }

    override suspend fun updateLantaZoData(accessToken: String, lantaZoId: String) =
        lantaZoService.updateLantaZoData(AccessToken(accessToken), lantaZoId).toApiResult { }

    override suspend fun deleteAccount(accessToken: String) =
        lantaZoService.deleteAccount(AccessToken(accessToken)).toApiResult { }

    /**
     * Throws UnsupportedOperationException as soon as it is called, before any network or database
     * work.
     */
    override suspend fun validateLantaZoKeys(accessToken: String, lantaZoId: String): List<Pair<*, *>> = notInBuild("key validation")

    /**
     * Throws when called, not when collected, because notInBuild runs while the Flow is being
     * built.
     */
    override fun observeKeys(): Flow<List<KeyData>> = notInBuild("keys")

    override fun observeRoles(): Flow<List<Role>> = notInBuild("roles")

    override fun observeShareableAccessRights(premisesId: String): Flow<List<ShareableAccessData>> = notInBuild("sharing")

    override suspend fun updateShareableAccessRights(accessToken: String, lantaZoId: String, premisesId: String): ApiResult<List<ShareableAccessData>> =
        notInBuild("sharing")

    override suspend fun shareAccessRights(
        accessToken: String,
        lantaZoId: String,
        privateRoleId: String,
        shareAccessRightsData: ShareAccessRightsData,
    ): ApiResult<SharedAccessRights> = notInBuild("sharing")

    override fun observeSharedAccessRights(privatePremisesId: String): Flow<List<SharedAccessRights>> = notInBuild("sharing")

    override suspend fun updateSharedAccessRights(accessToken: String, lantaZoId: String, premisesId: String): ApiResult<Unit> =
        notInBuild("sharing")

    override suspend fun revokeSharedAccessRights(accessToken: String, lantaZoId: String, shareId: String): ApiResult<Unit> =
        notInBuild("sharing")

    override suspend fun disableSharedAccessRights(accessToken: String, lantaZoId: String, shareId: String): ApiResult<Unit> =
        notInBuild("sharing")

    override fun observePremisesUsers(premisesId: String): Flow<PremisesUsers> = notInBuild("premises users")

    override suspend fun updatePremisesUsers(accessToken: String, lantaZoId: String, premisesId: String): ApiResult<Unit> =
        notInBuild("premises users")

    /**
     * Its Nothing return type lets it serve as the body of every unsupported override, whatever
     * that override's declared type.
     */
    protected fun notInBuild(call: String): Nothing =
        throw UnsupportedOperationException("The SDK's $call calls are not in this build (README, part \"sdk\")")

    /**
     * Inline, so the transform lambdas create no objects. Only ErrorInput failures become error
     * results; anything else propagates as an exception.
     */
    private inline fun <T, R> Result<T>.toApiResult(transform: (T) -> R): ApiResult<R> = fold(
        onSuccess = { ApiResult.Success(transform(it)) },
        onFailure = { error -> if (error is ErrorInput) mapInputError(error) else throw error },
    )
}
