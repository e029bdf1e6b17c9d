/*
 * Carries the NumberConverter supplied for version number values.
 */
package app.lantazo

import app.numeric.NumberConverter

class VersionNumberAdapters(
  val versionNumberAdapter: NumberConverter,
)
