package com.amazon.kfb.install.activityflows.pictormini

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.activityflows.feedback.pictormini.install.PictorMiniInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.pictormini.nfccheck.PictorMiniDirectoryValidationIntroActivity
import com.amazon.kfb.install.activityflows.pictormini.nfccheck.PictorMiniDirectoryValidationWithNfcActivity
import com.amazon.kfb.install.activityflows.pictormini.nfccheck.PictorMiniPropertyInfoCheckActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The end of a Pictor Mini install with directory validation on, against its own LAMS stand-in (the job ends complete),
 * through the real Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class PictorMiniDirectoryValidationJobTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    private val screens = PictorJobScreens()

    @After
    fun stopApp() {
        screens.closeAll()
        stopKoin()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * What the device setup (and job details, for a Mini whose setup is done) opens with directory validation on (its
     * weblab, KFB_INSTALL_ANDROID_PICTOR_MINI_DIRECTORY_VALIDATION_1285341): the intro, the NFC check that sends the
     * plate's URL to LAMS, the check of the address LAMS found for it, and the feedback that completes the job.
     */
    @Test
    fun directoryValidationSendsThePlatesUrlAndTheConfirmedAddressLeadsToTheJobComplete() {
        screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val lams: LamsRepository = GlobalContext.get().get()
        val job = lams.getJob("job-pictor-mini-1").blockingGet()
        GlobalContext.get().get<PictorMiniInstallProgressRepository>().createPictorMiniInstallProgress(job.id)
            .subscribeOn(Schedulers.io()).blockingAwait()

        screens.open(PictorMiniDirectoryValidationIntroActivity.createIntent(app, job))
        screens.tap(text(R.string.begin_test))
        screens.screen<PictorMiniDirectoryValidationWithNfcActivity>()
        screens.nfc("https://vc.example.com/t?d=04C0FFEE000001")
        screens.tap(text(R.string.continue_))
        assertTrue(screens.screen<PictorMiniPropertyInfoCheckActivity>().twoLineAddress.toString().startsWith("100 Maple Court"))
        screens.tap(text(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase())
        screens.screen<PictorMiniInstallationFeedbackActivity>().findViewById<View>(R.id.fifthStar).performClick()
        screens.tapMainButton()
        screens.screen<JobCompletionSuccessActivity>()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
    }
}
