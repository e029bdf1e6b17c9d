/*
 * Runs five calls for one lantaZoId at once, each in its own async child of the receiver scope,
 * sharing the same service and tokens.
 */
package app.keys

import app.access.AccessToken
import app.access.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Returns the five results in listed order; awaitAll throws as soon as any call fails.
 */
suspend fun CoroutineScope.launchAll(
    service: LantaZoService,
    accessToken: AccessToken,
    authToken: AuthToken,
    lantaZoId: String,
) = listOf(
    async { LantaZoSyncLambda(service, accessToken, authToken, lantaZoId) },
    async { UpdateBlocklistJob(service, accessToken, authToken, lantaZoId) },
    async { UpdateLockPacketsJob(service, accessToken, authToken, lantaZoId) },
    async { SystemCallCoroutine(service, accessToken, authToken, lantaZoId) },
    async { RefreshSystemCoroutine(accessToken, service, lantaZoId) }
).awaitAll()
