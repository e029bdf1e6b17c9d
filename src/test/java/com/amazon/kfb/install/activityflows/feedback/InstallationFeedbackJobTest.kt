package com.amazon.kfb.install.activityflows.feedback

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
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
 * The Leo install job's feedback through the real Application and its Koin graph, against the LAMS stand-in: five
 * stars are tapped on the feedback screen and sent, the job is complete on the server with that rating, and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class InstallationFeedbackJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    /**
     * Ends the global Koin context so the next test's Application can start its own graph.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Depth-first search: returns the view itself if it has a click listener, otherwise the first
     * descendant that does, or null when none has one.
     */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    @Test
    fun fiveStarFeedbackCompletesTheInstallJob() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-install-1").blockingGet()

        val intent = InstallationFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), job)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the binding lookup.
        val activity = Robolectric.buildActivity(InstallationFeedbackActivity::class.java, intent).setup().get()
        val binding: ActivityInstallationFeedbackBinding =
            DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.ratingView.findViewById<View>(R.id.fifthStar).performClick()
        // The button is not clicked straight away; waiting until it is enabled keeps the tap from
        // being lost.
        waitFor { binding.stickyButton.isEnabled }
        clickable(binding.stickyButton)!!.performClick()

        // The screen finishes only after the send has returned, so the server reads below already
        // see the change.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Read back from the server, not from the job object handed to the screen.
        val completed = lams.getJob(job.id).blockingGet()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, completed.status)
        assertEquals("5", completed.feedback?.rating)
    }

    @Test
    fun aReasonAskedForBeforeTheReasonsCameCanBeChosenOnceTheyHave() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-install-1").blockingGet()
        val intent = InstallationFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), job)
        val activity = Robolectric.buildActivity(InstallationFeedbackActivity::class.java, intent).setup().get()
        val binding: ActivityInstallationFeedbackBinding =
            DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Two stars ask for a reason; its cell shows and is tapped before the reasons have come.
        binding.ratingView.findViewById<View>(R.id.secondStar).performClick()
        // Applies the binding changes from the two-star tap now, so the reason cell exists and
        // takes the first tap.
        binding.executePendingBindings()
        clickable(binding.iconValueCell)!!.performClick()
        // Returns once the loading HUD fragment has stayed away for 30 rounds in a row, that is,
        // the reasons have arrived.
        settle(activity)
        clickable(binding.iconValueCell)!!.performClick()
        tapText(activity, "Installed as planned")
        // The enabled button after choosing the reason is this test's only check.
        waitFor { binding.stickyButton.isEnabled }
    }
}
