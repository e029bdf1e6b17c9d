package app.http.client

import io.ktor.client.plugins.logging.Logger
import co.touchlab.kermit.Severity as LogLevel2
import co.touchlab.kermit.Logger as Logger2

class HttpClientLogger : Logger {
    override fun log(message: String) {
        val text = "Http Client: $message"
        val tag = Logger2.tag
        // Every client line is logged at Verbose, so nothing is forwarded unless Verbose is
        // enabled.
        if (Logger2.config.minSeverity <= LogLevel2.Verbose) {
            Logger2.processLog(LogLevel2.Verbose, tag, null, text)
        }
    }
}
