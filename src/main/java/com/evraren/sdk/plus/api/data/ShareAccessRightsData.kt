/*
 * Bundles a receiver, a sender and a list of role-scoped access-right strings into one immutable
 * value with structural equality.
 */
package com.evraren.sdk.plus.api.data

data class ShareAccessRightsData(
    val receiver: ReceiverData,
    val sender: SenderData,
    val sharedAccesses: List<AccessRightsData>
) {
    data class ReceiverData(val email: String, val nickname: String)
    /**
     * Only the last name may be null; the first name is always required.
     */
    data class SenderData(val firstName: String, val lastName: String?)
    data class AccessRightsData(val roleId: String, val accessRights: List<String>)
}
