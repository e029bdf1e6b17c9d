package com.evraren.sdk.plus.api.data

/** Progress of a share of access rights. */
enum class ShareAccessRightsStatus {
    NotStarted, Started, UserCreated, RolesCreated, RolesAssigned, UserInvited, Completed, Revoked, Error, Disabled, Other,
}
