/*
 * Holds a single NumberConverter under the name expirationTimeAdapter.
 */
package app.lantazo

import app.numeric.NumberConverter

class TimeAdapterHolder(
    val expirationTimeAdapter : NumberConverter,
)
