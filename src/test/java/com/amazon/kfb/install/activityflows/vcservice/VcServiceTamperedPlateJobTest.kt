package com.amazon.kfb.install.activityflows.vcservice

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.hub.Phone
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.activityflows.hub.SignedInInstaller
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceSetPictorToProdErrorActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.last.VcServiceDirectoryValidationWithNfcActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors.SecondNfcSwitchHasBeenTamperedErrorActivity
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.google.gson.JsonObject
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.sdk.nfc.StandInNfcDevice

/** The VC service of a plate whose faceplate tamper switch is open (the LAMS stand-in's device state says so). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class VcServiceTamperedPlateJobTest {
    companion object {
        /** The key store and the LAMS stand-in, whose service job's plate shows a front tamper. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn { seed ->
            seed.getAsJsonArray("devices").map { it.asJsonObject }.first { it["id"].asString == "vc-installed-1" }
                .add("avcDeviceState", JsonObject().apply { addProperty("isFrontTampered", true) })
        }
    }

    @get:Rule
    val signedIn = SignedInInstaller()

    /**
     * Stopping Koin after each test leaves GlobalContext holding no graph from this test when the
     * next one starts.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * The status report shows the tamper; its Submit gets no new key from LAMS, so the plate is not set back to
     * production: the error screen opens, whose action calls support. Directory validation of the plate's tag opens
     * the tamper screen.
     */
    @Test
    fun aTamperedPlateIsNeitherSetToProductionNorValidated() {
        val job: Job = GlobalContext.get().get<LamsRepository>().getJob("job-vc-service-1").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone()
        try {
            // The report opens for the job's first device; the !! throws if the job has no device.
            val report = phone.open(VcServiceDeviceStatusReportActivity.createIntent(app, job, job.getFirstDeviceId()!!))
            Screens.waitFor { Screens.shows(report, app.getString(R.string.vc_service_device_status_report_tamper_status_tampered_text)) }
            // Tapping the unknown status opens the damage status picker, and saving Not damaged
            // through its menu action returns to the report, so that Submit has a status to send.
            phone.tap(app.getString(R.string.vc_service_device_status_report_device_status_unknown_text))
            val picker = phone.waitForScreen(BasicLongListPickerActivity::class.java)
            phone.tap(app.getString(R.string.vc_service_status_not_damaged_text))
            shadowOf(picker).clickMenuItem(R.id.action_save)
            phone.waitForScreen(VcServiceDeviceStatusReportActivity::class.java)
            phone.tap(app.getString(R.string.submit))
            val error = phone.waitForScreen(VcServiceSetPictorToProdErrorActivity::class.java)
            tapCompose(error, app.getString(R.string.vc_service_set_pictor_to_production_error_button_text))
            phone.waitForScreen(GenericCallSupportActivity::class.java)
        } finally {
            phone.closeAll()
        }

        // The shadows make the phone report NFC as present and switched on before the validation
        // screen opens.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val validation = Phone()
        try {
            val screen = validation.open(VcServiceDirectoryValidationWithNfcActivity.createIntent(app, job))
            // This tag URL passes directory validation in VcServiceJobTest, so the tamper screen
            // reached here comes from the seeded device state.
            val tag = StandInNfcDevice("https://vc.example.com/t?d=04A1B2C3D4E5F6", 1000001L, 0x0102).tag()
            // onNewIntent is protected on Activity, so reflection with isAccessible hands the NDEF
            // intent to the screen the way the NFC stack would.
            android.app.Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
                .invoke(screen, Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
            validation.waitForScreen(SecondNfcSwitchHasBeenTamperedErrorActivity::class.java)
        } finally {
            validation.closeAll()
        }
    }

    /** Taps the Compose node showing [text] (or the clickable node around it). */
    private fun tapCompose(activity: android.app.Activity, text: String) {
        // Each pass idles the main looper and then checks for a node whose text parts, joined with
        // spaces, equal the text exactly.
        Screens.waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            Screens.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { Screens.semanticsNodes(it) }
                .any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == text }
        }
        val node = Screens.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { Screens.semanticsNodes(it) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == text }
        // The search walks up from the text node to the first ancestor that has an OnClick action
        // and invokes it; first throws if no ancestor is clickable, and the !! throws if that
        // action is null.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
