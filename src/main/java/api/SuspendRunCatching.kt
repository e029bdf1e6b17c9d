/*
 * Runs a suspending block and wraps its value, or any thrown Exception, in a Result, logging each
 * failure.
 */
package api

import java.util.concurrent.CancellationException
import co.touchlab.kermit.Logger

internal object SuspendRunCatching {

  internal suspend fun <T> suspendRunCatching(
    function: suspend () -> T
  ): Result<T> {
    return try {
      Result.success(function())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Logger.e("suspendRunCatching", e) { failureMessage() }
      Result.failure(e)
    }
  }

  private fun failureMessage(): String =
    "Failed to evaluate a suspendRunCatchingBlock. Returning failure Result"
}
