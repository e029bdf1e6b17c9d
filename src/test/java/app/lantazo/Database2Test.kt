package app.lantazo

import access.AccessPoint
import access.AccessRightEntity
import access.PrivatePremises
import access.RoleValidityPeriod
import app.access.RoleTypeCode
import app.cash.sqldelight.EnumColumnAdapter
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
class Database2Test {
    private val driver = SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback())
    private val database = Database2(
        driver, KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
        TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
        AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
        BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
    )

    @Test
    fun rolesOfACustomerSystemReadBackNotifyTheirQueryAndGoWithTheirUser() {
        val roles = database.getRolesByLantaZoId("cs1")
        var changes = 0
        roles.addListener { changes++ }
        val accessPoint = AccessPoint(AccessRightEntity("r1", "open"), "ap1", "Front door")
        database.saveUser(UserEntity("u1"))
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Residence", "cs1")

        database.updateRole(
            "role1", RoleTypeCode.Basic, "Tenant", PrivatePremises("p1", "Flat 1"), "cs1", listOf("role0"),
            listOf("share"), RoleValidityPeriod("valid", "2024-01-01", null), listOf(accessPoint), null,
        )
        database.updateRole(
            "role1", RoleTypeCode.Private, "Owner", null, "cs1", emptyList(),
            emptyList(), RoleValidityPeriod("valid", "2024-01-01", "2025-01-01"), listOf(accessPoint), null,
        )
        database.saveDeviceRegistrationState("cs1", RegistrationState.REGISTERED, "Phone", null)

        assertEquals(
            listOf(RoleEntity("role1", RoleTypeCode.Private, "Owner", null, "cs1", emptyList(), emptyList(),
                RoleValidityPeriod("valid", "2024-01-01", "2025-01-01"), listOf(accessPoint), null)),
            roles.executeAsList(),
        )
        assertEquals(2, changes)
        assertEquals(listOf(DeviceRegistrationStateEntity("cs1", RegistrationState.REGISTERED, "Phone", null)),
            database.getDeviceRegistrationStates().executeAsList())
        database.deleteUser("u1")
        assertEquals(emptyList<RoleEntity>(), roles.executeAsList())
        assertEquals(emptyList<DeviceRegistrationStateEntity>(), database.getDeviceRegistrationStates().executeAsList())
    }
}
