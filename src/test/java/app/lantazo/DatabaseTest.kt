/*
 * Tests the generated database under Robolectric. Roles of a customer system are written by id,
 * read back through a query that notifies a listener, and disappear when their user is deleted. A
 * version-5 database is migrated to version 6. The shared driver is built with ForeignKeyCallback.
 * The migration test opens its own driver, whose onCreate lays out only the old tables the step
 * reads. It then calls DatabaseSchema.migrate and reads the results back with a raw cursor helper.
 */
package app.lantazo

import access.AccessPoint
import access.AccessRightEntity
import access.PrivatePremises
import access.RoleValidityPeriod
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.access.RoleTypeCode
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.database.schema.DatabaseSchema
import app.numeric.NumberConverter
import app.residential.ForeignKeyCallback
import app.residential.RegistrationState
import driver.SqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val driver = SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback())
    private val database = Database(
        driver, KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
        TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
        AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
        BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
    )

    @Test
    fun rolesOfACustomerSystemReadBackNotifyTheirQueryAndGoWithTheirUser() {
        // The query is created before any rows exist, so its listener sees every later change that
        // notifies it.
        val roles = database.getRolesByLantaZoId("cs1")
        var changes = 0
        // Counts notifications of this query; the test expects exactly 2 across the writes below.
        roles.addListener { changes++ }
        val accessPoint = AccessPoint(AccessRightEntity("r1", "open"), "ap1", "Front door")
        database.saveUser(UserEntity("u1"))
        // Links cs1 to u1, so deleting u1 later also empties cs1's roles and registration state.
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Residence", "cs1")

        // First write of role1: Basic, with premises, a parent role, a share right and a validity
        // period with no end date.
        database.updateRole(
            "role1", RoleTypeCode.Basic, "Tenant", PrivatePremises("p1", "Flat 1"), "cs1", listOf("role0"),
            listOf("share"), RoleValidityPeriod("valid", "2024-01-01", null), listOf(accessPoint), null,
        )
        // Writes role1 again under the same id. The read below returns a single row holding only
        // this second version (Private, Owner, no premises, empty lists, end date set), so a
        // repeated updateRole replaces the row rather than adding one.
        database.updateRole(
            "role1", RoleTypeCode.Private, "Owner", null, "cs1", emptyList(),
            emptyList(), RoleValidityPeriod("valid", "2024-01-01", "2025-01-01"), listOf(accessPoint), null,
        )
        // Registration state keyed by cs1, with no validFrom value.
        database.saveDeviceRegistrationState("cs1", RegistrationState.REGISTERED, "Phone", null)

        assertEquals(
            listOf(RoleEntity("role1", RoleTypeCode.Private, "Owner", null, "cs1", emptyList(), emptyList(),
                RoleValidityPeriod("valid", "2024-01-01", "2025-01-01"), listOf(accessPoint), null)),
            roles.executeAsList(),
        )
        assertEquals(2, changes)
        assertEquals(listOf(DeviceRegistrationStateEntity("cs1", RegistrationState.REGISTERED, "Phone", null)),
            database.getDeviceRegistrationStates().executeAsList())
        // Deleting u1 empties both cs1's roles and the device registration states.
        database.deleteUser("u1")
        assertEquals(emptyList<RoleEntity>(), roles.executeAsList())
        assertEquals(emptyList<DeviceRegistrationStateEntity>(), database.getDeviceRegistrationStates().executeAsList())
    }

    @Test
    fun aVersion5DatabaseWithACustomerSystemButNoDataRowAndNoDeviceRegistrationUpgrades() {
        // The tables of version 5 that the step to 6 reads: one customer system, no data row, no device registration.
        val old = SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = object : SupportSQLiteOpenHelper.Callback(5) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE lantaZoEntity (lantaZoId TEXT NOT NULL PRIMARY KEY, lantaZoUserId TEXT NOT NULL, region TEXT NOT NULL, userId TEXT NOT NULL)")
                db.execSQL("CREATE TABLE lantaZoDataEntity (lantaZoUserId TEXT NOT NULL PRIMARY KEY, lantaZoId TEXT NOT NULL, lantaZoName TEXT NOT NULL, keys TEXT NOT NULL)")
                db.execSQL("CREATE TABLE deviceRegistrationEntity (registrationStatus TEXT NOT NULL, deviceName TEXT NOT NULL, validFrom INTEGER)")
                // The only customer system row. lantaZoDataEntity stays empty, so cs1 has no name
                // row to carry over.
                db.execSQL("INSERT INTO lantaZoEntity VALUES (?, ?, ?, ?)", arrayOf("cs1", "csu1", "eu-central-1", "u1"))
            }

            // Does nothing, so opening the database never upgrades it; the step runs only through
            // the explicit migrate call below.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        })

        // Runs only the step from version 5 to 6, on the old driver.
        DatabaseSchema.migrate(old, 5, 6)

        // The concatenation gives "cs1:", so after the step cs1 has a non-null name with no text,
        // since version 5 held no data row for it.
        assertEquals(listOf("cs1:"), column(old, "SELECT lantaZoId || ':' || lantaZoName FROM lantaZoEntity"))
        // The registration table read under its new name exists and is empty, because the
        // version-5 table had no rows.
        assertEquals(emptyList<String>(), column(old, "SELECT lantaZoId FROM DeviceRegistrationStateEntity"))
    }

    /**
     * Reads column 0 of every row as a string. The sequence ends when cursor.next() reports no
     * more rows, and the final 0 is the parameter count.
     */
    private fun column(driver: SqlDriver, sql: String): List<String> = driver.executeQuery(null, sql, { cursor ->
        QueryResult.Value(generateSequence { if (cursor.next().value) cursor.getString(0) else null }.toList())
    }, 0).value
}
