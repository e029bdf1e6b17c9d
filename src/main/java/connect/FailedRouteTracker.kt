/*
 * Keeps a set of routes that failed. Every method locks the tracker instance, and marking a route
 * twice stores it once.
 */
package connect

import http.Route

/**
 * Tracks routes that failed.
 */
class FailedRouteTracker {

  @Synchronized
  fun forget(route: Route) {
    failedRoutes.remove(route)
  }

  @Synchronized
  fun markFailed(failedRoute: Route) {
    failedRoutes.add(failedRoute)
  }

  @Synchronized
  fun hasFailed(route: Route): Boolean {
    return failedRoutes.contains(route)
  }

  private val failedRoutes = mutableSetOf<Route>()

}
