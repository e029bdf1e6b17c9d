/*
 * Builds the app's Ktor HttpClient on a given engine. configureClient makes non-success statuses
 * throw, and installs JSON content negotiation, full logging through HttpClientLogger, a
 * User-Agent default header, exception-based retry and 30-second timeouts. Each plugin's settings
 * live in a small configure function. After the client is built, an HttpSend interceptor passes
 * each response's Date header to the trusted time service.
 */
package app.http.client

import api.UserAgentSource
import app.datecache.TrustedTimeService
import app.errors.isNonRecoverableException
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import network.response.PermissionValue
import network.response.PremisesUserState
import network.serializer.PermissionValueSerializer
import network.serializer.PremisesUserStateSerializer

private fun configureRetry(config: HttpRequestRetry.Configuration) {
    // Retry decisions for thrown exceptions come only from shouldRetryOnException. No other retry
    // setting is changed here.
    config.retryOnExceptionIf(block = ::shouldRetryOnException)
}

private fun configureTimeout(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
    // All three limits are 30 seconds, which is 30000 ms each.
    config.connectTimeoutMillis = 30.seconds.inWholeMilliseconds
    config.requestTimeoutMillis = 30.seconds.inWholeMilliseconds
    config.socketTimeoutMillis = 30.seconds.inWholeMilliseconds
}

private fun configureContentNegotiation(config: ContentNegotiation.Config) {
    config.json(Json { configureJsonOptions(this) })
}

private fun configureLogging(config: Logging.Config) {
    config.logger = HttpClientLogger()
    config.level = LogLevel.ALL
}

private fun configureClient(userAgent: UserAgentSource, config: HttpClientConfig<*>) {
    // With expectSuccess, error statuses surface as ResponseException subclasses, which
    // shouldRetryOnException then refuses to retry.
    config.expectSuccess = true
    config.install(ContentNegotiation) { configureContentNegotiation(this) }
    config.install(Logging) { configureLogging(this) }
    config.install(DefaultRequest) { configureDefaultRequest(userAgent, request = this) }
    config.install(HttpRequestRetry) { configureRetry(this) }
    config.install(HttpTimeout) { configureTimeout(this) }
}

private fun configureDefaultRequest(userAgent: UserAgentSource, request: DefaultRequest.DefaultRequestBuilder) {
    request.header(HttpHeaders.UserAgent, userAgent.userAgent())
}

private fun configureJsonOptions(builder: JsonBuilder) {
    // Unknown JSON keys are ignored, so extra server fields don't fail decoding. The two
    // contextual serializers are used for PremisesUserState and PermissionValue properties marked
    // @Contextual.
    builder.ignoreUnknownKeys = true
    builder.serializersModule = SerializersModule {
        contextual(PremisesUserState::class, PremisesUserStateSerializer)
        contextual(PermissionValue::class, PermissionValueSerializer)
    }
}

fun createClient(
    engine: HttpClientEngine,
    userAgent: UserAgentSource,
    trustedTimeService: TrustedTimeService,
) = HttpClient(engine = engine) {
    configureClient(userAgent, this)
}.apply {
    // Feeds the server's Date header of every response to the trusted time service
    plugin(HttpSend).intercept { request ->
        val origin = execute(request)
        // Responses without a Date header leave the time service untouched.
        origin.response.headers[HttpHeaders.Date]?.let { dateHeader ->
            trustedTimeService.saveDeviceTime(dateHeader)
        }
        origin
    }
}

private fun shouldRetryOnException(
    retryContext: HttpRequestRetry.ShouldRetryContext,
    request: HttpRequestBuilder,
    cause: Throwable,
): Boolean =
    when {
        // Cancellation and HTTP error responses are never retried. Any other failure is retried
        // unless isNonRecoverableException reports it as non-recoverable.
        cause is CancellationException -> false
        cause is ResponseException -> false
        else -> !cause.isNonRecoverableException()
    }
