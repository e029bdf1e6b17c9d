/*
 * Gathers the values of a lantaZo's PhoneKey-type keys: it reads the lantaZo once, refreshes its
 * keys, then fetches each value in its own child coroutine.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

internal class PhoneKeyFetcher(
    private val keysService: KeysService,
    private val token: AccessToken,
    private val signedToken: IloqToken,
    private val lantaZoId: String) {

    suspend fun run(): List<String> = coroutineScope {
        // Only the first flow emission is used; a null lantaZo returns an empty list without
        // refreshing.
        val lantaZo = keysService.lantaZoDataRepository
            .getLantaZo(lantaZoId)
            .first()
            ?: return@coroutineScope emptyList<String>()
        keysService.refreshKeys(lantaZo)
        // Phone keys are fetched concurrently
        lantaZo.keys
            .filter { it.type == "PhoneKey"}
            .map { async { FetchKeyValueCoroutine(keysService, token, signedToken, lantaZoId, it).run() } }
            .awaitAll()
            .filter { it.isNotEmpty() }
    }
}
