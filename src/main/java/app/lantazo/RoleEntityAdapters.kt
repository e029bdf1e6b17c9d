/*
 * Carries the adapter converting the role type between RoleTypeCode and String.
 */
package app.lantazo

import app.cash.sqldelight.ColumnAdapter

class RoleEntityAdapters(
  val typeAdapter: ColumnAdapter<app.access.RoleTypeCode, String>,
)
