/*
 * Carries the column adapter converting AuditType to and from its stored String.
 */
package app.lantazo

import app.access.AuditType
import app.cash.sqldelight.ColumnAdapter

class AuditTrailEntityAdapter(val typeAdapter: ColumnAdapter<AuditType, String>)
