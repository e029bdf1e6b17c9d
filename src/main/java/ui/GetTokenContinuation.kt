/*
 * Suspending step that calls TokenService.getToken with both arguments passed as null.
 */
package ui

class GetTokenContinuation(private val service: TokenService) {
    suspend fun invokeSuspend() = service.getToken(null, null)
}
