/*
 * Holds one NumberConverter for the version field and adds no behaviour.
 */
package app.lantazo

import app.numeric.NumberConverter

class BlocklistDataEntityAdapters(
  val versionAdapter: NumberConverter,
) {
}
