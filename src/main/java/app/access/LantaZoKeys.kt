/*
 * Groups keys under an id and user; as a plain class it compares by identity.
 */
package app.access

class LantaZoKeys(
    val id: String,
    val lantaZoUserId: String,
    val lantaZoName: String,
    val keys: ArrayList<*>
)
