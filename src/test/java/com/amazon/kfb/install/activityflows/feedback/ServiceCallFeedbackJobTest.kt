package com.amazon.kfb.install.activityflows.feedback

import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackAdditionalDetailsFragment
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.databinding.FragmentServiceCallFeedbackAdditionalDetailsBinding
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
 * The Leo service job's feedback through the real Application and its Koin graph, against the LAMS stand-in: the
 * issue and its resolution are tapped from the lists the stand-in serves for service jobs, the feedback is sent, the
 * job is complete on the server with those codes, and the job list comes next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class ServiceCallFeedbackJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    @After
    fun stopApp() = stopKoin()

    /**
     * Lazily yields the view and then each descendant, depth first; hidden views are included, and
     * firstOrNull stops at the first match.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The list row (a cell with a click listener) that shows [text]. */
    private fun row(root: View, text: String): View? = views(root).firstOrNull { cell ->
        cell.hasOnClickListeners() && views(cell).any { (it as? TextView)?.text?.toString() == text }
    }

    @Test
    fun serviceFeedbackCompletesTheServiceJob() {
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-service-1").blockingGet()

        val intent = ServiceCallFeedbackActivity.createIntent(RuntimeEnvironment.getApplication(), job)
        val activity = Robolectric.buildActivity(ServiceCallFeedbackActivity::class.java, intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        waitFor { row(content, "Wiring repaired") != null }
        row(content, "Wiring repaired")!!.performClick()
        // The resolution list shows only after an issue has been chosen.
        waitFor { row(content, "Repaired wiring") != null }
        row(content, "Repaired wiring")!!.performClick()
        // The fragment must have its view, because its binding is found from that view.
        waitFor { activity.supportFragmentManager.fragments.any { it is ServiceCallFeedbackAdditionalDetailsFragment && it.view != null } }
        val details = activity.supportFragmentManager.fragments.first { it is ServiceCallFeedbackAdditionalDetailsFragment }
        val binding = DataBindingUtil.findBinding<FragmentServiceCallFeedbackAdditionalDetailsBinding>(details.requireView())!!
        assertEquals("Notes", binding.cell.getText().toString())
        waitFor { binding.button.isEnabled }
        // The button is a module; the tap goes to its first inner view with a click listener.
        views(binding.button).first { it.hasOnClickListeners() }.performClick()

        // peekNextStartedActivity does not consume the intent, so nextStartedActivity below still
        // returns it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(JobListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val completed = lams.getJob(job.id).blockingGet()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, completed.status)
        // The server stores the codes behind the rows, not the labels that were tapped.
        assertEquals("SERVICE_FEEDBACK_WIRING", completed.feedback?.primaryReasonCode)
        assertEquals("REPAIRED_WIRING", completed.feedback?.resolutionCode)
    }
}
