package com.amazon.kfb.install.activityflows.lockbox

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListEvent
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListViewModel
import com.amazon.kfb.install.activityflows.lockbox.assignnfc.LockboxAssignNfcViewModel
import com.amazon.kfb.install.activityflows.lockbox.checklist.ChecklistStepText
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistStep
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amplifyframework.core.Amplify
import io.reactivex.schedulers.Schedulers
import lamsstub.LamsStandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import stubs.sdk.nfc.StandInNfcDevice
import java.nio.file.Files
import java.util.concurrent.CountDownLatch

/**
 * The lockbox install job through the view models Koin builds for its screens, against the LAMS stand-in and the
 * stand-in lockbox: the access point name is chosen, the lockbox tapped is assigned by the DSN the lock SDK reads
 * from it, and the checklist shows that DSN on its first step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LockboxInstallJobTest {
    companion object {
        private lateinit var server: LamsStandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            AndroidKeyStoreStandIn.install()
            // The seed's new lockbox as the SDK reads it: a decimal serial, not installed yet.
            val seed = Files.createTempFile("lams-seed", ".json")
            Files.writeString(seed, Files.readString(LamsStandInServer.findSeedFile()).replace(
                "\"L0B0000000000001\", \"hardwareType\": \"ILOQ_LOCKBOX\", \"status\": \"PROVISIONED\"",
                "\"1000001\", \"hardwareType\": \"ILOQ_LOCKBOX\", \"status\": \"NOT_INSTALLED\""))
            server = LamsStandInServer.start(0, seed)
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

    private inline fun <reified T : Any> viewModel(job: Job): T =
        GlobalContext.get().get { parametersOf(SavedStateHandle(mapOf("job" to job))) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun installLockboxNamesTheAccessPointAndAssignsTheTappedLockbox() {
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-lockbox-install-1").blockingGet()
        val progress: LockboxProgressRepository = GlobalContext.get().get()
        progress.createLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingAwait()

        val names: AccessPointNameListViewModel = viewModel(job)
        names.loadNames()
        waitFor { names.state.value.stateItems.isNotEmpty() }
        names.onItemClicked(names.state.value.stateItems.first { it.itemText == "Garage" })
        names.saveName()
        waitFor { names.event.value?.peekContent() == AccessPointNameListEvent.NavigateToChecklistScreen }

        val assign: LockboxAssignNfcViewModel = viewModel(job)
        val lockbox = StandInNfcDevice("com.evraren:nfclock", 1000001L, 0x0102)
        assign.getDsnByIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, lockbox.tag()))
        waitFor { assign.events.value?.peekContent() == NfcScanEvent.ScanSuccess }
        val saved = progress.getLockboxProgress(job.id).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Garage", saved.selectedAccessPointName)
        assertEquals("1000001", saved.dsn)
        assertEquals("lockbox-new-1", saved.acuId)

        val checklist: LockboxChecklistViewModel = viewModel(job)
        checklist.loadChecklist()
        waitFor { checklist.state.value.checklistItems.isNotEmpty() }
        val assignItem = checklist.state.value.checklistItems.first()
        assertEquals(LockboxChecklistStep.ASSIGN_LOCKBOX, assignItem.step)
        assertTrue(assignItem.isCompleted)
        assertEquals(ChecklistStepText.StringTitle("DSN 1000001"), assignItem.completionStatusText)
    }
}
