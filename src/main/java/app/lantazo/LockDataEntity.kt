/*
 * Lock row holding a serial number and type, tagged with a lantaZoId.
 */
package app.lantazo

data class LockDataEntity(
    val serialNumber: String,
    val type: String,
    val lantaZoId: String
)
