/*
 * Share record for one email and role, with its access rights and an optional validity period.
 */
package app.lantazo

import access.ValidityPeriod

data class SharedAccessEntity (
    val shareId: String,
    val roleId: String,
    val email: String,
    val nickname: String,
    val sharedBy: String,
    val status: String,
    val accessRights: List<access.SharedAccessRightsEntity>,
    val validityPeriod: ValidityPeriod?
)
