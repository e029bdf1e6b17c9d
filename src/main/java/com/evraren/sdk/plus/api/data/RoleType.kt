package com.evraren.sdk.plus.api.data

/** Kind of a role. */
enum class RoleType { Private, Basic, SharedAccess }
