/*
 * Holds one ColumnAdapter converting RegistrationState values to and from stored strings.
 */
package app.lantazo

import app.cash.sqldelight.ColumnAdapter
import app.residential.RegistrationState

class RegistrationStateAdapters(
  val registrationStateAdapter: ColumnAdapter<RegistrationState, String>,
) {
  
}
