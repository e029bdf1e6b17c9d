package app.remote

import api.EnvironmentUrlResolver
import api.UserAgentProvider
import app.access.AccessToken
import app.cash.sqldelight.EnumColumnAdapter
import app.database.schema.DatabaseSchema
import app.datecache.ContextPreferencesStores
import app.datecache.PreferencesHolder
import app.datecache.TrustedTimeClock
import app.http.client.createClient
import app.lantazo.*
import app.numeric.NumberConverter
import app.residential.ChangeStore
import app.residential.ForeignKeyCallback
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import device.DeviceDetailsProvider
import driver.SqliteDriver
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.FetchResult
import network.UnauthorizedError
import network.getOrThrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import request.AuditTrailRequest
import request.LockProgrammingRequest
import sdkstub.SdkRestStandInServer

@RunWith(RobolectricTestRunner::class)
class LockServiceImplTest {
    private val server = SdkRestStandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun lockTasksComeInPagesAndResultsAndAuditTrailsReachTheCustomerSystemOfTheLockToken() = runBlocking {
        val database = Database(
            SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        database.saveUser(UserEntity("u1"))
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Home", "cs1")
        val resolver = EnvironmentUrlResolver(ChangeStore(database)).apply {
            environmentSetup = EnvironmentSetup("${server.baseUrl()}/link", listOf("${server.baseUrl()}/eu-central-1"))
        }
        // A trusted-time clock whose device time always reads 0.
        val clock = TrustedTimeClock(PreferencesHolder(ContextPreferencesStores.createContextStore(RuntimeEnvironment.getApplication()))) { 0L }
        val client = createClient(OkHttp.create(), UserAgentProvider(DeviceDetailsProvider()), clock)
        val token = AccessToken("user-1")
        // The server-issued lock token for cs1; per the test's name, later calls reach the
        // customer system it carries.
        val lockToken = AuthTokenRemoteDataSourceImpl(client, resolver).fetchAuthToken(token, "cs1").getOrThrow().authorizationToken
        // Queues three tasks for cs1 with serial numbers L1 to L3, no programming packet and audit
        // trail reading on.
        server.lockTasks["cs1"] = (1..3).map {
            buildJsonObject { put("programmingPacket", JsonNull); put("readAuditTrail", true); put("serialNumber", "L$it") }
        }.toMutableList()

        // Both numbers are 2, and page 2 of size 2 from three tasks holds only L3, while
        // totalCount still reports all three.
        val page = (LockRemoteDataSource(client, resolver) as LockApi).programLock(token, lockToken, "cs1", 2, 2).getOrThrow()
        assertEquals(3, page.totalCount)
        assertEquals(listOf("L3"), page.data.map { it.serialNumber })

        val service: LockService = LockServiceImpl(client, resolver)
        service.putLockState(token, "cs1", lockToken, LockProgrammingRequest("done")).getOrThrow()
        service.postLockCommand(token, "cs1", lockToken, AuditTrailRequest("L1", "0A0B")).getOrThrow()
        // posted keeps each request's customer system and path in the order they arrived.
        assertEquals(
            listOf("cs1" to "/locks/mobile-sdk/v1/programming-results", "cs1" to "/audit-logs/mobile-sdk/v1/audit-trails/full"),
            server.posted.map { it.first to it.second },
        )
        // A lock token the server did not issue is refused with UnauthorizedError.
        assertEquals(FetchResult.Error(UnauthorizedError), service.deleteLockTask(token, "cs1", "forged", AuditTrailRequest("L1", "0A0B")))
    }
}
