package com.amazon.kfb.install.logging

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.hub.Screens.installProviders
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazonaws.services.logs.CloudWatchLogsStandIn
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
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
 * to the foreground (an activity starts; the process lifecycle that the manifest's start-up entry attaches), the service
 * uploads the rotating logs at once and empties them, and it stops when the app goes to the background.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class PublishLogsJobTest {
    @After
    fun stopApp() = stopKoin()

    /**
     * The process lifecycle as a new process has it: the sandbox keeps the one that an earlier test's start-up attached
     * (androidx.startup runs an initializer once per process), so its counts start over and it attaches to this
     * Application as the manifest's entry does once the providers are created.
     */
    private fun freshProcessLifecycle(app: LeoAccessInstallationApplication) {
        installProviders()
        val owner = ProcessLifecycleOwner.get()
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        ProcessLifecycleInitializer().create(app)
        while (shadowOf(app).nextStoppedService != null) Unit
    }

    private fun uploaded(): List<String> = synchronized(CloudWatchLogsStandIn) {
        CloudWatchLogsStandIn.groups.values.flatMap { it.streams.values }.flatMap { it.events }.mapNotNull { it.message }
    }

    @Test
    fun theLogOfASignedInUserIsUploadedAndEmptied() {
        val app = RuntimeEnvironment.getApplication() as LeoAccessInstallationApplication
        freshProcessLifecycle(app)
        GlobalContext.get().get<CognitoLoginManager>().signIn("installer@example.com", "Install-2024")
        shadowOf(Looper.getMainLooper()).idle()
        val line = "to publish ${UUID.randomUUID()}"
        LogUtils.logInfoWithTag("PublishLogsJobTest", line)
        waitFor { LogUtils.readLogs()?.contains(line) == true }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val started = shadowOf(app).nextStartedService
        assertEquals(PublishLogsService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(PublishLogsService::class.java, started).create().startCommand(0, 1)

        waitFor { uploaded().any { it.contains(line) } }
        waitFor { LogUtils.readLogs()?.contains(line) != true }
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PublishLogsService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        service.destroy()
    }
}
