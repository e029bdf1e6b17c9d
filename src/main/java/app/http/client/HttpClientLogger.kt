/*
 * Adapts Ktor client logging onto Kermit. It prefixes each message and emits it at Verbose, but
 * only when Kermit's minimum severity allows it.
 */
package app.http.client

import io.ktor.client.plugins.logging.Logger
import co.touchlab.kermit.Severity
import co.touchlab.kermit.Logger as KermitLogger

class HttpClientLogger : Logger {
    override fun log(message: String) {
        val text = "Http Client: $message"
        val tag = KermitLogger.tag
        if (KermitLogger.config.minSeverity <= Severity.Verbose) {
            KermitLogger.processLog(Severity.Verbose, tag, null, text)
        }
    }
}
