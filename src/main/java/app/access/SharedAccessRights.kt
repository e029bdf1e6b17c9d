package app.access

/*
* Represents shared access rights data for accessPoint
* */
data class SharedAccessRights(
    val id: String,
    val accessPointId: String,
    val accessPointName: String,
    val accessTimes: ArrayList<AccessTimeEntity>
)
