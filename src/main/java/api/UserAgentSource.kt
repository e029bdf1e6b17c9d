package api

/** The User-Agent header value the SDK's HTTP client sends. */
interface UserAgentSource {
    fun userAgent(): String
}
