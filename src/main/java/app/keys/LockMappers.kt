/*
 * Converts a shared-access record into the app's share model, turning the raw status text into a
 * ShareStatus and flagging whether the given user made the share.
 */
package app.keys

import app.lantazo.SharedAccessEntity
import app.access.ShareAccessRightsModel
import app.access.ShareStatus
import app.access.SharedAccessRights
import co.touchlab.kermit.Logger

/**
 * Needs an exact, case-sensitive enum name. Any other text is logged and mapped to Other, so one
 * unrecognised status never fails the whole mapping.
 */
private fun String.asInternalShareStatus(): ShareStatus =
    try {
        ShareStatus.valueOf(this)
    } catch (e: IllegalArgumentException) {
        Logger.e("String.asInternalShareStatus() Failed.", e)
        ShareStatus.Other
    }

fun SharedAccessEntity.toShareInfo(currentUserId: String?): ShareAccessRightsModel {
    return ShareAccessRightsModel(
        shareId = this.shareId,
        userEmail = this.email,
        userNickname = this.nickname,
        shareStatus = this.status.asInternalShareStatus(),
        accessRights = this.accessRights.map { 
            SharedAccessRights(it.id, it.accessPointId, it.accessPointName, it.accessTimes.map{ accessTime -> accessTime.toAccessTime() }) },
        isSharingOriginator = this.sharedBy == currentUserId
    )
}
