// Stand-in for the key programming hub of the lock SDK's back end (the SignalR hub that the key updater's
// ServerConnection reaches at <key programming gateway of a region>/mobile-sdk/v1/hubs/key-programming), for tests
// and runs on this machine. A small server on 127.0.0.1 that speaks what the SignalR Java client needs: the
// negotiate POST (one WebSockets transport, negotiate version 1), the WebSocket upgrade (RFC 6455 frames), and the
// JSON hub protocol over it (handshake, invocations, pings, close). Hub methods, as the key updater calls them:
// "register"(access token, mobile client id): the user of the access token (its "username" claim) must hold a
// device key at the SDK's REST stand-in sent with that mobile client id, and be associated with a customer system
// in the hub's region; else the hub closes the connection with an error. It answers "registered"(customer system).
// "open-connection": the hub sends the customer system's first pending key data (`keyJobs`) to the key as a
// programming packet ("data-to-device", hex text: length code, type 0x82, the data, CRC-16 over the lower-case hex
// text of all before it), or "no-more-jobs". "data-from-device"(hex text): the key's answers; a programming answer
// with status 0 completes the job and the next one is sent, any other status ends the session ("no-more-jobs")
// with the job still pending. Every answer is recorded in `answers`.
package sdkstub

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class KeyProgrammingHubStandIn private constructor(private val server: ServerSocket, private val rest: SdkRestStandInServer) {
    /** The pending key data of each customer system, sent to its keys in order. */
    val keyJobs = ConcurrentHashMap<String, MutableList<ByteArray>>()

    /** Each key answer the hub received: (customer system, packet as hex text). */
    val answers = mutableListOf<Pair<String, String>>()

    /** The base URL of a region's key programming gateway, e.g. http://127.0.0.1:PORT/eu-central-1. */
    fun baseUrl(region: String): String = "http://127.0.0.1:${server.localPort}/$region"

    fun stop() = server.close()

    /** The region of each negotiated connection, by its connection token. */
    private val negotiated = ConcurrentHashMap<String, String>()

    private fun serve(socket: Socket) = socket.use {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        val head = readHead(input) ?: return
        val (method, target) = head.first().split(" ").let { it[0] to it[1] }
        val headers = head.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        headers["content-length"]?.toInt()?.let { input.readNBytes(it) }
        val path = target.substringBefore('?')
        val region = path.substringBefore(HUB_PATH).trim('/')
        when {
            method == "POST" && path.endsWith("$HUB_PATH/negotiate") -> {
                val token = UUID.randomUUID().toString()
                negotiated[token] = region
                val body = buildJsonObject {
                    put("connectionId", UUID.randomUUID().toString()); put("connectionToken", token); put("negotiateVersion", 1)
                    put("availableTransports", JsonArray(listOf(buildJsonObject {
                        put("transport", "WebSockets"); put("transferFormats", JsonArray(listOf(JsonPrimitive("Text"))))
                    })))
                }.toString().toByteArray()
                output.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
                output.write(body)
            }
            method == "GET" && path.endsWith(HUB_PATH) && headers["upgrade"].equals("websocket", true) -> {
                val token = target.substringAfter("id=", "").substringBefore('&')
                if (negotiated.remove(token) == null) return output.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".toByteArray())
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((headers["sec-websocket-key"] + WEBSOCKET_GUID).toByteArray())
                )
                output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                output.flush()
                Session(region, input, output).run()
            }
            else -> output.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        }
        output.flush()
    }

    /** One hub connection of a key updater. */
    private inner class Session(val region: String, val input: InputStream, val output: OutputStream) {
        private var customerSystem: String? = null
        private var handshaken = false
        private val text = StringBuilder()

        fun run() {
            while (true) {
                val frame = readFrame() ?: return
                when (frame.first) {
                    0x0, 0x1, 0x2 -> {
                        text.append(frame.second.decodeToString())
                        while ('\u001e' in text) {
                            val message = text.substring(0, text.indexOf('\u001e'))
                            text.delete(0, message.length + 1)
                            if (!take(message)) return
                        }
                    }
                    0x8 -> return writeFrame(0x8, frame.second)
                    0x9 -> writeFrame(0xA, frame.second)
                }
            }
        }

        /** Handles one hub protocol message; false once the hub has closed the connection. */
        private fun take(message: String): Boolean {
            val json = Json.parseToJsonElement(message).jsonObject
            if (!handshaken) {
                handshaken = true
                if (json["protocol"]?.jsonPrimitive?.content != "json") return close("Only the JSON protocol is served.")
                send("{}")
                return true
            }
            when (json["type"]?.jsonPrimitive?.int) {
                6 -> send("""{"type":6}""")
                7 -> return false
                1 -> {
                    val arguments = json["arguments"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
                    return invoke(json["target"]!!.jsonPrimitive.content, arguments)
                }
            }
            return true
        }

        private fun invoke(target: String, arguments: List<String>): Boolean = synchronized(this@KeyProgrammingHubStandIn) {
            when (target) {
                "register" -> {
                    val user = userOf(arguments.getOrNull(0).orEmpty())
                    val device = rest.deviceKeys[user]
                    val system = rest.associations[user].orEmpty().firstOrNull { it.region == region }?.lantaZoId
                    if (device == null || device.mobileClientId != arguments.getOrNull(1) || system == null) {
                        return close("Unauthorized")
                    }
                    customerSystem = system
                    invocation("registered", system)
                }
                "open-connection" -> customerSystem?.let(::sendNextJob) ?: return close("Not registered")
                "data-from-device" -> {
                    val system = customerSystem ?: return close("Not registered")
                    val packet = hexToBytes(arguments.firstOrNull().orEmpty())
                    answers += system to arguments.first()
                    if (packet.size >= 5 && packet[2] == PROGRAMMING_PACKET) {
                        if (packet[3] == 0.toByte()) {
                            keyJobs[system]?.removeFirstOrNull()
                            sendNextJob(system)
                        } else {
                            invocation("no-more-jobs")
                        }
                    }
                }
            }
            true
        }

        private fun sendNextJob(system: String) {
            val job = keyJobs[system]?.firstOrNull() ?: return invocation("no-more-jobs")
            val length = (job.size + 5) * 2
            val body = byteArrayOf((length shr 8).toByte(), length.toByte(), PROGRAMMING_PACKET) + job
            invocation("data-to-device", bytesToHex(body + checksum(body)))
        }

        private fun invocation(target: String, vararg arguments: String) = send(buildJsonObject {
            put("type", 1); put("target", target); put("arguments", JsonArray(arguments.map(::JsonPrimitive)))
        }.toString())

        private fun close(error: String): Boolean {
            send(buildJsonObject { put("type", 7); put("error", error) }.toString())
            writeFrame(0x8, byteArrayOf(0x03, 0xE8.toByte()))
            return false
        }

        private fun send(message: String) = writeFrame(0x1, (message + "\u001e").toByteArray())

        private fun writeFrame(opcode: Int, payload: ByteArray) = synchronized(output) {
            output.write(0x80 or opcode)
            when {
                payload.size < 126 -> output.write(payload.size)
                payload.size < 65536 -> { output.write(126); output.write(payload.size shr 8); output.write(payload.size and 0xff) }
                else -> { output.write(127); for (i in 7 downTo 0) output.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            output.write(payload)
            output.flush()
        }

        /** The next frame from the client (opcode, unmasked payload), or null at the end of the stream. */
        private fun readFrame(): Pair<Int, ByteArray>? {
            val first = input.read().takeIf { it >= 0 } ?: return null
            val second = input.read().takeIf { it >= 0 } ?: return null
            var length = (second and 0x7f).toLong()
            if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
            if (length == 127L) length = (0 until 8).fold(0L) { value, _ -> (value shl 8) or input.read().toLong() }
            val mask = if (second and 0x80 != 0) input.readNBytes(4) else null
            val payload = input.readNBytes(length.toInt())
            if (payload.size < length) return null
            mask?.let { payload.indices.forEach { i -> payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte() } }
            return (first and 0x0f) to payload
        }
    }

    /** The request line and header lines of an HTTP request, or null when the stream ends first. */
    private fun readHead(input: InputStream): List<String>? {
        val bytes = ByteArrayOutputStream()
        while (!bytes.toString(Charsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            bytes.write(input.read().takeIf { it >= 0 } ?: return null)
        }
        return bytes.toString(Charsets.ISO_8859_1).trim().split("\r\n")
    }

    /** The user a bearer token names: the "username" claim of a JWT, else the token itself. */
    private fun userOf(token: String): String = runCatching {
        Json.parseToJsonElement(Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString())
            .jsonObject["username"]!!.jsonPrimitive.content
    }.getOrDefault(token)

    companion object {
        private const val HUB_PATH = "/mobile-sdk/v1/hubs/key-programming"
        private const val WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        private const val PROGRAMMING_PACKET = 0x82.toByte()

        /** Starts the hub on 127.0.0.1 (port 0: any free port); its users and customer systems are those of rest. */
        fun start(port: Int, rest: SdkRestStandInServer): KeyProgrammingHubStandIn {
            val hub = KeyProgrammingHubStandIn(ServerSocket(port, 50, InetAddress.getLoopbackAddress()), rest)
            Thread {
                while (!hub.server.isClosed) {
                    val socket = runCatching { hub.server.accept() }.getOrNull() ?: break
                    Thread { runCatching { hub.serve(socket) } }.apply { isDaemon = true }.start()
                }
            }.apply { isDaemon = true }.start()
            return hub
        }

        /** CRC-16/CCITT-FALSE over the lower-case hex text of data. */
        fun checksum(data: ByteArray): ByteArray {
            var crc = 0xFFFF
            for (b in bytesToHex(data).lowercase().toByteArray()) {
                crc = crc xor ((b.toInt() and 0xff) shl 8)
                repeat(8) { crc = (if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1) and 0xFFFF }
            }
            return byteArrayOf((crc shr 8).toByte(), crc.toByte())
        }

        fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

        fun hexToBytes(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
