/*
 * Holds one access right, linking its id to an access point's id and name.
 */
package app.access

data class AccessRightDataModel(
    val id: String,
    val accessPointId: String,
    val accessPointName: String
)
