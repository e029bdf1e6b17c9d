/*
 * Holds a role id, a name, a premises id and their shareable accesses.
 */
package app.lantazo

data class ShareableAccessRightsEntity(
    val privateRoleId: String,
    val name: String,
    val privatePremisesId: String,
    val accesses: List<access.ShareableAccessDataEntity>,
)
