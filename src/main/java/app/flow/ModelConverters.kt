/*
 * Converts app-side access models, tokens and UI error inputs into the SDK's public data types.
 * Error inputs pass through mapInputError, which the top-level errorConverter wraps. Role
 * conversion looks up key ids in a map the caller supplies and parses string codes into SDK enums.
 * String parsing falls back to an Unknown value and logs the failure, while unmatched token or
 * role type cases throw through error(). Apart from errorConverter, which is created once, the
 * functions hold no state.
 */
package app.flow

import app.access.KeyInfoModel
import app.access.NoDeviceRegistered
import app.access.OtherDeviceRegistered
import app.access.Registered
import app.access.RegistrationPending
import app.access.RoleDataModel
import app.access.RoleTypeCode
import app.access.ShareAccessRightsModel
import app.access.ShareStatusModel
import app.access.SharedAccessRights as SharedAccessRightsModel
import app.access.Token
import app.access.UnknownState
import ui.AuthFailedInput
import ui.ErrorInput
import ui.GeneralError
import ui.NoInternetInput
import ui.OfflineInput
import ui.ResourceNotFoundInput
import ui.TimeoutInput
import co.touchlab.kermit.Logger
import app.mapping.ErrorConverter
import com.evraren.sdk.plus.api.data.ApiResult
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import com.evraren.sdk.plus.api.data.KeyData
import com.evraren.sdk.plus.api.data.KeyType
import com.evraren.sdk.plus.api.data.Premises
import com.evraren.sdk.plus.api.data.Role
import com.evraren.sdk.plus.api.data.RoleType
import com.evraren.sdk.plus.api.data.SharedAccessRights
import com.evraren.sdk.plus.api.errors.ApiError

/**
 * This is one shared converter for the module, and it is given mapInputError as its mapping
 * function.
 */
val errorConverter: ErrorConverter = ErrorConverter(::mapInputError)

/**
 * The when has no else branch, so a new ErrorInput variant must be mapped here before the code
 * compiles. Each ApiError is then wrapped in ApiResult.Error.
 */
fun mapInputError(input: ErrorInput): ApiResult.Error = when (input) {
    AuthFailedInput -> ApiError.AuthenticationFailed
    is GeneralError -> ApiError.GeneralError(input.message)
    NoInternetInput -> ApiError.NoInternet
    // Offline and timeout share one GeneralError branch, so downstream code cannot tell them
    // apart.
    OfflineInput, TimeoutInput -> ApiError.GeneralError("")
    ResourceNotFoundInput -> ApiError.ResourceNotFound
}.let { ApiResult.Error(it) }

/**
 * Every branch keeps lantaZoId, and only the pending state also carries validFrom. Any Token
 * subtype not listed here throws IllegalStateException instead of producing a state.
 */
fun Token.toDeviceRegistrationState() = when (this) {
    is NoDeviceRegistered -> DeviceRegistrationState.NoDeviceRegistered(lantaZoId)
    is Registered -> DeviceRegistrationState.Registered(lantaZoId, deviceName)
    is RegistrationPending -> DeviceRegistrationState.RegistrationPending(lantaZoId, deviceName, validFrom)
    is OtherDeviceRegistered -> DeviceRegistrationState.OtherDeviceRegistered(lantaZoId, deviceName)
    is UnknownState -> DeviceRegistrationState.UnknownState(lantaZoId)
    else -> error("Unknown registration state $this")
}

/**
 * valueOf matches constant names exactly, including case. An unmatched string such as "badType" is
 * logged and becomes KeyType.Unknown instead of propagating the exception.
 */
fun String.toKeyType(): KeyType {
    return try {
        KeyType.valueOf(this)
    } catch (invalidKeyTypeError: IllegalArgumentException) {
        Logger.e("IloqSdkPlusApiCommon", invalidKeyTypeError) { "Failed to convert key type \"$this\" to KeyType" }
        KeyType.Unknown
    }
}

