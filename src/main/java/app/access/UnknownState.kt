/*
 * Token subtype carrying only lantaZoId, which value() returns as is.
 */
package app.access

data class UnknownState(val lantaZoId: String) : Token() {
    override fun value(): String = lantaZoId
}
