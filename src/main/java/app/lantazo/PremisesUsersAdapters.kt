/*
 * Carries the NumberConverter supplied for the keySharingQuotaRemaining column.
 */
package app.lantazo

import app.numeric.NumberConverter

class PremisesUsersAdapters(
  val keySharingQuotaRemainingAdapter: NumberConverter,
)
