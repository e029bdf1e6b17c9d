package com.amazon.kfb.install.activityflows.jobs

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.hub.Screens.click
import com.amazon.kfb.install.activityflows.hub.Screens.freshProcess
import com.amazon.kfb.install.activityflows.hub.Screens.shows
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.hub.Screens.tapText
import com.amazon.kfb.install.activityflows.hub.Screens.views
import com.amazon.kfb.install.activityflows.hub.Screens.waitFor
import com.amazon.kfb.install.activityflows.jobs.JobListJobTest.Companion.jobRows
import com.amazon.kfb.install.activityflows.jobs.JobListJobTest.Companion.openJobList
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListAdapter
import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amplifyframework.core.Amplify
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.cell.ImageIconCell
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import lamsstub.LamsStandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.recyclerview.widget.RecyclerView
import stubs.sdk.keystore.AndroidKeyStoreStandIn

/**
 * Job details against the LAMS stand-in: a job opened from the list starts (at the property, at its start time),
 * asks its property's type when the server has none, and each job type goes on to its flow's first screen (the VC
 * service job, which first asks for the phone's location, in SharedScreensJobTest); a started install resumes where its
 * saved progress left off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JobDetailJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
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

        /** Lets the screen's loads finish (its loading indicator stays away). */
        fun settle(activity: FragmentActivity) {
            var quiet = 0
            waitFor {
                if (activity.supportFragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD")?.isAdded == true) quiet = 0 else quiet++
                quiet >= 30
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val lams get() = GlobalContext.get().get<LamsRepository>()

    @Before
    fun signInOnAPhoneWithNfc() {
        freshProcess()
        val done = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { done.countDown() }, { done.countDown() })
        done.await()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    }

    @After
    fun stopApp() = stopKoin()

    private fun openDetails(jobId: String): JobDetailActivity {
        val intent = JobDetailActivity.createIntent(app, lams.getJob(jobId).blockingGet())
        return Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get().also { settle(it) }
    }

    /** Taps "start", confirms being at the property when asked, and gives the screen the job goes on to. */
    private fun start(details: JobDetailActivity): Intent {
        click(views(details.window.decorView).filterIsInstance<VerticalButtonModule>().first())
        val proceed = app.getString(R.string.proceed)
        var next: Intent? = null
        waitFor {
            next = shadowOf(details).nextStartedActivity
            if (next == null && shows(details, proceed)) tapText(details, proceed)
            next != null
        }
        return next!!
    }

    @Test
    fun aJobFromTheListStartsAsksItsPropertyTypeAndOpensTheDeviceList() {
        val list = openJobList()
        waitFor { jobRows(list).any { "Birch House" in it } }
        val recycler = list.findViewById<RecyclerView>(R.id.job_list_recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = (0 until adapter.itemCount).map { adapter.createViewHolder(recycler, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
            .filterIsInstance<JobListAdapter.JobViewHolder>().first { h -> views(h.itemView).any { (it as? android.widget.TextView)?.text == "Birch House" } }
        click(row.itemView)
        val detailIntent = startedActivity(list)
        val details = Robolectric.buildActivity(JobDetailActivity::class.java, detailIntent).setup().get().also { settle(it) }

        val propertyTypeIntent = start(details)
        assertEquals(PropertyTypeActivity::class.java.name, propertyTypeIntent.component?.className)
        val propertyType = Robolectric.buildActivity(PropertyTypeActivity::class.java, propertyTypeIntent).setup().get()
        waitFor { views(propertyType.window.decorView).any { it is ImageIconCell } }
        views(propertyType.window.decorView).filterIsInstance<ImageIconCell>().first().performClick()
        click(views(propertyType.window.decorView).filterIsInstance<StickyButtonModule>().first())
        waitFor { propertyType.isFinishing }
        shadowOf(details).receiveResult(propertyTypeIntent, shadowOf(propertyType).resultCode, shadowOf(propertyType).resultIntent)

        assertEquals("com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity", startedActivity(details).component?.className)
        val job = lams.getJob("job-install-2").blockingGet()
        assertEquals(JobStatus.IN_PROGRESS, job.status)
        assertNotNull(job.property?.propertyType)
        assertNotNull(GlobalContext.get().get<IPreferenceService>().getJobTimestamp("job-install-2"))
    }

    @Test
    fun eachJobTypeGoesToItsFlowsFirstScreen() {
        val firstScreens = linkedMapOf(
            "job-service-1" to "deviceslist.leo.DeviceListActivity",
            "job-lockbox-install-1" to "accesspoint.namelist.AccessPointNameListActivity",
            "job-lockbox-service-1" to "lockbox.service.selectoption.LockboxServiceSelectOptionActivity",
            "job-pictor-mini-1" to "pictormini.accesspointpicker.PictorMiniAccessPointPickerActivity",
            "job-pictor-plus-1" to "pictorplus.accesspointpicker.PictorPlusAccessPointPickerActivity",
            "job-vc-install-1" to "virtualcallbox.accesspoint.VirtualCallboxAccessPointListActivity",
            "job-vc-survey-1" to "sitesurvey.checklist.SiteSurveyCheckListActivity",
        )
        val reached = firstScreens.mapValues { (jobId, _) ->
            start(openDetails(jobId)).component!!.className.removePrefix("com.amazon.kfb.install.activityflows.")
        }
        assertEquals(firstScreens, reached)
    }

    @Test
    fun aStartedSignInstallResumesFromItsSavedProgress() {
        val progress: VirtualCallboxSignInstallProgressRepository = GlobalContext.get().get()
        progress.start("job-vc-install-1")
            .andThen(progress.saveProgress(VirtualCallboxSignInstallProgress(jobId = "job-vc-install-1", dsn = "vc-new-1", acuId = "vc-new-1")))
            .subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(
            "com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartActivity",
            start(openDetails("job-vc-install-1")).component?.className
        )
    }
}
