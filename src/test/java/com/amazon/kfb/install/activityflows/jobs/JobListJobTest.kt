package com.amazon.kfb.install.activityflows.jobs

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.type
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListAdapter
import com.amazon.kfb.install.activityflows.login.WebSignInPromptActivity
import com.amazon.kfb.install.activityflows.hub.Screens.windows
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.AppUpdateType
import com.amplifyframework.core.Amplify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quarolor.android.safe.feedback.dialog.DialogFragment as SafeDialog

/**
 * The job list of a signed-in installer against the LAMS stand-in: it shows the stand-in's jobs of the enabled types,
 * searches by text, narrows to the statuses picked in its filter sheet, answers the update check with "no update", and
 * its menu signs out back to the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class JobListJobTest {
    companion object {
        const val JOB_LIST = "com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity"

        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()

        /** The job list as the sign-in opens it. */
        fun openJobList(): FragmentActivity =
            Robolectric.buildActivity(Class.forName(JOB_LIST).asSubclass(FragmentActivity::class.java)).setup().get()

        /** The texts of each job row the list shows. */
        fun jobRows(list: Activity): List<String> {
            val recycler = list.findViewById<RecyclerView>(R.id.job_list_recycler_view)
            @Suppress("UNCHECKED_CAST")
            val adapter = (recycler.adapter ?: return emptyList()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
            return (0 until adapter.itemCount).mapNotNull { position ->
                val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
                if (holder !is JobListAdapter.JobViewHolder) return@mapNotNull null
                adapter.bindViewHolder(holder, position)
                views(holder.itemView).filterIsInstance<TextView>().joinToString(" ") { it.text }
            }
        }
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()


    @After
    fun stopApp() = stopKoin()

    @Test
    fun theListSearchesAndFindsNoUpdate() {
        val list = openJobList()
        waitFor { jobRows(list).isNotEmpty() }
        val all = jobRows(list)
        assertTrue(all.any { "Maple Court Apartments" in it } && all.any { "Cedar Lofts" in it } && all.any { "Birch House" in it })

        // The Play update check (the stand-in's app config) asks for no update: no prompt, the check is recorded.
        val preferences: IPreferenceService = GlobalContext.get().get()
        waitFor { preferences.getLastUpdateCheckInfo() != null }
        assertTrue(preferences.getLastUpdateCheckInfo().toString().endsWith("updateTypeDismissed=${AppUpdateType.NoPromptNeeded})"))
        assertNull(SafeDialog.find(list.supportFragmentManager, 3022) ?: SafeDialog.find(list.supportFragmentManager, 3023))

        // The search field shows the hint its layout states.
        val search = views(list.findViewById(R.id.addressSearchField)).filterIsInstance<android.widget.EditText>().first()
        assertEquals(app.getString(R.string.search), search.hint?.toString())
        type(search, "Cedar")
        waitFor { jobRows(list).size == all.count { "Cedar Lofts" in it } }
        assertTrue(jobRows(list).all { "Cedar Lofts" in it })
    }

    @Test
    fun theOutOfMemoryDialogFollowsAnOutOfMemoryCrashOnly() {
        val preferences: IPreferenceService = GlobalContext.get().get()
        // An ordinary crash sets the crash flag alone: no out-of-memory dialog.
        preferences.setTestModeEnabled(true)
        assertNull(SafeDialog.find(openJobList().supportFragmentManager, 5644))
        // An out-of-memory crash also sets its own flag: the dialog shows once.
        preferences.setAutoScanEnabled(true)
        val list = openJobList()
        list.supportFragmentManager.executePendingTransactions()
        assertTrue(SafeDialog.find(list.supportFragmentManager, 5644) != null)
        assertTrue(!preferences.isAutoScanEnabled)
    }

    @Test
    fun theStatusFilterNarrowsTheList() {
        // One job is under way at the server.
        GlobalContext.get().get<LamsRepository>()
            .updateJobStatusCompletable("job-install-1", JobType.INSTALL, JobStatus.IN_PROGRESS, NetworkOperation.UPDATE_JOB_START)
            .blockingAwait()
        val list = openJobList()
        waitFor { jobRows(list).isNotEmpty() }
        val all = jobRows(list)

        // The sheet shows its rows and one footer (its two buttons); "In progress" applied leaves the job under way.
        tapText(list, app.getString(R.string.job_list_status_filter))
        tapText(list, JobStatus.IN_PROGRESS.getFriendlyString(app))
        val sheet = windows(list).first()
        assertEquals(1, views(sheet).count { it.isShown && (it as? TextView)?.text?.toString() == app.getString(R.string.apply_filter) })
        tapText(list, app.getString(R.string.apply_filter))
        waitFor { jobRows(list).size == 1 }
        assertTrue(jobRows(list).single().contains("Maple Court Apartments"))

        // Cleared, the list is whole again.
        tapText(list, app.getString(R.string.job_list_status_filter))
        tapText(list, app.getString(R.string.clear_filter))
        waitFor { jobRows(list).size == all.size }
    }

    @Test
    fun signOutFromTheMenuReturnsToTheSignIn() {
        val list = openJobList()
        waitFor { jobRows(list).isNotEmpty() }
        shadowOf(list).clickMenuItem(R.id.action_menu)
        tapText(list, app.getString(R.string.sign_out))
        tapText(list, app.getString(R.string.sign_out))
        val promptIntent = startedActivity(list)
        assertEquals(WebSignInPromptActivity::class.java.name, promptIntent.component?.className)
        assertTrue(list.isFinishing)

        val prompt = Robolectric.buildActivity(WebSignInPromptActivity::class.java, promptIntent).setup().get()
        var signedOut = false
        waitFor {
            Amplify.Auth.getCurrentUser({ signedOut = false }, { signedOut = true })
            signedOut
        }
        assertTrue(!prompt.isFinishing)
    }
}
