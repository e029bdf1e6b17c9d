/*
 * Reports whether the wrapped key store already contains the given alias.
 */
package crypto

class AliasExistsCheck(
    private val keyStoreHolder: KeyStoreWrapper,
    private val alias: String
) {
    fun exists(): Boolean = keyStoreHolder.keyStore.containsAlias(alias)
}
