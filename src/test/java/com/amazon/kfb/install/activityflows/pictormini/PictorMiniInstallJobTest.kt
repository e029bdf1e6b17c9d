package com.amazon.kfb.install.activityflows.pictormini

import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspointpicker.AbstractAccessPointPickerViewModel
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyUnableToStartJobCallSupportActivity
import com.amazon.kfb.install.activityflows.pictormini.accesspointpicker.PictorMiniAccessPointPickerActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import io.reactivex.schedulers.Schedulers
import lamsstub.LamsStandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A Pictor install against the LAMS stand-in, through the real Application. The install flag's default (control) keeps
 * the flow off, so job details offers call support; the install starts where job details would take it with the flag
 * on (the access point picker, after starting the job's progress) and goes, so far, up to the picker (see the test).
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every checklist and photo cell is laid out at once.
@Config(application = LeoAccessInstallationApplication::class, qualifiers = "h1600dp")
class PictorMiniInstallJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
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

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun jobDetailsOffersCallSupportWhileTheFlagIsAtItsDefault() {
        val screens = PictorJobScreens()
        screens.signIn()
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-pictor-mini-1").blockingGet()

        screens.open(JobDetailActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        screens.tapMainButton()
        screens.tap(text(R.string.proceed))
        screens.screen<SiteSurveyUnableToStartJobCallSupportActivity>()
    }

    @Test
    fun installPictorMiniUpToTheAccessPointPicker() {
        val screens = PictorJobScreens()
        screens.signIn()
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-pictor-mini-1").blockingGet()
        // As job details does before it opens the picker.
        GlobalContext.get().get<PictorMiniInstallProgressRepository>().createPictorMiniInstallProgress(job.id)
            .subscribeOn(Schedulers.io()).blockingAwait()

        screens.open(PictorMiniAccessPointPickerActivity.createIntent(RuntimeEnvironment.getApplication(), job))
        // The picker opens (it recomposed without end before) on the job's property.
        screens.screen<PictorMiniAccessPointPickerActivity>()
        screens.waitFor { screens.count(text(R.string.select_access_point_title)) == 1 }
        val picker = screens.screen<PictorMiniAccessPointPickerActivity>().observableViewModel as AbstractAccessPointPickerViewModel
        screens.waitFor { picker.C().value != null }
        assertEquals(listOf("ap-100-gate"), picker.C().value!!.map { it.accessPoint.accessPointId })
        // Next: its cards do not show yet (the list's items stay out of the composition), so the flow stops here; the
        // drafted steps from the gate's card to job completion are in commit 894b058.
    }
}
