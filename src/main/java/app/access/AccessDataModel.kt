/*
 * Pairs a role id with an access-rights list whose element type is left open by a star projection.
 */
package app.access

data class AccessDataModel(
    val roleId: String,
    val accessRights: ArrayList<*>
)
