/*
 * Starts a Pinpoint server for the class and points the app at it through a system property. It
 * then records one event through the graph's LeoPinpointManager and checks what arrives. The
 * property is set in @BeforeClass, so it is already present when each test's Application builds
 * its graph. The recorded 350-character attribute is expected to arrive cut to 200, with an
 * appVersion attribute added and the environment's Pinpoint app id as the event's app. Submission
 * finishes on other threads, so the test polls the server's events for up to a minute.
 */
package com.amazon.kfb.install.metrics.proguardexempt

import android.os.Looper
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pinpointstub.PinpointStandInServer

/** A Pinpoint event recorded through the LeoPinpointManager of the Application's graph reaches the Pinpoint stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LeoPinpointManagerTest {
    companion object {
        private lateinit var server: PinpointStandInServer
        private var setting: String? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port, and baseUrl() then carries the port chosen.
            server = PinpointStandInServer.start(0)
            // The earlier value is saved so that stopServer can restore it, or clear the property
            // if there was none, leaving later classes in this JVM unaffected.
            setting = System.getProperty(EnvironmentManager.PINPOINT_URL_SETTING)
            System.setProperty(EnvironmentManager.PINPOINT_URL_SETTING, server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            setting?.let { System.setProperty(EnvironmentManager.PINPOINT_URL_SETTING, it) } ?: System.clearProperty(EnvironmentManager.PINPOINT_URL_SETTING)
            server.stop()
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aRecordedEventIsSubmittedWithItsTrimmedAttributesAndTheAppVersion() {
        val koin = GlobalContext.get()
        // The event is recorded for a signed-in user. Idling the main looper lets the sign-in
        // finish before recording.
        koin.get<CognitoLoginManager>().signIn("installer@example.com", "Install-2024")
        shadowOf(Looper.getMainLooper()).idle()
        val manager = koin.get<LeoPinpointManager>()
        manager.recordEvent(BusinessMetricsEvent(Operation.LOG_UPLOAD, null, null).withAttributes(hashMapOf("log_file_name" to "x".repeat(350))))
        manager.submitEvents()

        val end = System.currentTimeMillis() + 60_000
        // The server's threads fill server.events, so the list is read under its own lock. The
        // event is picked out by its log_file_name attribute.
        fun received() = synchronized(server.events) { server.events.firstOrNull { it.attributes.containsKey("log_file_name") } }
        // Polls every 20 ms until the event shows up or the 60-second deadline set above passes.
        while (received() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val event = received()
        assertTrue("no event reached the stand-in", event != null)
        // 350 characters went in, so a length of 200 shows the manager trims long attribute
        // values.
        assertEquals(200, event!!.attributes.getValue("log_file_name").length)
        assertEquals("2.47.1", event.attributes["appVersion"])
        assertEquals(koin.get<EnvironmentManager>().env.getPinpointConfig().getAppId(), event.app)
    }
}
