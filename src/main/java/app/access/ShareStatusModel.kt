package app.access

/** The state of a share of access rights, as the SDK's data layer holds it. */
enum class ShareStatusModel { NotStarted, Started, UserCreated, RolesCreated, RolesAssigned, UserInvited, Completed, Revoked, Error, Disabled, Other }
