/*
 * Builds the SDK's single database object from the generated customer-system queries it is given.
 * The lock-programming, audit-trail and acknowledgement query containers are all created over that
 * same SQL driver, so transactions run through TransacterImpl span every table.
 */
package app.database.schema

import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.TransacterImpl
import app.lantazo.AuditTrailEntityAdapter
import app.lantazo.AuditTrailQueries
import app.lantazo.Database
import app.lantazo.LockDataQueries
import app.lantazo.LockProgrammingAckDataQueries
import app.lantazo.VersionNumberAdapters
import app.numeric.NumberConverter
import app.residential.ResidentialDatabase

/** The SDK's database over the driver of [lantaZoQueries]: its customer-system tables and its lock tables. */
class AppDatabase(override val lantaZoQueries: Database) : TransacterImpl(lantaZoQueries.sqlDriver), ResidentialDatabase {
    /**
     * Version-number columns are converted by the shared NumberConverter instance.
     */
    override val lockProgrammingQueries = LockDataQueries(lantaZoQueries.sqlDriver, VersionNumberAdapters(NumberConverter.INSTANCE))
    /**
     * The audit trail's enum column goes through EnumColumnAdapter, which stores each constant by
     * its name.
     */
    override val auditTrailQueries = AuditTrailQueries(lantaZoQueries.sqlDriver, AuditTrailEntityAdapter(EnumColumnAdapter()))
    override val lockProgrammingAckQueries = LockProgrammingAckDataQueries(lantaZoQueries.sqlDriver)
}
