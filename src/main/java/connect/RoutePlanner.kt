/*
 * Defines how connection attempts are planned. A planner hands out plans, and each plan either has
 * a ready connection or connects and reports a ConnectResult. That result may name a next plan to
 * try or a throwable. ConnectResult compares by all three of its fields.
 */
package connect

import http.Address
import http.Request2
import java.io.IOException
import routing.RouteDatabase

interface RoutePlanner {

  fun address(): Address

  @Throws(IOException::class)
  fun plan(): Plan

  fun matchesRequest(request: Request2): Boolean

  /**
   * Returns true if another plan may be attempted.
   */
  fun hasNext(connection: Connection2? = null): Boolean

  fun isCanceled(): Boolean

  fun routeDatabase(): RouteDatabase

  interface Plan {

    val connection: Connection2

    /**
     * Result to use once [connect] has succeeded.
     */
    val fallback: ConnectResult


    /**
     * True if [connection] can be used without connecting first.
     */
    fun isReady(): Boolean

    /**
     * Connects to the target.
     */
    fun connect(): ConnectResult

    fun cancel()

    fun replan(): Plan?

  }

  class ConnectResult(
    val plan: Plan,
    val nextPlan: Plan? = null,
    val throwable: Throwable? = null,
  ) {
    fun nextPlanOrNull() = nextPlan

    fun throwableOrNull() = throwable

    /**
     * Success means neither a next plan nor a throwable was reported; the plan itself is not
     * checked.
     */
    fun isSuccess() = nextPlan == null && throwable == null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ConnectResult) return false

      if (plan != other.plan) return false
      if (nextPlan != other.nextPlan) return false
      if (throwable != other.throwable) return false

      return true
    }

    override fun hashCode(): Int {
      var result = plan.hashCode()
      // Null fields contribute 0, which keeps hashCode consistent with equals, since equals treats
      // two null fields as equal.
      result = 31 * result + (nextPlan?.hashCode() ?: 0)
      result = 31 * result + (throwable?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "ConnectResult(plan=$plan, nextPlan=$nextPlan, throwable=$throwable)"

  }

}
