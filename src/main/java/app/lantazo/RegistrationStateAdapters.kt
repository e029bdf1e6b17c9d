package app.lantazo

import app.sqlruntime.ColumnAdapter

/**
 * Converts RegistrationState to and from its stored String form.
 */
class RegistrationStateAdapters(
  val registrationStateAdapter: ColumnAdapter<RegistrationState, String>,
) {
  
}
