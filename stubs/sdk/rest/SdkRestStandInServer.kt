// Stand-in for the lock SDK's REST back end (its users service), for tests and runs on this machine.
// An HTTP server on 127.0.0.1 with in-memory state; the SDK reaches it through the service URLs of its
// EnvironmentSetup. It serves what is in the build so far: the device-key endpoints
// (/users/mobile-sdk/v1/public-key-challenges and /users/mobile-sdk/v1/public-key) and the lock-communication
// token (/users/v1/users/me/token: a JWT for the customer system, HMAC-signed with the server's own key, valid
// for an hour), the user's own data in the customer system of the service's region (/users/v1/users/me/data, set
// through userData; the region is the path prefix of the service URL), the link service's customer-system associations of each user (listed, and all removed with
// the account), and the lock service's side of the sync after a lock opens: the pending lock tasks of a customer
// system (paged), and the programming results and audit trails posted for it; the keys service's side of the key sync:
// a phone key's key packets (/keys/mobile-sdk/v1/keys/{keyId}/key-packets: a user's PhoneKey of the system that names
// one of its lock groups, issued for that group under the system's lock secret, valid from an hour ago for a day) and
// its programming state, and the system's lock authentication secrets (/users/mobile-sdk/v1/users/me/lock-authentications:
// the lock secret, RSA-encrypted to the public key of the client-key header), both for a user whose device key the server
// holds. It starts knowing the lockboxes' customer system (cs-lockboxes: the technician tech-0001, a role holding a phone
// key of its one lock group, the lockboxes 1000001, 1000002, 1000010 and 1000011, a lock secret made at start). Lock calls name their customer
// system by the lock token in the iloq-authorization header, which the server checks against its own key (bare,
// or as the claims of the device-signed token that the SDK sends). Each user is known by the bearer token of the Authorization header (its "username" claim when it
// is a JWT); requests without it, and device-key requests without the iloq-authorization header, get 401. Any
// path prefix before a service's root (/users/, /customer-system-associations/) is accepted (the region part of
// a service URL).
package sdkstub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import stubs.sdk.nfc.StandInNfcDevice

class SdkRestStandInServer private constructor(private val server: HttpServer) {
    /** A customer system a user is associated with, as the link service lists it. */
    data class Association(val lantaZoId: String, val lantaZoName: String, val userId: String, val region: String)

    /** The pending lock tasks (LockProgrammingData objects) of each customer system. */
    val lockTasks = mutableMapOf<String, MutableList<JsonObject>>()

    /** What was posted to a customer system: (customer system, path, body), in order. */
    val posted = mutableListOf<Triple<String, String, String>>()

    /** The customer systems of each user. */
    val associations = mutableMapOf<String, MutableList<Association>>()

    /** Each user's own data in their customer systems (the users service's user data objects, each naming its lantaZoId). */
    val userData = mutableMapOf<String, MutableList<JsonObject>>()

    /** A lock group of a customer system: its id (a UUID, also the id of the phone keys for it) and the serial numbers of its locks. */
    data class LockGroup(val id: String, val serialNumbers: List<Long>)

    /** The lock groups of each customer system. */
    val lockGroups = mutableMapOf<String, MutableList<LockGroup>>()

    /** The 16-byte lock secret of each customer system: its locks and key packets are keyed with it, and phones get it as their client secrets. */
    val lockSecrets = mutableMapOf<String, ByteArray>()

    /** The lock group id and lock secret of the lock with [serialNumber], when a customer system holds it. */
    fun lockOf(serialNumber: Long): Pair<String, ByteArray>? = lockGroups.entries.firstNotNullOfOrNull { (system, groups) ->
        groups.firstOrNull { serialNumber in it.serialNumbers }?.let { group -> lockSecrets[system]?.let { group.id to it } }
    }

    /** A device key the server holds for a user. */
    data class DeviceKey(val publicKey: String, val deviceName: String, val mobileClientId: String, val validFrom: String)

