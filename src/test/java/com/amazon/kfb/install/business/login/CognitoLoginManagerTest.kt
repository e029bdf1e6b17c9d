/*
 * Takes the CognitoLoginManager built by Koin from debugAndEnvironmentModule through a refused
 * sign-in, a successful one and a sign-out, and checks the state the manager reports after each.
 * setUp must keep its order: Koin starts first so the EnvironmentManager exists, Amplify is
 * configured from that environment's configuration, and only then is the manager fetched and
 * initialized. The test reads a result only after idle() has run the main looper's queued tasks.
 */
package com.amazon.kfb.install.business.login

import android.os.Looper
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.koin.debugAndEnvironmentModule
import com.amazon.kfb.install.util.AmplifyConfigurationManager
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in and sign-out through the CognitoLoginManager that Koin builds, over the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class CognitoLoginManagerTest {
    private lateinit var manager: CognitoLoginManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(debugAndEnvironmentModule) }
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        Amplify.configure(AmplifyConfigurationManager().loadConfiguration(app, GlobalContext.get().get<EnvironmentManager>().env), app)
        // The manager is resolved from the graph rather than constructed, so it gets the same
        // dependencies the app would.
        manager = GlobalContext.get().get()
        manager.initialize()
        idle()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Robolectric's paused main looper holds posted tasks until told to run them; idle() runs
     * every task queued so far.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aWrongPasswordIsRefusedThenTheUserSignsInAndOut() {
        // Before any sign-in, the manager asks for credentials and has nothing to resume.
        assertEquals(LoginManagerState.CredentialsRequiredNoContinuation, manager.getLoginState())

        manager.signIn("installer@example.com", "not-the-password")
        idle()
        assertEquals(LoginManagerState.NotAuthorized, manager.getLoginState())

        manager.signIn("installer@example.com", "Install-2024")
        idle()
        assertEquals(LoginManagerState.UserAuthenticatedNewToken(false), manager.getLoginState())
        // NO_USER is the value fetchUserIdentifier gives with no session, as the end of this test
        // shows. Any other value means an identifier was cached for the signed-in user.
        assertNotEquals("NO_USER", manager.getCachedUserIdentifier("test"))

        // Read from the stream: any AWS call that finds no session afterwards (other tests' apps still run theirs in this
        // JVM) reports it as expired.
        val states = manager.getStateStream().test()
        // The flag is checked straight after signOut with no idling, so the test requires the
        // callback to run before signOut returns.
        var finished = false
        manager.signOut { finished = true }
        assertTrue(finished)
        assertTrue(states.values().contains(LoginManagerState.FinishedSignOut))
        // After sign-out the identifier falls back to NO_USER, and onError rethrows so that a
        // failure fails the test.
        manager.fetchUserIdentifier("test", onFinish = { assertEquals("NO_USER", it) }, onError = { throw it })
    }
}
