package com.amazon.kfb.install.logging

import android.os.Looper
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazonaws.services.logs.CloudWatchLogsStandIn
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A signed-in user's app log reaches the CloudWatch Logs stand-in: the Application starts the log service when it comes
 * to the foreground, the service uploads the rotating logs at once and empties them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class PublishLogsJobTest {
    @After
    fun stopApp() = stopKoin()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private fun uploaded(): List<String> = synchronized(CloudWatchLogsStandIn) {
        CloudWatchLogsStandIn.groups.values.flatMap { it.streams.values }.flatMap { it.events }.mapNotNull { it.message }
    }

    @Test
    fun theLogOfASignedInUserIsUploadedAndEmptied() {
        val app = RuntimeEnvironment.getApplication() as LeoAccessInstallationApplication
        GlobalContext.get().get<CognitoLoginManager>().signIn("installer@example.com", "Install-2024")
        shadowOf(Looper.getMainLooper()).idle()
        val line = "to publish ${UUID.randomUUID()}"
        LogUtils.logInfoWithTag("PublishLogsJobTest", line)
        waitFor { LogUtils.readLogs()?.contains(line) == true }

        app.onAppForegrounded()
        val started = shadowOf(app).nextStartedService
        assertEquals(PublishLogsService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(PublishLogsService::class.java, started).create().startCommand(0, 1)

        waitFor { uploaded().any { it.contains(line) } }
        waitFor { LogUtils.readLogs()?.contains(line) != true }
        app.onAppBackgrounded()
        assertEquals(PublishLogsService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        service.destroy()
    }
}
