/*
 * Repeatedly asks the planner for a plan and returns the first connection that is ready, or that
 * connects without naming a follow-up plan. This continues until the planner is canceled or has no
 * more plans.
 */
package connect

import java.io.IOException

/**
 * Keep trying new paths until we run out.
 */
class RetryingConnector(
  override val routePlanner: RoutePlanner,
) : Chain {

  override fun connect(): Connection2 {
    var firstException: IOException? = null
    while (!routePlanner.isCanceled()) {
      try {
        var plan = routePlanner.plan() // Plan a path to the server.
        if (!plan.isReady()) {
          val connectResult = plan.connect()
          val result =
            if (connectResult.isSuccess()) plan.fallback else connectResult
          val nextPlan = result.nextPlanOrNull()
          val throwable = result.throwableOrNull()
          if (throwable != null) {
            // Only IOException is caught below, so any other throwable escapes the loop.
            throw throwable
          }
          if (nextPlan != null) {
            routePlanner.routeDatabase().addFirst(nextPlan)
            continue
          }
        }
        return plan.connection
      } catch (e: IOException) {
        // The first IOException is kept and later ones are attached to it as suppressed, so the
        // final throw carries every failed attempt.
        if (firstException == null) {
          firstException = e
        } else {
          firstException.addSuppressed(e)
        }
        if (!routePlanner.hasNext()) {
          throw firstException
        }
      }
    }
    throw IOException("Canceled")
  }

}
