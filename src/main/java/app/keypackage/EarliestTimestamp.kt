/*
 * Finds the earliest of a list of ISO-8601 timestamp strings and returns that original string, not
 * the parsed instant.
 */
package app.keypackage

import co.touchlab.kermit.Logger
import kotlinx.datetime.Instant

fun List<String?>.earliestTimestamp(): String? {
    if (this.isEmpty()) return null
    var earliest: String? = null
    var earliestInstant: Instant? = null
    this.forEach { ts ->
        ts ?: return@forEach
        try {
            val inst = Instant.parse(ts)
            if (earliestInstant == null || inst < earliestInstant!!) {
                earliest = ts
                earliestInstant = inst
            }
        } catch (e: IllegalArgumentException) {
            Logger.e(e) { "Invalid timestamp format: $ts" }
        }
    }
    return earliest
}
