/*
 * Checks that toServiceException turns each REST failure into the UI error the SDK reports,
 * including a 409 becoming a general error that keeps its text.
 */
package util

import io.ktor.client.plugins.HttpRequestTimeoutException
import java.io.IOException
import network.ConnectionError
import network.HttpError
import network.NotFoundError
import network.UnauthorizedError
import org.junit.Assert.assertEquals
import org.junit.Test
import ui.AuthFailedInput
import ui.GeneralError
import ui.NoInternetInput
import ui.ResourceNotFoundInput
import ui.TimeoutInput

class ServiceErrorsTest {
    @Test
    fun restFailuresBecomeTheErrorsTheSdkReports() {
        assertEquals(AuthFailedInput, UnauthorizedError.toServiceException())
        assertEquals(ResourceNotFoundInput, NotFoundError.toServiceException())
        assertEquals(NoInternetInput, ConnectionError(IOException("refused")).toServiceException())
        // The same ConnectionError wrapper gives TimeoutInput here rather than NoInternetInput, so
        // the wrapped cause's type decides.
        assertEquals(TimeoutInput, ConnectionError(HttpRequestTimeoutException("http://x", 1)).toServiceException())
        assertEquals(GeneralError("Conflict"), HttpError(409, "Conflict").toServiceException())
    }
}
