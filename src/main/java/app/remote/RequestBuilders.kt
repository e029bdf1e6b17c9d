package app.remote

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url

/** A request builder aimed at [baseUrl]; the calls add their path, headers and method. */
internal fun newRequestBuilder(baseUrl: String): HttpRequestBuilder = HttpRequestBuilder().apply { url(baseUrl) }
