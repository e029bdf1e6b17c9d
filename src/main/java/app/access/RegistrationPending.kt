package app.access

data class RegistrationPending(val lantaZoId: String, val deviceName: String, val validFrom: Long) : Token() {
    /**
     * value() ignores deviceName and validFrom and returns only lantaZoId.
     */
    override fun value(): String = lantaZoId
}
