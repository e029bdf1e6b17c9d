// Stand-in for the Amazon Pinpoint service that the app's Pinpoint client (the served aws-android-sdk-pinpoint)
// sends to: an HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson), in memory. It takes the two calls the
// client makes, PutEvents (POST /v1/apps/{app}/events) and UpdateEndpoint (PUT /v1/apps/{app}/endpoints/{id}),
// keeps the events and endpoints it receives, prints them, and answers each event 202 (400 for one without an
// EventType) as the service does; unsigned requests (no SigV4 Authorization header) get 403. The app reaches it
// through the kfb.pinpoint.url setting (EnvironmentManager.PINPOINT_URL_SETTING). See stubs/core/README.md.
package pinpointstub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Every exchange is closed after handling, whatever its outcome, and both collections may be
 * filled from any thread of the cached pool. Unlike Amazon Pinpoint, any nonempty Authorization
 * header counts as signed, with no SigV4 check. Any application id is also accepted, where the
 * service answers an unknown one with 404.
 */
class PinpointStandInServer private constructor(port: Int) {
    class Event(val app: String, val endpointId: String, val type: String, val attributes: Map<String, String>, val metrics: Map<String, Double>)

    /** The events received, in order. */
    val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

    /** The endpoint profiles received, by app and endpoint id ("app/id"). */
    val endpoints = ConcurrentHashMap<String, JsonObject>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/v1/apps/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.executor = Executors.newCachedThreadPool { Thread(it, "pinpoint-stand-in").apply { isDaemon = true } }
        server.start()
    }

    fun baseUrl(): String = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/v1/apps/").split('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (exchange.requestHeaders.getFirst("Authorization").isNullOrEmpty()) {
            println("[pinpoint stand-in] ${exchange.requestMethod} ${exchange.requestURI.path}: unsigned, refused")
            return answer(exchange, 403, JsonObject().apply { addProperty("message", "Missing Authentication Token") })
        }
        val request = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
        when {
            exchange.requestMethod == "POST" && path.size == 2 && path[1] == "events" -> putEvents(exchange, path[0], request)
            exchange.requestMethod == "PUT" && path.size == 3 && path[1] == "endpoints" -> {
                endpoints["${path[0]}/${path[2]}"] = request
                println("[pinpoint stand-in] UpdateEndpoint ${path[0]} ${path[2]}: user ${request.getAsJsonObject("User")?.get("UserId")}")
                answer(exchange, 202, accepted())
            }
            else -> answer(exchange, 404, JsonObject().apply { addProperty("message", "Resource not found") })
        }
    }

    private fun putEvents(exchange: HttpExchange, app: String, request: JsonObject) {
        val results = JsonObject()
        request.getAsJsonObject("BatchItem")?.entrySet()?.forEach { (endpointId, item) ->
            val eventResults = JsonObject()
            item.asJsonObject.getAsJsonObject("Events")?.entrySet()?.forEach { (eventId, value) ->
                val event = value.asJsonObject
                val type = event.get("EventType")?.asString
                if (type == null) {
                    eventResults.add(eventId, JsonObject().apply { addProperty("StatusCode", 400); addProperty("Message", "EventType is required") })
                } else {
                    val attributes = event.getAsJsonObject("Attributes")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
                    val metrics = event.getAsJsonObject("Metrics")?.entrySet()?.associate { it.key to it.value.asDouble } ?: emptyMap()
                    events.add(Event(app, endpointId, type, attributes, metrics))
                    println("[pinpoint stand-in] PutEvents $app $endpointId: $type $attributes $metrics")
                    eventResults.add(eventId, accepted())
                }
            }
            results.add(endpointId, JsonObject().apply {
                add("EndpointItemResponse", accepted())
                add("EventsItemResponse", eventResults)
            })
        }
        answer(exchange, 202, JsonObject().apply { add("Results", results) })
    }

    private fun accepted() = JsonObject().apply { addProperty("StatusCode", 202); addProperty("Message", "Accepted") }

    private fun answer(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("x-amzn-RequestId", UUID.randomUUID().toString())
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        @JvmStatic
        fun start(port: Int): PinpointStandInServer = PinpointStandInServer(port)
    }
}
