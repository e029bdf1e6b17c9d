/*
 * Tests ChangeStore over a real database under Robolectric. insertEntries writes customer systems,
 * observeEntries emits the current list, and deleteEntries removes rows by id. A separate thread
 * reads right after the insert returns, showing the write is committed and visible outside the
 * inserting coroutine. Each read is bounded by a timeout, so a blocked read or a flow that never
 * emits fails the test instead of hanging.
 */
package app.residential

import app.cash.sqldelight.EnumColumnAdapter
import app.database.schema.DatabaseSchema
import app.lantazo.AccessesAdapterGuard
import app.lantazo.AdapterValidityGuard
import app.lantazo.BlocklistDataEntityAdapters
import app.lantazo.Database
import app.lantazo.DatabaseAdapters
import app.lantazo.KeysAdapters
import app.lantazo.LantaZoEntity
import app.lantazo.PremisesUserRoleAdapters
import app.lantazo.PremisesUsersAdapters
import app.lantazo.RegistrationStateAdapters
import app.lantazo.RoleEntityAdapters
import app.lantazo.TimeAdapterHolder
import app.lantazo.UserEntity
import app.numeric.NumberConverter
import driver.SqliteDriver
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChangeStoreTest {
    private val database = Database(
        SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback()),
        KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
        TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
        AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
        BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
    )

    @Test
    fun customerSystemsInsertedOnTheBackgroundDispatcherAreReadFromOtherThreadsObservedAndDeleted() = runBlocking {
        val store = ChangeStore(database)
        val entries = arrayListOf(LantaZoEntity("cs1", "csu1", "eu-central-1", "u1", "Home"))
        // Saved before the insert so that cs1 has its user row.
        database.saveUser(UserEntity("u1"))
        store.insertEntries(entries)
        // Another thread reads after the insert's transaction (nested ones inside) on Dispatchers.IO has ended.
        val reader = Executors.newSingleThreadExecutor()
        // get() with a 10-second limit fails the test instead of hanging if the read blocks.
        assertEquals(entries, reader.submit<List<LantaZoEntity>> { database.getCustomerSystems().executeAsList() }.get(10, TimeUnit.SECONDS))
        reader.shutdown()
        // Bounds both flow reads, so a flow that never emits fails the test after 10 seconds.
        withTimeout(10_000) {
            assertEquals(entries, store.observeEntries().first())
            store.deleteEntries(listOf("cs1"))
            // first() takes the flow's current list, which is empty after the delete.
            assertEquals(emptyList<LantaZoEntity>(), store.observeEntries().first())
        }
    }
}
