package app.access

data class Registered(val lantaZoId: String, val deviceName: String) : Token() {
    /**
     * value() returns only lantaZoId, not the registered device name.
     */
    override fun value(): String = lantaZoId
}
