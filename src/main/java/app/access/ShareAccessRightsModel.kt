package app.access

/*
* Represents data for access rights shared with user/s
* */
data class ShareAccessRightsModel (
    val shareId: String,
    val email: String,
    val nickname: String,
    val shareStatus: ShareStatusModel,
    val accessRights: ArrayList<SharedAccessRights>,
    val isSharedByMe: Boolean
)
