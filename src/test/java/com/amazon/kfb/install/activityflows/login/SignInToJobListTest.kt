package com.amazon.kfb.install.activityflows.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListAdapter
import com.amazon.kfb.install.business.environment.EnvironmentManager
import lamsstub.LamsStandInServer
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the launcher through the real Application and its Koin graph: the web sign-in prompt's sign-in fails (the
 * sign-in stand-in has no hosted page), its failure screen's "sign in with existing" leads to the sign-in screen, an
 * empty form cannot be sent, a wrong password shows its error, the stand-in's user signs in and
 * the job list shows the LAMS stand-in's jobs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInToJobListTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The Application opens the encrypted database with a key from the Android key store.
            AndroidKeyStoreStandIn.install()
            server = LamsStandInServer.start(0)
            System.setProperty(EnvironmentManager.LAMS_URL_SETTING, server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(EnvironmentManager.LAMS_URL_SETTING)
            server.stop()
        }
    }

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

    /** Taps the Compose node with this test tag (or the clickable node around it). */
    private fun tap(activity: Activity, tag: String) {
        fun views(view: View): Sequence<View> = sequence {
            yield(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
        }
        val node = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun signInReachesTheJobListWithTheStandInsJobs() {
        val prompt = Robolectric.buildActivity(WebSignInPromptActivity::class.java).setup().get()
        tap(prompt, "signIn")
        var failedIntent: Intent? = null
        waitFor { shadowOf(prompt).nextStartedActivity?.also { failedIntent = it } != null }
        assertEquals(WebSignInFailedActivity::class.java.name, failedIntent!!.component?.className)
        val failed = Robolectric.buildActivity(WebSignInFailedActivity::class.java, failedIntent).setup().get()
        tap(failed, "SignInWithExistingButton")
        assertEquals(3, shadowOf(failed).resultCode)
        shadowOf(prompt).receiveResult(failedIntent, 3, null)
        val authIntent = shadowOf(prompt).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, authIntent.component?.className)

        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, authIntent).setup().get()
        lateinit var signIn: SignInFragment
        waitFor { auth.supportFragmentManager.fragments.filterIsInstance<SignInFragment>().firstOrNull()?.also { signIn = it } != null }
        assertFalse(signIn.binding.signInButton.isEnabled)

        signIn.binding.usernameField.getEditText()!!.setText("installer@example.com")
        signIn.binding.passwordField.getEditText()!!.setText("wrong-password")
        signIn.binding.signInButton.performClick()
        waitFor { signIn.binding.passwordField.error != null }

        signIn.binding.passwordField.getEditText()!!.setText("Install-2024")
        signIn.binding.signInButton.performClick()
        var listIntent: Intent? = null
        waitFor { shadowOf(auth).nextStartedActivity?.also { listIntent = it } != null }
        assertEquals("com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity", listIntent!!.component?.className)

        val list = Robolectric.buildActivity(Class.forName(listIntent!!.component!!.className).asSubclass(android.app.Activity::class.java), listIntent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.job_list_recycler_view)
        fun jobRows(): Int {
            val adapter = recycler.adapter ?: return 0
            return (0 until adapter.itemCount).count { adapter.createViewHolder(recycler, adapter.getItemViewType(it)) is JobListAdapter.JobViewHolder }
        }
        waitFor { jobRows() == 9 }
    }
}
