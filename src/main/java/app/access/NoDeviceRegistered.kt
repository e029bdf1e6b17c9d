/*
 * Token subtype carrying only lantaZoId, which value() returns unchanged.
 */
package app.access

data class NoDeviceRegistered(val lantaZoId: String) : Token() {
    override fun value(): String = lantaZoId
}