    /** The device key of each user (by access token). */
    val deviceKeys = mutableMapOf<String, DeviceKey>()
    /** The public-key challenges handed out to each user and not yet used. */
    val challenges = mutableMapOf<String, MutableSet<String>>()
    private val random = SecureRandom()

    fun baseUrl(): String = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.let { p -> ROOTS.map { p.indexOf(it) }.filter { it >= 0 }.minOrNull()?.let { p.substring(it) } ?: p }
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.let(::userOf)
        val signed = exchange.requestHeaders.getFirst("iloq-authorization") != null
        if (user.isNullOrEmpty() || (!signed && "/mobile-sdk/" in path)) {
            return reply(exchange, 401, null)
        }
        val body = exchange.requestBody.readBytes().decodeToString()
        when (exchange.requestMethod to path) {
            "POST" to "/users/mobile-sdk/v1/public-key-challenges" -> {
                val challenge = ByteArray(32).also(random::nextBytes).let(Base64.getEncoder()::encodeToString)
                challenges.getOrPut(user) { mutableSetOf() } += challenge
                reply(exchange, 200, buildJsonObject { put("challenge", challenge) }.toString())
            }
            "POST" to "/users/mobile-sdk/v1/public-key", "PUT" to "/users/mobile-sdk/v1/public-key" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                fun field(name: String) = request[name]?.jsonPrimitive?.content ?: ""
                if (exchange.requestMethod == "POST" && user in deviceKeys) return reply(exchange, 409, null)
                val key = DeviceKey(field("publicKey"), field("deviceName"), field("mobileClientId"), Instant.now().toString())
                deviceKeys[user] = key
                if (exchange.requestMethod == "POST") reply(exchange, 201, null) else reply(exchange, 200, keyJson(key))
            }
            "GET" to "/users/mobile-sdk/v1/public-key" ->
                deviceKeys[user]?.let { reply(exchange, 200, keyJson(it)) } ?: reply(exchange, 404, null)
            "DELETE" to "/users/mobile-sdk/v1/public-key" -> {
                // The challenge comes bare or as the claim of the device-signed token the SDK sends.
                val challenge = query(exchange)["challenge"]?.let { claimsOf(it)?.get("challenge")?.jsonPrimitive?.content ?: it }
                when {
                    user !in deviceKeys -> reply(exchange, 404, null)
                    challenges[user]?.remove(challenge) != true -> reply(exchange, 422, null)
                    else -> { deviceKeys.remove(user); reply(exchange, 204, null) }
                }
            }
            "GET" to "/users/v1/users/me/token" -> {
                val lantaZoId = query(exchange)["lantaZoId"] ?: return reply(exchange, 422, null)
                userAgents += exchange.requestHeaders.getFirst("User-Agent").orEmpty()
                val claims = buildJsonObject {
                    put("sub", user); put("lantaZoId", lantaZoId); put("exp", Instant.now().epochSecond + 3600)
                }
                reply(exchange, 200, buildJsonObject { put("authorizationToken", jwt(claims.toString())) }.toString())
            }
            "GET" to "/users/v1/users/me/data" -> {
                // The users service of a region answers for the user's customer system in that region.
                val region = exchange.requestURI.path.substringBefore(path).trim('/')
                val system = associations[user].orEmpty().firstOrNull { it.region == region }?.lantaZoId
                userData[user].orEmpty().firstOrNull { it["lantaZoId"]?.jsonPrimitive?.content == system }
                    ?.let { reply(exchange, 200, it.toString()) } ?: reply(exchange, 404, null)
            }
            "GET" to "/users/mobile-sdk/v1/users/me/lock-authentications" -> {
                val system = systemOf(exchange) ?: return reply(exchange, 401, null)
                val secret = lockSecrets[system]?.takeIf { user in deviceKeys } ?: return reply(exchange, 403, null)
                val publicKey = runCatching {
                    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(exchange.requestHeaders.getFirst("client-key"))))
                }.getOrNull() ?: return reply(exchange, 400, null)
                fun sealed() = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }
                    .doFinal(secret.joinToString("") { "%02x".format(it) }.encodeToByteArray()).let(Base64.getEncoder()::encodeToString)
                reply(exchange, 200, buildJsonObject { put("cmac", sealed()); put("derivedSecret", sealed()) }.toString())
            }
            "GET" to "/locks/mobile-sdk/v1/locks/tasks" -> {
                val system = systemOf(exchange) ?: return reply(exchange, 401, null)
                val page = query(exchange)["page"]?.toIntOrNull() ?: 1
                val size = query(exchange)["pageSize"]?.toIntOrNull() ?: 100
                val tasks = lockTasks[system].orEmpty()
                reply(exchange, 200, buildJsonObject {
                    put("page", page); put("pageSize", size); put("totalCount", tasks.size)
                    put("data", JsonArray(tasks.drop((page - 1) * size).take(size)))
                }.toString())
            }
            "POST" to "/locks/mobile-sdk/v1/programming-results", "POST" to "/audit-logs/mobile-sdk/v1/audit-trails/full",
            "POST" to "/audit-logs/mobile-sdk/v1/audit-trails/single" -> {
                val system = systemOf(exchange) ?: return reply(exchange, 401, null)
                posted += Triple(system, path, body)
                reply(exchange, 201, null)
            }
            "GET" to "/customer-system-associations/v1/customer-system-associations" -> reply(exchange, 200, buildJsonObject {
                put("data", JsonArray(associations[user].orEmpty().map {
                    buildJsonObject { put("lantaZoId", it.lantaZoId); put("lantaZoName", it.lantaZoName); put("userId", it.userId); put("region", it.region) }
                }))
            }.toString())
            "DELETE" to "/customer-system-associations/v1/accounts/me" -> {
                associations.remove(user); deviceKeys.remove(user)
                reply(exchange, 204, null)
            }
            else -> keys(exchange, user, path, body)
        }
    }

    /** The key endpoints: a phone key's key packets and its programming state (404 for any other path). */
    private fun keys(exchange: HttpExchange, user: String, path: String, body: String) {
        val match = Regex("/keys/mobile-sdk/v1/keys/([^/]+)/(key-packets|logical-keys/[^/]+/programming-state)").matchEntire(path)
            ?: return reply(exchange, 404, null)
        val system = systemOf(exchange) ?: return reply(exchange, 401, null)
        val keyId = match.groupValues[1]
        // A phone key of the user in this system, for one of its lock groups, on a phone the server holds a device key of.
        val key = userData[user].orEmpty().firstOrNull { it["lantaZoId"]?.jsonPrimitive?.content == system }
            ?.get("keys")?.let { it as JsonArray }?.map { it.jsonObject }
            ?.firstOrNull { it["keyId"]?.jsonPrimitive?.content == keyId && it["type"]?.jsonPrimitive?.content == "PhoneKey" }
        val group = lockGroups[system].orEmpty().firstOrNull { it.id == keyId }
        val secret = lockSecrets[system]
        if (key == null || group == null || secret == null || user !in deviceKeys) return reply(exchange, 404, null)
        if (exchange.requestMethod == "PUT" && match.groupValues[2] != "key-packets") {
            posted += Triple(system, path, body)
            return reply(exchange, 200, null)
        }
        if (exchange.requestMethod != "GET" || match.groupValues[2] != "key-packets") return reply(exchange, 404, null)
        val from = Instant.now().minusSeconds(3600)
        val to = from.plusSeconds(25 * 3600)
        val packet = StandInNfcDevice.keyPacket(secret, keyId, group.id, StandInNfcDevice.lockTime(from.toEpochMilli()), StandInNfcDevice.lockTime(to.toEpochMilli()))
        reply(exchange, 200, buildJsonObject {
            put("keyId", keyId); put("logicalKeyId", keyId); put("expirationTime", 24 * 3600 * 1000)
            putJsonArray("keyPackets") {
                add(buildJsonObject {
                    put("keypacketId", "${group.id}-${from.epochSecond}"); put("keypacketContent", packet)
                    putJsonArray("serialNumbers") { group.serialNumbers.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
                    put("packetValidFrom", from.toString()); put("packetValidTo", to.toString())
                    putJsonArray("accessTimes") {}
                })
            }
        }.toString())
    }

    /**
     * The lockboxes' customer system: the technician that the LAMS stand-in's lock SDK tokens name, a role of the
     * system holding a phone key of its lock group, the lockboxes of the LAMS seed in that group, the system's lock secret.
     */
    private fun seedLockboxes() {
        val system = "cs-lockboxes"
        val group = LockGroup(UUID.randomUUID().toString(), listOf(1000001L, 1000002L, 1000010L, 1000011L))
        lockGroups[system] = mutableListOf(group)
        lockSecrets[system] = ByteArray(16).also(random::nextBytes)
        associations["tech-0001"] = mutableListOf(Association(system, "Lockboxes", "csu-lockboxes", "eu-central-1"))
        userData["tech-0001"] = mutableListOf(Json.parseToJsonElement("""{"id":"csu-lockboxes","lantaZoId":"$system",
            "lantaZoName":"Lockboxes","email":"tech-0001@example.com","firstName":"Lockbox","lastName":"Technician",
            "language":"en","phoneNumber":"","state":"Active",
            "keys":[{"keyId":"${group.id}","type":"PhoneKey","roleIds":["role-lockbox-technician"]}],
            "roles":[{"id":"role-lockbox-technician","accessPoints":[],"privatePremise":null,"userRights":[],
            "permissions":[],"linkedRoles":[],"type":"Basic","name":"Lockbox technician",
            "validityPeriod":{"state":"Active","from":"","to":null}}]}""").jsonObject)
    }

    /** The customer system of the lock token in the iloq-authorization header, when this server issued it. */
    private fun systemOf(exchange: HttpExchange): String? {
        val token = exchange.requestHeaders.getFirst("iloq-authorization")?.removePrefix("Bearer")?.trim() ?: return null
        val issued = claimsOf(token)?.get("authorizationToken")?.jsonPrimitive?.content ?: token
        val genuine = runCatching { jwt(Base64.getUrlDecoder().decode(issued.split('.')[1]).decodeToString()) == issued }
        return if (genuine.getOrDefault(false)) claimsOf(issued)?.get("lantaZoId")?.jsonPrimitive?.content else null
    }

    private fun claimsOf(token: String) = runCatching {
        Json.parseToJsonElement(Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString()).jsonObject
    }.getOrNull()

    /** The user a bearer token names: the "username" claim of a JWT, else the token itself. */
    private fun userOf(token: String): String = runCatching {
        Json.parseToJsonElement(Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString())
            .jsonObject["username"]!!.jsonPrimitive.content
    }.getOrDefault(token)

    /** The User-Agent of each token request, in order. */
    val userAgents = mutableListOf<String>()
    private val tokenKey = ByteArray(32).also(random::nextBytes)

    private fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val body = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".encodeToByteArray()) + "." +
            encoder.encodeToString(claims.encodeToByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(tokenKey, "HmacSHA256")) }
        return body + "." + encoder.encodeToString(mac.doFinal(body.encodeToByteArray()))
    }

    private fun keyJson(key: DeviceKey) =
        buildJsonObject { put("publicKey", key.publicKey); put("validFrom", key.validFrom); put("deviceName", key.deviceName) }.toString()

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (name, value) = it.split('=', limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun reply(exchange: HttpExchange, status: Int, json: String?) {
        val bytes = json?.encodeToByteArray()
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    companion object {
        private val ROOTS = listOf("/users/", "/customer-system-associations/", "/locks/", "/audit-logs/", "/keys/")

        fun start(port: Int): SdkRestStandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = SdkRestStandInServer(http)
            stub.seedLockboxes()
            http.createContext("/") { stub.handle(it) }
            http.start()
            return stub
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 0)
            println("SDK REST stand-in at ${stub.baseUrl()}")
        }
    }
}