/**
 * Key ids missing from keysById are dropped by mapNotNull, so the role can hold fewer keys than
 * keyIds lists. A null premises stays null.
 */
fun RoleDataModel.toRole(keysById: Map<String, KeyInfoModel>): Role {
    return Role(
        roleId = roleId,
        type = type.toRoleType(),
        name = name,
        premises = premises?.let { p -> Premises(p.id, p.name) },
        lantaZoId = lantaZoId,
        lantaZoName = lantaZoName,
        linkedRoleIds = linkedRoleIds,
        keys = keyIds.mapNotNull {
            keysById[it]?.let { keyInfo -> KeyData(keyInfo.keyId, keyInfo.lantaZoId, keyInfo.keyType.toKeyType(), keyInfo.isKeyLoaded, keyInfo.isKeyExpired) }
        },
        permissions = Role.RolePermissions(permissions.canShareAccess, permissions.canProgramLocks),
        accessPoints = accessPoints.map { p ->
            Role.AccessPoint(
                accessRight = Role.RoleAccessRight(p.accessRight.id, p.accessRight.type.toRoleAccessRightType()),
                accessPointId = p.id,
                name = p.name
            )
        },
    )
}

/**
 * Unlike the string parsers, this throws on an unlisted code and has no fallback, so toRole fails
 * for that role.
 */
fun RoleTypeCode.toRoleType() = when(this) {
    RoleTypeCode.Private -> RoleType.Private
    RoleTypeCode.Basic -> RoleType.Basic
    RoleTypeCode.SharedAccess -> RoleType.SharedAccess
    else -> error("Unknown role type $this")
}

/**
 * This follows the same fallback as toKeyType: an unknown name is logged and becomes Unknown.
 */
fun String.toRoleAccessRightType(): Role.RoleAccessRightType {
    return try {
        Role.RoleAccessRightType.valueOf(this)
    } catch (error: IllegalArgumentException) {
        Logger.e("IloqSdkPlusApiCommon", error) { "Failed to convert role access right type \"$this\" to RoleAccessRightType" }
        Role.RoleAccessRightType.Unknown
    }
}

/**
 * The access right type is not parsed here. Every shared access point gets
 * RoleAccessRightType.Unknown, whatever the model holds.
 */
fun ShareAccessRightsModel.toSharedAccessRights(): SharedAccessRights {
    return SharedAccessRights(
        shareId = shareId,
        email = email,
        nickname = nickname,
        shareStatus = shareStatus.toShareAccessRightsStatus(),
        accessPoints = accessRights.map { a: SharedAccessRightsModel ->
            Role.AccessPoint(
                accessRight = Role.RoleAccessRight(
                    id = a.id,
                    type = Role.RoleAccessRightType.Unknown
                ),
                accessPointId = a.accessPointId,
                name = a.accessPointName
            )
        },
        isSharedByMe = isSharedByMe
    )
}

/**
 * Each status maps to the SDK status of the same name. Because the when is the returned expression
 * and has no else, it must cover every ShareStatusModel value to compile.
 */
private fun ShareStatusModel.toShareAccessRightsStatus(): com.evraren.sdk.plus.api.data.ShareAccessRightsStatus {
    return when(this) {
        ShareStatusModel.NotStarted -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.NotStarted
        ShareStatusModel.Started -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Started
        ShareStatusModel.UserCreated -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.UserCreated
        ShareStatusModel.RolesCreated -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.RolesCreated
        ShareStatusModel.RolesAssigned -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.RolesAssigned
        ShareStatusModel.UserInvited -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.UserInvited
        ShareStatusModel.Completed -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Completed
        ShareStatusModel.Revoked -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Revoked
        ShareStatusModel.Error -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Error
        ShareStatusModel.Disabled -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Disabled
        ShareStatusModel.Other -> com.evraren.sdk.plus.api.data.ShareAccessRightsStatus.Other
    }
}
