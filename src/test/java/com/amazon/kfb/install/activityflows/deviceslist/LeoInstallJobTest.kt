package com.amazon.kfb.install.activityflows.deviceslist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.amazon.kfb.install.activityflows.hub.Screens.freshProcess
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.newinstall.LeoAccessControlSystemDetailsNewInstallActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionActivity
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListFragment
import com.amazon.kfb.install.activityflows.deviceslist.leo.NoDevicesFragment
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.databinding.ActivityAccessControlSystemDetailsBinding
import com.amazon.kfb.install.databinding.ActivityDeviceOverviewBinding
import com.amazon.kfb.install.databinding.ActivityNetworkConnectionBinding
import com.amazon.kfb.install.databinding.FragmentDeviceListBinding
import com.amazon.kfb.install.databinding.FragmentNoDevicesBinding
import com.amazon.kfb.install.persistence.InstallProgressRepository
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.CountDownLatch

/**
 * The Leo install job through its screens, on the real Application and its Koin graph, against the LAMS stand-in:
 * the device list adds a provisioned device by the DSN typed on the barcode screen's manual entry, its row opens the
 * device overview. (Further on, the device overview reads a theme attribute no theme sets: see the part's report.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class LeoInstallJobTest {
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

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun <B : ViewDataBinding> bindingOf(activity: Activity): B =
        DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    private fun clickables(view: View): List<View> = (if (view.hasOnClickListeners()) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickables(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified F : Fragment> shown(list: DeviceListActivity) =
        list.supportFragmentManager.fragments.lastOrNull { it is F && it.view != null }

    private fun listFragment(list: DeviceListActivity) = shown<DeviceListFragment>(list)

    private fun listRows(list: DeviceListActivity) = listFragment(list)?.requireView()?.findViewById<RecyclerView>(R.id.deviceListRecyclerView)

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun installJobAddsADeviceByItsDsn() {
        freshProcess()
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { signedIn.countDown() }, { signedIn.countDown() })
        signedIn.await()
        val job = GlobalContext.get().get<LamsRepository>().getJob("job-install-1").blockingGet()

        // device list: its add button (the list's alternate button, or the empty screen's button) opens the barcode
        // screen, whose manual entry takes the DSN
        val list = open(DeviceListActivity::class.java, DeviceListActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), job))
        waitFor { listFragment(list) != null || shown<NoDevicesFragment>(list) != null }
        val addButton = listFragment(list)?.let { clickables(DataBindingUtil.findBinding<FragmentDeviceListBinding>(it.requireView())!!.verticalButton).last() }
            ?: clickable(DataBindingUtil.findBinding<FragmentNoDevicesBinding>(shown<NoDevicesFragment>(list)!!.requireView())!!.button)!!
        addButton.performClick()
        val scanRequest = shadowOf(list).nextStartedActivityForResult.intent
        val scan = open(BuildableBarcodeCaptureActivity::class.java, scanRequest)
        scan.viewModel.onManualClicked()
        waitFor { scan.findViewById<View>(R.id.serial_number) != null }
        val field = descendants(scan.findViewById(R.id.serial_number)).first { it is EditText } as EditText
        field.setText("G0A1234567890001")
        waitFor { scan.viewModel.serialValid.value == true }
        scan.onSaveRequested()
        waitFor { scan.isFinishing }
        shadowOf(list).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scan).resultIntent)

        // the device is the job's new device, listed first; its row opens the overview
        waitFor { listRows(list)?.let { layOut(it); it.childCount >= 2 } == true }
        listRows(list)!!.getChildAt(1).performClick()
        val overviewIntent = shadowOf(list).nextStartedActivity
        assertEquals(DeviceOverviewActivity::class.java.name, overviewIntent.component!!.className)
        val progress: InstallProgressRepository = GlobalContext.get().get()
        val device = progress.getJobProgress(job.id).subscribeOn(Schedulers.io()).blockingGet().deviceProgressList.single()
        assertEquals("acu-new-1", device.acuId)
        assertEquals("G0A1234567890001", overviewIntent.getStringExtra("device_serial_number"))
    }
}
