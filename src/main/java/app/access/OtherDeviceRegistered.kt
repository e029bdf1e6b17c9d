/*
 * Token subtype whose value() returns lantaZoId and leaves deviceName out.
 */
package app.access

data class OtherDeviceRegistered(val lantaZoId: String, val deviceName: String) : Token() {
    override fun value(): String = lantaZoId
}
