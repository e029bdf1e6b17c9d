package api

import java.util.concurrent.CancellationException
import logging.Logger2

internal object SuspendRunCatching {

  internal suspend fun <T> suspendRunCatching(
    function: suspend () -> T
  ): Result<T> {
    return try {
      Result.success(function())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Logger2.error("suspendRunCatching", exception = e) { failureMessage() }
      Result.failure(e)
    }
  }

  private fun failureMessage(): String =
    "Failed to evaluate a suspendRunCatchingBlock. Returning failure Result"
}
