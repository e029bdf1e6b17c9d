package com.amazon.kfb.install

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.services.pinpoint.model.ChannelType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An uncaught crash goes through the Application's handlers: logged, test mode on, and an app_crash event recorded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class CrashReportingTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun anUncaughtCrashIsLoggedTurnsTestModeOnAndIsRecorded() {
        val koin = GlobalContext.get()
        // setTestModeEnabled writes the crash flag that the sign-in's crash recovery reads as isAutoUpdateEnabled.
        assertFalse(koin.get<IPreferenceService>().isAutoUpdateEnabled())

        Thread { throw IllegalStateException("crash under test") }.apply { start(); join() }

        assertTrue(koin.get<IPreferenceService>().isAutoUpdateEnabled())
        // The crash text goes through the asynchronous log writer.
        val end = System.currentTimeMillis() + 60_000
        while (LogUtils.readLogs()?.contains("crash under test") != true && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(LogUtils.readLogs()!!.contains("BEGINNING OF CRASH"))
        // The Pinpoint client keeps recorded events in its store until they are submitted.
        val pinpoint = koin.get<EnvironmentManager>().env.getPinpointConfig()
        val store = PinpointManager(PinpointConfiguration(RuntimeEnvironment.getApplication(), pinpoint.getAppId(),
            pinpoint.getRegion(), ChannelType.GCM, koin.get<AmplifyCredentialsProvider>())).analyticsClient
        val event = store.allEvents.last { it.getString("event_type") == "app_crash" }
        assertTrue(event.getJSONObject("attributes").getString("details").contains("crash under test"))
        assertEquals(1.0, event.getJSONObject("metrics").getDouble("counter"), 0.0)
    }
}
