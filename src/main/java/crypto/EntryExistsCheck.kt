/*
 * Reports whether an entry loads for the alias, using no protection parameter.
 */
package crypto

class EntryExistsCheck(
    private val keyStoreHolder: KeyStoreWrapper,
    private val alias: String
) {
    fun exists(): Boolean = keyStoreHolder.keyStore.getEntry(alias, null) != null
}
