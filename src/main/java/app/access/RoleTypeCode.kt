package app.access

/** Kind of a stored role; OTHER stands for a kind the SDK does not know. */
enum class RoleTypeCode { Private, Basic, SharedAccess, OTHER }
