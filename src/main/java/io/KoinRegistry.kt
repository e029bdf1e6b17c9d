/*
 * Holds a Koin container alongside a string-keyed map of nullable instances.
 */
package io

import org.koin.core.Koin

class KoinRegistry(private val _koin: Koin) {
  private val instances = HashMap<String, Any?>()
}
