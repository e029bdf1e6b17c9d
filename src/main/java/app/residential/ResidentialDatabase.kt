package app.residential

import app.cash.sqldelight.Transacter
import app.lantazo.AuditTrailQueries
import app.lantazo.Database
import app.lantazo.LockDataQueries
import app.lantazo.LockProgrammingAckDataQueries

/** The SDK's database: the query containers of its tables, over one driver. */
interface ResidentialDatabase : Transacter {
    val lantaZoQueries: Database
    val lockProgrammingQueries: LockDataQueries
    val auditTrailQueries: AuditTrailQueries
    val lockProgrammingAckQueries: LockProgrammingAckDataQueries
}
