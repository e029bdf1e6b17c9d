/*
 * Runs the sign-in flows by building each activity with Robolectric and driving it with the
 * Screens helpers, which wait, tap by tag or text, type, and read the intent a screen started.
 * Before each test, freshProcess and installProviders run in that order; after each test, Koin is
 * stopped. Screens are joined by hand: the intent one activity started is read from it and the
 * next activity is built with it, and a result is fed back with receiveResult. The LAMS class rule
 * serves all four tests.
 */
package com.amazon.kfb.install.activityflows.login

import androidx.fragment.app.Fragment
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginResetPasswordFragment
import com.amazon.kfb.install.activityflows.login.password.ForgotPasswordEnterCodeFragment
import com.amazon.kfb.install.activityflows.login.password.ForgotPasswordGetCodeFragment
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.amazon.kfb.install.activityflows.hub.Screens.click
import com.amazon.kfb.install.activityflows.hub.Screens.freshProcess
import com.amazon.kfb.install.activityflows.hub.Screens.installProviders
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapTag
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.type
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor

/**
 * Sign-in from the launcher through the real Application and its Koin graph, against the sign-in stand-in: the web
 * prompt's sign-in fails (the stand-in has no hosted page) and its failure screen leads to the sign-in form, where an
 * empty form cannot be sent, a wrong password shows its error and the stand-in's user reaches the job list; a new
 * user sets a password first; back from the forgotten-password screen the form's fields keep their own text; a user
 * who must reset gets a code, a wrong code is refused on the enter-code screen and the code the stand-in sends resets it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class SignInJobTest {
    companion object {
        /**
         * Compared by class name only, since the job list is never opened, only checked as the
         * activity started.
         */
        const val JOB_LIST = "com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity"

        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @Before
    fun startProviders() {
        // Run before every test, so each test starts from the same setup rather than from what the
        // last one left.
        freshProcess()
        installProviders()
    }

    /**
     * Koin's global context outlives the test and is stopped so the next test's start is a fresh
     * one.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Polls the fragment manager until a fragment of type F is attached and returns the first one;
     * reified F lets filterIsInstance check the type at run time, and waitFor fails the test if
     * none appears.
     */
    private inline fun <reified F : Fragment> fragment(activity: AuthenticationActivity): F {
        var found: F? = null
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.also { found = it } != null }
        return found!!
    }

    /**
     * Fills both fields through the form's binding and clicks, without waiting for the outcome, so
     * callers wait on an error or on the started activity.
     */
    private fun signIn(auth: AuthenticationActivity, user: String, password: String) {
        val form = fragment<SignInFragment>(auth)
        form.binding.usernameField.getEditText()!!.setText(user)
        form.binding.passwordField.getEditText()!!.setText(password)
        click(form.binding.signInButton)
    }

    @Test
    fun fromTheLauncherTheStandInUserReachesTheJobList() {
        // Built with no intent, as a launcher would start it.
        val prompt = Robolectric.buildActivity(WebSignInPromptActivity::class.java).setup().get()
        tapTag(prompt, "signIn")
        // The failure screen is built from exactly the intent the prompt started.
        val failedIntent = startedActivity(prompt)
        assertEquals(WebSignInFailedActivity::class.java.name, failedIntent.component?.className)
        val failed = Robolectric.buildActivity(WebSignInFailedActivity::class.java, failedIntent).setup().get()
        tapTag(failed, "SignInWithExistingButton")
        // The button finishes the failure screen with result code 3; the prompt only learns of it
        // through receiveResult below.
        assertEquals(3, shadowOf(failed).resultCode)
        // No data is sent back, only the code; the prompt answers by starting the authentication
        // activity.
        shadowOf(prompt).receiveResult(failedIntent, 3, null)
        val authIntent = startedActivity(prompt)
        assertEquals(AuthenticationActivity::class.java.name, authIntent.component?.className)

        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, authIntent).setup().get()
        val form = fragment<SignInFragment>(auth)
        // Checked before anything is typed into the fields.
        assertFalse(form.binding.signInButton.isEnabled)
        // The form's fields, its help and its forgotten-password link show the labels their layouts state.
        for (label in listOf(R.string.sign_in_email, R.string.sign_in_password, R.string.help, R.string.sign_in_forgot_password)) {
            assertTrue(shows(auth, auth.getString(label)))
        }
        signIn(auth, "installer@example.com", "wrong-password")
        // A wrong password shows only as an error on the password field.
        waitFor { form.binding.passwordField.error != null }

        // The same form takes a second attempt after the error.
        signIn(auth, "installer@example.com", "Install-2024")
        assertEquals(JOB_LIST, startedActivity(auth).component?.className)
    }

    @Test
    fun aNewUserSetsAPasswordFirst() {
        // Built without the prompt, since only the form is needed.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        signIn(auth, "newhire@example.com", "Temporary-1")
        // The first sign-in swaps in the password reset fragment instead of starting the job list.
        val reset = fragment<FirstTimeLoginResetPasswordFragment>(auth)
        // Both labels are polled for together before the fields are filled.
        waitFor { shows(auth, auth.getString(R.string.sign_in_first_name)) && shows(auth, auth.getString(R.string.sign_in_new_password)) }
        reset.binding.firstNameField.getEditText()!!.setText("Nia")
        reset.binding.lastNameField.getEditText()!!.setText("Hire")
        reset.binding.passwordField.getEditText()!!.setText("Newhire-2024!")
        reset.binding.confirmPasswordField.getEditText()!!.setText("Newhire-2024!")
        click(reset.binding.submitButton)
        // Submitting names and a matching password pair reaches the job list with no second
        // sign-in.
        assertEquals(JOB_LIST, startedActivity(auth).component?.className)
    }

    @Test
    fun backFromForgotPasswordTheFormKeepsEachFieldsText() {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        fragment<SignInFragment>(auth)
        // Fields are reached by view id, not through the binding.
        type(auth.findViewById(R.id.username), "installer@example.com")
        type(auth.findViewById(R.id.password), "Install-2024")
        tapText(auth, auth.getString(R.string.sign_in_forgot_password))
        fragment<ForgotPasswordGetCodeFragment>(auth)
        // Back goes through the dispatcher, as the system back button would, and pops the
        // forgotten-password fragment.
        auth.onBackPressedDispatcher.onBackPressed()
        waitFor { shows(auth, "installer@example.com") }
        // The form is fetched again and clicked without retyping, so reaching the job list shows
        // that both fields kept their text.
        click(fragment<SignInFragment>(auth).binding.signInButton)
        assertEquals(JOB_LIST, startedActivity(auth).component?.className)
    }

    @Test
    fun aUserWhoMustResetIsRefusedAWrongCodeAndResetsWithTheCodeSent() {
        // The stand-in prints the code it "sends"; the user reads it from the mail.
        val printed = ByteArrayOutputStream()
        val out = System.out
        // System.out is teed: each byte goes to the real stream and to printed, and autoflush
        // pushes each println through.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); printed.write(b) }
        }, true))
        val forgot = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // The finally restores System.out even if a step throws, so later output goes to the real
        // stream again.
        try {
            fragment<SignInFragment>(forgot)
            tapText(forgot, forgot.getString(R.string.sign_in_forgot_password))
            val getCode = fragment<ForgotPasswordGetCodeFragment>(forgot)
            getCode.binding.usernameField.getEditText()!!.setText("locked@example.com")
            click(getCode.binding.submitButton)
        } finally {
            System.setOut(out)
        }
        // The code is the six digits after "confirmation code" in the printed text; !! fails the
        // test if there are none.
        val code = Regex("confirmation code (\\d{6})").find(printed.toString())!!.groupValues[1]
        val enterCode = fragment<ForgotPasswordEnterCodeFragment>(forgot)
        waitFor { shows(forgot, forgot.getString(R.string.sign_in_verification_code)) && shows(forgot, forgot.getString(R.string.sign_in_confirm_new_password)) }
        // Every field is reached by its id, as the start's "type #id" reaches it.
        type(forgot.findViewById(R.id.verification_code), "1$code")
        type(forgot.findViewById(R.id.password), "Renewed-2024!")
        type(forgot.findViewById(R.id.confirm_password), "Renewed-2024!")
        click(enterCode.binding.actionButton)
        // The refusal shows as the code field's error with the invalid-username text, compared as
        // a string.
        waitFor { enterCode.binding.codeTextField.error?.toString() == forgot.getString(R.string.password_reset_invalid_username) }
        type(forgot.findViewById(R.id.verification_code), code)
        click(enterCode.binding.actionButton)
        // Success shows as the enter-code fragment gone and the sign-in form back in the fragment
        // manager.
        waitFor { forgot.supportFragmentManager.fragments.let { f -> f.none { it is ForgotPasswordEnterCodeFragment } && f.any { it is SignInFragment } } }
        // Signing in with the new password shows that the reset took effect.
        signIn(forgot, "locked@example.com", "Renewed-2024!")
        assertEquals(JOB_LIST, startedActivity(forgot).component?.className)
    }
}
