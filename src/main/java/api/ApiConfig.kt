package api

/** Where the SDK's REST services are reached: the base URL of the service that serves a customer system. */
interface ApiConfig {
    suspend fun resolveServiceUrl(serviceName: String): String
}
