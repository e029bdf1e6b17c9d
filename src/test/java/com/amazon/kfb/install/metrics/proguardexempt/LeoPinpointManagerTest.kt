package com.amazon.kfb.install.metrics.proguardexempt

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.koin.debugAndEnvironmentModule
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.services.pinpoint.model.ChannelType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A Pinpoint event recorded through the LeoPinpointManager that Koin builds lands in the Pinpoint client's event store. */
@RunWith(RobolectricTestRunner::class)
class LeoPinpointManagerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aRecordedEventIsStoredWithItsTrimmedAttributesAndTheAppVersion() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(debugAndEnvironmentModule) }
        val koin = GlobalContext.get()
        koin.get<LeoPinpointManager>().recordEvent(AppCrashEvent(recoveringFromCrash = false, errorMessage = "x".repeat(350)))

        // The Pinpoint client keeps recorded events in its store until they are submitted.
        val pinpoint = koin.get<EnvironmentManager>().env.getPinpointConfig()
        val store = PinpointManager(PinpointConfiguration(app, pinpoint.getAppId(), pinpoint.getRegion(), ChannelType.GCM,
            koin.get<AmplifyCredentialsProvider>())).analyticsClient
        val event = store.allEvents.single { it.getString("event_type") == "app_crash" }
        val attributes = event.getJSONObject("attributes")
        assertEquals(200, attributes.getString("details").length)
        assertEquals("2.47.1", attributes.getString("appVersion"))
        assertEquals(1.0, event.getJSONObject("metrics").getDouble("counter"), 0.0)
    }
}
