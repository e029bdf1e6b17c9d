package com.amazon.kfb.install.activityflows.deviceslist

import android.app.Activity
import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.activityflows.lockbox.ScreenDriver
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.leo.CompleteLeoDeviceSetupActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryLandingActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryListPickerActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryPowerSourceActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.installationtype.DeviceAccessoryInstallationTypeActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityActivity
import com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeActivity
import com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeViewModel
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import android.content.Intent
import android.os.Looper
import android.net.Uri
import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.activityflows.deviceconnectivity.ConfirmClearLociActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociActivity
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaState
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.databinding.ActivityConfirmClearLociBinding
import com.amazon.kfb.install.databinding.ActivityDeviceConnectivityTestResultBinding
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.amazon.kfb.install.activityflows.accesspoint.details.LeoAccessPointDetailsAbstractViewModel
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel
import com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultViewModel
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewAbstractViewModel
import com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockViewModel
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageActivity
import com.amazon.kfb.install.activityflows.devicemounttype.closebox.CloseCallBoxActivity
import com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockActivity
import com.amazon.kfb.install.activityflows.pocsignoff.walkthrough.PocWalkThroughActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.testunlock.PreSwapAccessPointTestUnlockActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem.PostSwapACSVerificationActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints.PostSwapAccessPointsVerificationActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails.PostSwapLeoInstallationDetailsVerificationActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection.PostSwapNetworkConnectionVerificationActivity
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoActivity
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureActivity
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoActivity
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockStatus
import com.amazon.kfb.install.activityflows.pocsignoff.upload.upload.PocUploadActivity
import com.amazon.kfb.install.databinding.ActivityPocSignatureBinding
import android.view.MotionEvent
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBinding
import com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsNewInstallActivity
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListActivity
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultActivity
import com.amazon.kfb.install.activityflows.hub.Screens.settle
import com.amazon.kfb.install.activityflows.hub.Screens.startedActivity
import com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.activityflows.hub.Screens.signInInstaller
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
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.databinding.ActivityAccessControlSystemDetailsBinding
import com.amazon.kfb.install.databinding.ActivityAccessPointListBinding
import com.amazon.kfb.install.databinding.ActivityAccessPointDetailsBinding
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.databinding.ActivityDeviceOverviewBinding
import com.amazon.kfb.install.databinding.ActivityNetworkConnectionBinding
import com.amazon.kfb.install.databinding.FragmentDeviceListBinding
import com.amazon.kfb.install.databinding.FragmentNoDevicesBinding
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import com.amazon.kfb.install.activityflows.deviceconnectivity.SstDeviceOfflineActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutActivity
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Leo install job through its screens, on the real Application and its Koin graph, against the LAMS stand-in:
 * the device list adds a provisioned device by the DSN typed on the barcode screen's manual entry, its row opens the
 * device overview. (Further on, the device overview reads a theme attribute no theme sets: see the part's report.)
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one stand-in for the class: the job's steps in their order
@Config(application = LeoAccessInstallationApplication::class)
class LeoInstallJobTest {
    companion object {
        /** The weblab stand-in's server allocations (README, "Stand-ins"). */
        private const val WEBLAB_ALLOCATIONS = "kfb.weblab.allocations"

        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    /** The screens a test drives with the shared driver (closed after it). */
    private var screens: ScreenDriver? = null

    @After
    fun stopApp() {
        System.clearProperty(WEBLAB_ALLOCATIONS)
        screens?.closeAll()
        stopKoin()
    }

    private fun waitFor(condition: () -> Boolean) = com.amazon.kfb.install.activityflows.hub.Screens.waitFor(condition)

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

    private fun signedInJob(jobId: String = "job-install-1"): Job {
        signInInstaller()
        return GlobalContext.get().get<LamsRepository>().getJob(jobId).blockingGet()
    }

    /** Opens the job's device list and types the DSN on the barcode screen its add button opens. */
    private fun typeDsn(job: Job, dsn: String): DeviceListActivity {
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
        field.setText(dsn)
        waitFor { scan.viewModel.serialValid.value == true }
        scan.onSaveRequested()
        waitFor { scan.isFinishing }
        shadowOf(list).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scan).resultIntent)
        return list
    }

    /** Taps the current screen's sticky button once it shows [label]. */
    private fun tapMain(d: ScreenDriver, label: String) {
        d.waitFor { descendants(d.current.window.decorView).any { it is StickyButtonModule && it.isShown && it.text?.toString() == label } }
        d.tapMainButton()
    }

    /** Types [dsn] on the barcode screen the driver's current screen starts, and saves it (its result goes back). */
    private fun scanByHand(d: ScreenDriver, dsn: String) {
        d.next(BuildableBarcodeCaptureActivity::class.java)
        val scan = d.current as BuildableBarcodeCaptureActivity
        scan.viewModel.onManualClicked()
        d.waitFor { scan.findViewById<View>(R.id.serial_number) != null }
        (descendants(scan.findViewById(R.id.serial_number)).first { it is EditText } as EditText).setText(dsn)
        d.waitFor { scan.viewModel.serialValid.value == true }
        scan.onSaveRequested()
        d.finished()
    }

    /** Adds the provisioned device by its DSN on the device list and gives the intent its row starts. */
    private fun addDevice(job: Job, dsn: String = "G0A1234567890001"): Intent {
        val list = typeDsn(job, dsn)
        // the device is the job's new device, listed first; its row opens the overview
        waitFor { listRows(list)?.let { layOut(it); it.childCount >= 2 } == true }
        listRows(list)!!.getChildAt(1).performClick()
        return shadowOf(list).nextStartedActivity.also { shadowOf(list).clearNextStartedActivities() }
    }

    @Test
    fun installJobAddsADeviceByItsDsn() {
        val job = signedInJob()
        val overviewIntent = addDevice(job)
        assertEquals(DeviceOverviewActivity::class.java.name, overviewIntent.component!!.className)
        val progress: InstallProgressRepository = GlobalContext.get().get()
        val device = progress.getJobProgress(job.id).subscribeOn(Schedulers.io()).blockingGet().deviceProgressList.single()
        assertEquals("acu-new-1", device.acuId)
        assertEquals("G0A1234567890001", overviewIntent.getStringExtra("device_serial_number"))
    }

    /** The screen's view model (the screens keep it protected). */
    @Suppress("UNCHECKED_CAST")
    private fun <V> Activity.vm(): V = generateSequence<Class<*>>(javaClass) { it.superclass }
        .firstNotNullOf { type -> type.declaredMethods.firstOrNull { it.name == "getViewModel" && it.parameterCount == 0 } }
        .apply { isAccessible = true }.invoke(this) as V

    /** A DSN the server does not know is refused: the job gets no device. */
    @Test
    fun installJobRefusesADsnTheServerDoesNotKnow() {
        val job = signedInJob()
        val list = typeDsn(job, "G0A9999999999999")
        settle(list)
        val progress: InstallProgressRepository = GlobalContext.get().get()
        assertTrue(progress.getJobProgress(job.id).subscribeOn(Schedulers.io()).blockingGet().deviceProgressList.isEmpty())
        assertEquals(null, listRows(list)?.let { layOut(it); it.getChildAt(1) })
    }

    /** A view model's field the screen keeps private (null while a lateinit one is unset). */
    private fun field(owner: Any, name: String): Any? = generateSequence<Class<*>>(owner.javaClass) { it.superclass }
        .firstNotNullOf { type -> type.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(owner)

    private fun stage(name: String) = println("LEO-SETUP: $name")

    /**
     * A photo as the phone's picker hands it on. An app resource: Robolectric's image decoder (SDK 35, legacy
     * graphics) decodes no file or content URI for an ImageView, while a resource URI is read through the resources.
     */
    private fun photoUri(): Uri = Uri.parse("android.resource://${org.robolectric.RuntimeEnvironment.getApplication().packageName}/drawable/install_location")

    /**
     * The overview's steps as the installer fills them: network connection (ethernet), both access points of the
     * device (photo, its place, name, test unlock on the server, the Wiegand one's key) from the access point list,
     * the installation details with each category's photo and the access control system (its weblab on); then the
     * setup button: mount type, the connectivity test and its result, the device accessories (one, with its photo)
     * and the complete device setup, after which the server holds the device installed as the app sent it, with its
     * access points and accessory.
     */
    @Test
    fun installJobFillsTheDeviceOverviewStepsAndCompletesTheSetup() {
        System.setProperty(WEBLAB_ALLOCATIONS, "KFB_INSTALL_ANDROID_MAKE_AND_MODEL_459664=T1")
        val job = signedInJob()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val d = ScreenDriver()
        screens = d
        val overview = d.open(addDevice(job))
        val screen: ActivityDeviceOverviewBinding = bindingOf(overview)
        assertEquals(app.getString(R.string.device_overview_network_connection), screen.rightIconCell4.getText().toString())
        assertEquals(listOf("Details", "Settings"), listOf(R.id.detailsHeader, R.id.settingsHeader).map { overview.findViewById<android.widget.TextView>(it).text.toString() })
        stage("overview")

        // network connection: ethernet, done
        screen.rightIconCell4.performClick()
        d.next(NetworkConnectionActivity::class.java)
        val net = d.current as NetworkConnectionActivity
        settle(net)
        assertEquals(app.getString(R.string.ethernet), bindingOf<ActivityNetworkConnectionBinding>(net).toggleCell.text.toString())
        net.vm<NetworkConnectionAbstractViewModel>().setChecked(true)
        clickable(bindingOf<ActivityNetworkConnectionBinding>(net).stickyButtonModule)!!.performClick()
        d.finished()
        stage("network connection")

        // access points: each port of the device, from the list
        shadowOf(overview).clearNextStartedActivities()
        screen.secondaryRightIconCell.performClick()
        d.next(AccessPointListActivity::class.java)
        val list = d.current
        d.waitFor { list.vm<AccessPointListAbstractViewModel>().getItems().value.orEmpty().isNotEmpty() }
        val items = list.vm<AccessPointListAbstractViewModel>().getItems().value!!.filterIsInstance<AccessPointListItem.AccessPointItem>()
        assertEquals(2, items.size)
        // each port's row shows on the screen, laid out within the list's height
        val rows = bindingOf<ActivityAccessPointListBinding>(list).recyclerView
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        items.forEach { item ->
            val label = app.getString(R.string.access_point_friendly_name_with_type, item.deviceFriendlyName, item.type?.displayName)
            d.waitFor { descendants(rows).any { it is android.widget.TextView && it.isShown && it.text.toString() == label && it.height > 0 && top(it) + it.height <= top(rows) + rows.height } }
        }
        items.forEachIndexed { position, item ->
            shadowOf(list).clearNextStartedActivities() // the screens the last one opened and the test answered itself
            list.vm<AccessPointListAbstractViewModel>().onAccessPointItemClicked(item, position)
            d.next(AccessPointDetailsNewInstallActivity::class.java)
            settle(d.current as AccessPointDetailsNewInstallActivity)
            val ap = d.current.vm<LeoAccessPointDetailsAbstractViewModel>()
            ap.saveEnabled.observeForever { }
            val cells: ActivityAccessPointDetailsBinding = bindingOf(d.current)
            assertEquals(app.getString(R.string.entrance_name_capitalized), cells.nameCell.getText().toString()) // the name cell's title
            if (ap.getAccessPointTypeValue() == AccessPointType.WIEGAND) assertEquals(app.getString(R.string.access_point_record_key_button), cells.detailCell.getText().toString())
            d.tap(app.getString(R.string.add_photo)) // the missing photo's area opens the photo screen, which answers with it
            d.answer(d.started(AddPhotoActivity::class.java), Intent().putExtra("image_uri", photoUri()))
            // the photo's place, as the location screen the photo opens answers it
            ap.setLocation(AccessPointLocation(47.6, -122.3, 5.0))
            ap.onNameChanged(if (position == 0) "Front Door" else "Back Door")
            if (ap.getAccessPointTypeValue() == AccessPointType.WIEGAND) ap.setRecordKeySucceeded()
            ap.onBackPressed() // the test unlock
            d.waitFor { ap.saveEnabled.value == true }
            d.tapView(R.id.topButton) // the new access point's Done saves it (the Wiegand key cell also reads Done)
            d.finished()
            stage("access point ${position}")
        }
        list.finish()
        d.finished()

        // installation details: where the device is and a photo per category
        shadowOf(overview).clearNextStartedActivities()
        screen.rightIconCell3.performClick()
        d.next(LeoInstallationDetailsActivity::class.java)
        settle(d.current as LeoInstallationDetailsActivity)
        val place = d.current.vm<InstallationDetailsAbstractViewModel>()
        val details: ActivityInstallationDetailsBinding = bindingOf(d.current)
        assertEquals(app.getString(R.string.continue_), details.stickyButton.text.toString())
        assertEquals(app.getString(R.string.location), details.iconValueCell2.getText().toString()) // the location cell's title
        assertEquals(app.getString(R.string.notes), details.iconValueCell.getText().toString()) // the notes cell's title
        assertEquals(listOf(app.getString(R.string.installation_details), app.getString(R.string.additional_notes)), listOf(R.id.installationDetailsHeader, R.id.additionalNotesHeader).map { d.current.findViewById<com.quarolor.android.safe.header.HeaderView>(it).titleText.toString() })
        place.setLocationName("Lobby")
        place.categoryCodeList.value.orEmpty().forEach { place.setCategoryImage(it.categoryCode!!, photoUri()) }
        place.onContinue()
        d.finished()
        stage("installation details")

        // access control system: make and model from the server's list
        shadowOf(overview).clearNextStartedActivities()
        d.waitFor { screen.rightIconCell.visibility == View.VISIBLE }
        screen.rightIconCell.performClick()
        d.next(LeoAccessControlSystemDetailsNewInstallActivity::class.java)
        val acsCells: ActivityAccessControlSystemDetailsBinding = bindingOf(d.current)
        assertEquals(app.getString(R.string.acs_make), acsCells.makeCell.getText().toString())
        val acs = d.current.vm<AccessControlSystemDetailsAbstractViewModel>()
        d.waitFor { (field(acs, "makeAndModelList") as List<*>).isNotEmpty() && field(acs, "deviceProgress") != null }
        acs.setSystemType(com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo("Acme", "X100")) // a custom one can be saved
        settle(d.current as LeoAccessControlSystemDetailsNewInstallActivity)
        assertTrue(acsCells.doneButton.isEnabled)
        acs.onMakePicked("DoorKing")
        acs.onModelPicked("1834")
        acs.onDoneClicked()
        d.finished()
        stage("access control system")

        // the job's progress holds the steps as the screens saved them
        val progress: InstallProgressRepository = GlobalContext.get().get()
        val device = progress.getJobProgress(job.id).subscribeOn(Schedulers.io()).blockingGet().deviceProgressList.single()
        assertTrue(device.networkConnectionProgress.useEthernet && device.networkConnectionProgress.dataCollectionStatus.isDone())
        assertEquals(setOf("Front Door", "Back Door"), device.accessPointsProgressList.map { it.accessPointName }.toSet())
        assertTrue(device.accessPointsProgressList.all { it.testUnlockSuccessful && it.recordKeySuccessful })

        // the setup button: the steps are done and the device is online
        d.waitFor { screen.stickyButton.isEnabled }
        shadowOf(overview).clearNextStartedActivities()
        d.tapMainButton()
        d.next(DeviceMountTypeActivity::class.java)
        d.current.vm<DeviceMountTypeViewModel>().selectMountType(DeviceMountType.METAL_BOX)
        // a metal box: the installer closes the call box first
        d.next(CloseCallBoxActivity::class.java)
        assertTrue(d.shows(app.getString(R.string.close_call_box_title)) && d.shows(app.getString(R.string.close_call_box_description)))
        d.tap(app.getString(R.string.close_call_box_confirm))
        tapMain(d, app.getString(R.string.done))
        d.finished()
        d.finished()
        stage("mount type")

        // the connectivity test runs on the server (its status polled every few seconds), then its result
        d.next(TestDeviceConnectivityActivity::class.java)
        repeat(4) { if (!d.current.isFinishing) runCatching { d.waitFor { d.current.isFinishing } } }
        d.finished()
        d.next(DeviceConnectivityTestResultActivity::class.java)
        assertEquals(app.getString(R.string.continue_), bindingOf<ActivityDeviceConnectivityTestResultBinding>(d.current).buttonModule.bottomText.toString())
        d.current.vm<DeviceConnectivityTestResultViewModel>().buttonClickListener.onClickAlternate() // continue
        d.finished()
        stage("connectivity test")

        // the device accessories: installation type, power source, no accessories
        d.next(DeviceAccessoryLandingActivity::class.java)
        d.tap("#item0")
        d.next(DeviceAccessoryInstallationTypeActivity::class.java)
        d.tap("#IconValueCellRadioItem:NET_NEW_SYSTEM")
        d.tap("#ContinueButton")
        d.finished()
        d.tap("#item1")
        d.next(DeviceAccessoryPowerSourceActivity::class.java)
        d.tap("#powerSourceType0")
        d.tap("#powerSourceLength0")
        d.tap("#SubmitButton")
        d.finished()
        d.tap("#item2")
        d.next(DeviceAccessoryListPickerActivity::class.java)
        d.tap("Mullion mount")
        val accessoryPhoto = d.started(AddPhotoComposeActivity::class.java)
        d.answer(accessoryPhoto, Intent().putExtra("image_uri", photoUri()).putExtra("payload", accessoryPhoto.getSerializableExtra("payload")))
        d.tap(app.getString(R.string.proceed))
        d.finished()
        d.tap("#SubmitButton")
        stage("accessories")

        // complete device setup: the device, its access points and photos at the server
        d.next(CompleteLeoDeviceSetupActivity::class.java)
        val setup = d.current.vm<CompleteDeviceSetupAbstractViewModel>()
        repeat(3) { if (setup.stateLiveData.value !is CompleteDeviceSetupAbstractViewModel.State.Success) runCatching { d.waitFor { setup.stateLiveData.value is CompleteDeviceSetupAbstractViewModel.State.Success } } }
        assertTrue("setup ended in ${setup.stateLiveData.value}", setup.stateLiveData.value is CompleteDeviceSetupAbstractViewModel.State.Success)
        d.tapMainButton() // proceed
        d.finished()
        d.finished()
        d.waitFor { overview.isFinishing }
        stage("complete device setup")

        val lams: LamsRepository = GlobalContext.get().get()
        val installed = lams.getDeviceById("acu-new-1", job.id, job.type).blockingGet().device
        assertEquals(DeviceStatus.INSTALLED, installed.status)
        assertEquals("Lobby", installed.deviceInstallationPlace)
        assertEquals(ConnectivityType.HARD_WIRED, installed.connectivityType)
        assertTrue(installed.images.orEmpty().isNotEmpty())
        assertEquals("DoorKing", installed.callbox?.make)
        assertEquals("1834", installed.callbox?.model)
        val aps = lams.getInstalledAccessPointsAtPropertySingle("prop-100", job.id, job.type).blockingGet().filter { it.acuId == "acu-new-1" }
        assertEquals(setOf("Front Door", "Back Door"), aps.map { it.accessPointName }.toSet())
        val accessories = lams.getAccessoriesByParentId(job.id, job.type, "acu-new-1").blockingGet().parentIdGroups.single().accessories
        assertEquals(listOf("ST_MULLION"), accessories.map { it.type })
        assertTrue(accessories.single().images.orEmpty().isNotEmpty())
    }

    /**
     * The job's last steps: the final test unlock of the property's access points, then the installation feedback,
     * after which the job is complete on the server and the flow reports success to the device list.
     */
    @Test
    fun installJobSignsOffAfterTheFinalTestUnlock() {
        val job = signedInJob()
        // the property's installed device was edited in this job (its edit screens record it so)
        GlobalContext.get().get<IPreferenceService>().addJobEditedDeviceId(job.id, "acu-installed-100")
        val finalSteps = open(FinalTestUnlockActivity::class.java, FinalTestUnlockActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), job))
        settle(finalSteps)
        val unlocks = finalSteps.vm<FinalTestUnlockViewModel>()
        val ports = unlocks.items.value.orEmpty()
        assertTrue(ports.isNotEmpty())
        ports.forEach { port ->
            unlocks.unlockPort(port.devicePort)
            settle(finalSteps)
            finalSteps.onPrimaryButtonClick(30196, port.devicePort) // "it opened"
        }
        stage("final test unlock")
        stage("ports: ${ports.map { it.testUnlockSuccessful }}")
        unlocks.navigateAfterFinalTest()
        var next: Intent? = null
        waitFor { shadowOf(finalSteps).nextStartedActivityForResult?.intent?.also { next = it } != null }
        stage("after final test unlock: ${next!!.component!!.className}")
        if (next!!.component!!.className == PocWalkThroughActivity::class.java.name) {
            val walkThrough = open(PocWalkThroughActivity::class.java, next!!)
            settle(walkThrough)
            shadowOf(finalSteps).receiveResult(next, Activity.RESULT_OK, null)
            waitFor { shadowOf(finalSteps).nextStartedActivityForResult?.intent?.also { next = it } != null }
        }
        assertEquals(InstallationFeedbackActivity::class.java.name, next!!.component!!.className)
        val feedback = open(InstallationFeedbackActivity::class.java, next!!)
        val stars: ActivityInstallationFeedbackBinding = bindingOf(feedback)
        stars.ratingView.findViewById<View>(R.id.fifthStar).performClick()
        waitFor { stars.stickyButton.isEnabled }
        clickable(stars.stickyButton)!!.performClick()
        waitFor { feedback.isFinishing }
        shadowOf(finalSteps).receiveResult(next, shadowOf(feedback).resultCode, null)
        waitFor { finalSteps.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(finalSteps).resultCode)
        val lams: LamsRepository = GlobalContext.get().get()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
    }

    /**
     * The POC sign-off after the final test unlock (its weblab allocated): the walk-through starts the test unlock
     * demo, whose unlock opens the door at the server; the contact info is confirmed at the server, the approver signs,
     * the signature is uploaded with the job, and the installation feedback completes the job.
     */
    @Test
    fun installJobSignsOffThroughThePocWalkThrough() {
        System.setProperty(WEBLAB_ALLOCATIONS, "KFB_INSTALL_ANDROID_POC_ENABLED_433577=T1")
        val job = signedInJob()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        GlobalContext.get().get<IPreferenceService>().addJobEditedDeviceId(job.id, "acu-installed-100")
        val d = ScreenDriver()
        screens = d
        val finalSteps = d.open(FinalTestUnlockActivity.createIntent(app, job)) as FinalTestUnlockActivity
        settle(finalSteps)
        val unlocks = finalSteps.vm<FinalTestUnlockViewModel>()
        unlocks.items.value.orEmpty().forEach { port ->
            unlocks.unlockPort(port.devicePort)
            settle(finalSteps)
            finalSteps.onPrimaryButtonClick(30196, port.devicePort) // "it opened"
        }
        tapMain(d, app.getString(R.string.continue_))
        d.next(PocWalkThroughActivity::class.java)
        d.tap(app.getString(R.string.poc_walk_through_start_demo))
        d.next(PocTestUnlockDemoActivity::class.java)
        val demo = d.current.vm<PocTestUnlockDemoViewModel>()
        demo.items.value.orEmpty().filterIsInstance<TestUnlockItem>().forEach { demo.startUnlock(it) }
        d.waitFor { demo.items.value.orEmpty().filterIsInstance<TestUnlockItem>().all { it.testUnlockStatus == TestUnlockStatus.SUCCESS } }
        tapMain(d, app.getString(R.string.continue_))
        d.next(PocContactInfoActivity::class.java)
        assertEquals(app.getString(R.string.poc_contact_email), bindingOf<com.amazon.kfb.install.databinding.ActivityPocContactInfoBinding>(d.current).emailCell.getText().toString()) // the cell's label
        d.tap(app.getString(R.string.poc_contact_info_confirm))
        d.finished()
        // the approver signs on the pad, then continues
        d.next(PocSignatureActivity::class.java)
        val pad = bindingOf<ActivityPocSignatureBinding>(d.current).signaturePad
        layOut(d.current.window.decorView)
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_MOVE to 220f, MotionEvent.ACTION_UP to 320f)
            .forEachIndexed { i, (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(0, 20L * i, action, x, 40f + 20 * i, 0)) }
        d.waitFor { d.current.vm<PocSignatureViewModel>().savingStatus.value == true }
        assertEquals(app.getString(R.string.continue_), bindingOf<ActivityPocSignatureBinding>(d.current).button.text.toString())
        bindingOf<ActivityPocSignatureBinding>(d.current).button.performClick()
        d.finished()
        d.next(PocUploadActivity::class.java)
        d.waitFor { d.current.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(d.current).resultCode) // stored at the S3 stand-in
        d.finished()
        d.finished() // the demo ends
        d.finished() // and the walk-through
        d.next(InstallationFeedbackActivity::class.java)
        d.tapView(R.id.fifthStar)
        d.tapMainButton()
        d.finished()
        d.waitFor { finalSteps.isFinishing }
        val lams: LamsRepository = GlobalContext.get().get()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, lams.getJob(job.id).blockingGet().status)
        val approver = serverJob(job.id).getAsJsonObject("approverContactInfo")
        assertEquals("+15550100100", approver.get("phoneNumber").asString)
        assertEquals("owner@example.com", approver.get("email").asString) // the contact info shows and sends the job's email as the email
    }

    /** The job as the LAMS stand-in holds it (the app's model reads no approver). */
    private fun serverJob(id: String): com.google.gson.JsonObject = serverGet("v1/jobs/$id").getAsJsonObject("job")

    /** What the LAMS stand-in answers at [path]. */
    private fun serverGet(path: String): com.google.gson.JsonObject {
        val http = java.net.URL("${System.getProperty(com.amazon.kfb.install.business.environment.EnvironmentManager.LAMS_URL_SETTING)}/$path").openConnection() as java.net.HttpURLConnection
        http.setRequestProperty("Authorization", "AWS4-HMAC-SHA256 Credential=test")
        return com.google.gson.JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
    }

    /**
     * A poor connectivity result's reset of the network settings: the result screen asks to confirm, the reset screen
     * clears the device's loci on the server and waits for it to be online again, and the result screen then asks
     * the overview to check the connectivity again (result 4). The device's one reset is used up: a second is refused.
     */
    @Test
    fun installJobResetsTheDeviceLociFromTheTestResult() {
        val job = signedInJob()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val result = open(DeviceConnectivityTestResultActivity::class.java,
            DeviceConnectivityTestResultActivity.createIntent(app, job, "acu-new-1", DeviceConnectivityTestStatus.FAILED, "CELLULAR"))
        val choices = descendants(result.window.decorView).filterIsInstance<VerticalButtonModule>().single()
        assertEquals(app.getString(R.string.device_connectivity_test_result_reset_network_settings), choices.topText.toString())
        result.vm<DeviceConnectivityTestResultViewModel>().buttonClickListener.onClickMain()
        val confirmRequest = shadowOf(result).nextStartedActivityForResult.intent
        val confirm = open(ConfirmClearLociActivity::class.java, confirmRequest)
        assertEquals(app.getString(R.string.confirm_clear_loci_button), bindingOf<ActivityConfirmClearLociBinding>(confirm).stickyButton.text.toString())
        clickable(bindingOf<ActivityConfirmClearLociBinding>(confirm).stickyButton)!!.performClick()
        waitFor { confirm.isFinishing }
        shadowOf(result).receiveResult(confirmRequest, shadowOf(confirm).resultCode, null)
        val resetRequest = shadowOf(result).nextStartedActivityForResult.intent
        val reset = open(ResetLociActivity::class.java, resetRequest)
        val resetting = reset.vm<ResetLociViewModel>().buttonLoadingState.also { it.observeForever { } }
        waitFor { resetting.value == LoadingState.SUCCESS } // cleared, and the device is online again
        reset.vm<ResetLociViewModel>().onRetryClicked() // its button, now "continue"
        waitFor { reset.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
        shadowOf(result).receiveResult(resetRequest, Activity.RESULT_OK, null)
        waitFor { result.isFinishing }
        assertEquals(4, shadowOf(result).resultCode)

        val again = open(DeviceConnectivityTestResultActivity::class.java,
            DeviceConnectivityTestResultActivity.createIntent(app, job, "acu-new-1", DeviceConnectivityTestStatus.FAILED, "CELLULAR"))
        again.vm<DeviceConnectivityTestResultViewModel>().buttonClickListener.onClickMain()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(again).nextStartedActivityForResult)
    }

    /**
     * A device that is offline (its last ping is old) cannot run the connectivity test: the server answers
     * DEVICE_OFFLINE, the SST device offline screen tells the installer, and its "got it" ends the test unfinished.
     */
    @Test
    fun installJobShowsTheSstDeviceOfflineScreenForAnOfflineDevice() {
        val job = signedInJob()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val d = ScreenDriver()
        screens = d
        val test = d.open(TestDeviceConnectivityActivity.createIntent(app, job, "acu-offline-1", AcuType.LEO_LITE, DeviceMountType.METAL_BOX))
        d.next(SstDeviceOfflineActivity::class.java)
        assertTrue(d.shows(app.getString(R.string.this_device_is_offline)) && d.shows(app.getString(R.string.how_to_tell_if_device_online)))
        tapMain(d, app.getString(R.string.got_it_all_caps))
        d.finished()
        d.waitFor { test.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(test).resultCode)
    }

    /**
     * A device with a weak signal fails the connectivity test on the server (weak signal strength), so its result
     * offers the reset; once its loci are cleared the test passes.
     */
    @Test
    fun installJobFailsTheConnectivityTestOfAWeakSignalDeviceUntilItsLociAreCleared() {
        val job = signedInJob("job-install-3")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        fun runTest(): Any? {
            val d = ScreenDriver()
            screens = d
            val test = d.open(TestDeviceConnectivityActivity.createIntent(app, job, "acu-weak-1", AcuType.LEO_LITE, DeviceMountType.METAL_BOX))
            repeat(4) { if (!test.isFinishing) runCatching { d.waitFor { test.isFinishing } } }
            return shadowOf(test).resultIntent?.getSerializableExtra("device_connectivity_test_status")
        }
        assertEquals(DeviceConnectivityTestStatus.FAILED, runTest())
        GlobalContext.get().get<LamsRepository>().clearDeviceLoci("acu-weak-1", job.id, job.type, false).blockingGet()
        assertEquals(DeviceConnectivityTestStatus.SUCCESS, runTest())
    }

    /**
     * A connectivity test that the server no longer finds while the screen polls it: the failed status request ends
     * the polling with the check status timed out dialog, whose OK ends the test as failed.
     */
    @Test
    fun installJobEndsTheConnectivityTestWhenItsStatusCannotBeRead() {
        val job = signedInJob("job-install-3")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val d = ScreenDriver()
        screens = d
        val test = d.open(TestDeviceConnectivityActivity.createIntent(app, job, "acu-weak-2", AcuType.LEO_LITE, DeviceMountType.METAL_BOX))
        val preferences = GlobalContext.get().get<IPreferenceService>()
        d.waitFor { preferences.getDeviceConnectivityInfo("acu-weak-2")?.testId != null }
        GlobalContext.get().get<LamsRepository>()
            .cancelDeviceConnectivityTest(job.id, job.type, preferences.getDeviceConnectivityInfo("acu-weak-2")!!.testId!!).blockingAwait()
        d.waitFor { d.shows(app.getString(R.string.check_status_timeout_dialog_title)) }
        d.tap(app.getString(R.string.ok))
        d.waitFor { test.isFinishing }
        assertEquals(DeviceConnectivityTestStatus.FAILED, shadowOf(test).resultIntent?.getSerializableExtra("device_connectivity_test_status"))
    }

    /**
     * A reset of the network settings of a device that stays offline: the loci are cleared at the server, but no poll
     * through the reboot time the server gives finds the device online, so the reboot timed out screen shows; its
     * "got it" ends the reset unfinished. The reboot wait runs on a test clock (its polls are 15 s apart).
     */
    @Test
    fun installJobShowsRebootTimedOutWhenTheDeviceStaysOfflineAfterTheReset() {
        val job = signedInJob()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val d = ScreenDriver()
            screens = d
            d.open(DeviceConnectivityTestResultActivity.createIntent(app, job, "acu-offline-1", DeviceConnectivityTestStatus.FAILED, "CELLULAR"))
            d.tap(app.getString(R.string.device_connectivity_test_result_reset_network_settings))
            d.next(ConfirmClearLociActivity::class.java)
            assertTrue(d.shows(app.getString(R.string.confirm_clear_loci_description)))
            tapMain(d, app.getString(R.string.confirm_clear_loci_button))
            d.finished()
            d.next(ResetLociActivity::class.java)
            val reset = d.current
            assertTrue(d.shows(app.getString(R.string.reset_loci_clearing)) && d.shows(app.getString(R.string.reset_loci_restarting)))
            d.waitFor { clock.advanceTimeBy(15, TimeUnit.SECONDS); shadowOf(reset).peekNextStartedActivityForResult() != null }
            assertTrue(serverGet("v1/devices/acu-offline-1").getAsJsonObject("device").get("lociCleared").asBoolean)
            d.next(RebootTimedOutActivity::class.java)
            assertTrue(d.shows(app.getString(R.string.how_to_tell_if_device_online)))
            tapMain(d, app.getString(R.string.got_it_all_caps))
            d.finished()
            d.waitFor { reset.isFinishing }
            assertEquals(Activity.RESULT_CANCELED, shadowOf(reset).resultCode)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /**
     * The overview of a device whose firmware is behind the target: the OTA weblab gates the update, and with its
     * default treatment the overview shows updates disabled and starts none (the server keeps the firmware).
     */
    @Test
    fun installJobShowsTheDeviceOtaStatus() {
        val job = signedInJob()
        val overview = open(DeviceOverviewActivity::class.java, addDevice(job, "G0A1234567890002"))
        val state = overview.vm<DeviceOverviewAbstractViewModel>()
        waitFor { state.otaState.value is DeviceOtaState.UpdatesDisabled }
        val lams: LamsRepository = GlobalContext.get().get()
        assertEquals("6.2.0", lams.getDeviceFirmwareVersionSingle("acu-new-2", job.id, job.type).blockingGet().currentFirmwareVersion)
    }

    /**
     * A service job replaces the property's installed device: the pre-swap checks that the edit overview's replace
     * cell opens (the device being replaced and the new one, typed on the scan screens), each access point is test
     * unlocked through the new device, the swap at the server leaves the new device to verify (NEED_VERIFY), and the
     * post-swap checks (access points, network connection, access control system, installation details with the new
     * device's photo) save it installed, and the device list and the new device's overview open again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the category photo screen shows the photo
    fun serviceJobReplacesADeviceThroughThePreAndPostSwapChecks() {
        System.setProperty(WEBLAB_ALLOCATIONS, "KFB_INSTALL_ANDROID_MAKE_AND_MODEL_459664=T1")
        val job = signedInJob("job-service-1")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // the camera allowed: the scan screens ask for it otherwise
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val lams: LamsRepository = GlobalContext.get().get()
        val d = ScreenDriver()
        screens = d
        // the overview of the property's installed device (as its row in the job's device list opens it): its replace cell
        val overview = d.open(DeviceOverviewActivity.createIntent(app, job, "acu-installed-1", "G0A1234567890010", JobAction.EDIT_INSTALLATION))
        val cells: ActivityDeviceOverviewBinding = bindingOf(overview)
        d.waitFor { cells.iconValueCell5.visibility == View.VISIBLE }
        d.waitFor { d.shows("G0A1234567890010") } // its serial number cell
        cells.iconValueCell5.performClick()
        // pre-swap: the device being replaced, after a pause the new one
        d.next(PreSwapCheckDeviceConnectActivity::class.java)
        assertTrue(d.shows(app.getString(R.string.preswap_check_device_connect_title)))
        tapMain(d, app.getString(R.string.continue_))
        scanByHand(d, "G0A1234567890010")
        scanByHand(d, "G0A1234567890003")
        d.next(PreSwapCheckAccessPointActivity::class.java)
        val check = d.current.vm<PreSwapCheckAccessPointViewModel>()
        d.waitFor { check.getItems().value.orEmpty().isNotEmpty() }
        val item = check.getItems().value!!.single() as AccessPointListItem.AccessPointItem
        check.onAccessPointItemClicked(item, 0)
        stage("replace: access point check")

        // the access point's test unlock through the new device, with its photo as the server holds it (handed on as an
        // app resource: Robolectric's image decoder decodes no file URI for an ImageView)
        d.waitFor { shadowOf(d.current).peekNextStartedActivityForResult() != null }
        val unlockRequest = shadowOf(d.current).peekNextStartedActivityForResult().intent
        assertTrue(unlockRequest.getParcelableExtra<Uri>("image_uri") != null)
        unlockRequest.putExtra("image_uri", photoUri())
        d.next(PreSwapAccessPointTestUnlockActivity::class.java)
        val unlock = d.current.vm<LeoAccessPointDetailsAbstractViewModel>()
        unlock.saveEnabled.observeForever { }
        d.waitFor { unlock.imageUriData.value != null }
        d.tap(app.getString(R.string.test_unlock_dialog_title)) // the test unlock, at the server
        d.waitFor { unlock.saveEnabled.value == true }
        d.tap(app.getString(R.string.test_unlock_positive_button_label))
        tapMain(d, app.getString(R.string.done))
        d.finished()
        stage("replace: test unlock")

        // the swap, confirmed; the new device waits for its checks
        tapMain(d, app.getString(R.string.replace_device))
        d.tap(app.getString(R.string.continue_))
        d.tap(app.getString(R.string.ok))
        d.started(PostSwapAccessPointsVerificationActivity::class.java)
        assertEquals(DeviceStatus.NEED_VERIFY, lams.getDeviceById("acu-new-3", job.id, job.type).blockingGet().device.status)
        assertEquals(DeviceStatus.NOT_INSTALLED, lams.getDeviceById("acu-installed-1", job.id, job.type).blockingGet().device.status)
        stage("replace: swapped")

        // post-swap checks: the access point list's continue opens the network connection check (the list itself is not
        // opened here: it shows the server's photos from files, which Robolectric's image decoder does not decode)
        d.open(PostSwapNetworkConnectionVerificationActivity.createIntent(app, job, "G0A1234567890003", "acu-new-3"))
        settle(d.current as PostSwapNetworkConnectionVerificationActivity)
        val network = bindingOf<ActivityNetworkConnectionBinding>(d.current)
        assertEquals(app.getString(R.string.anything_changed_about_network_connection), network.descriptionArea.getText().toString())
        tapMain(d, app.getString(R.string.continue_))
        d.next(PostSwapACSVerificationActivity::class.java)
        val acs = d.current.vm<AccessControlSystemDetailsAbstractViewModel>()
        d.waitFor { (field(acs, "makeAndModelList") as List<*>).isNotEmpty() && field(acs, "device") != null }
        acs.onMakePicked("DoorKing")
        d.started(BasicLongListPickerActivity::class.java) // the model picker, answered as its pick
        acs.onModelPicked("1834")
        acs.onDoneClicked()
        d.next(PostSwapLeoInstallationDetailsVerificationActivity::class.java)
        val details = d.current as PostSwapLeoInstallationDetailsVerificationActivity
        settle(details)
        stage("replace: post-swap installation details")

        // the new device's mandatory photo (none at the server yet), uploaded from its category screen; then continue
        val place = details.vm<InstallationDetailsAbstractViewModel>()
        d.waitFor { place.categoryCodeList.value.orEmpty().isNotEmpty() }
        place.onImageClicked(place.categoryCodeList.value!!.first { it.isMandatory })
        d.next(CategoryImageActivity::class.java)
        d.current.vm<CategoryImageAbstractViewModel>().selectImage(photoUri()) // as the gallery hands it on
        d.tapMainButton()
        val consent = app.getString(R.string.user_consent_on_installation_details_image_update_title)
        d.waitFor { d.current.isFinishing || d.shows(consent) }
        if (!d.current.isFinishing) d.tap(app.getString(R.string.ok))
        d.finished()
        shadowOf(details).clearNextStartedActivities() // the screens started so far, which the driver has opened
        tapMain(d, app.getString(R.string.continue_))
        d.waitFor { shadowOf(details).peekNextStartedActivity() != null }
        // the device list (its CLEAR_TOP closes the checks) and the new device's overview over it
        val reopened = List(2) { shadowOf(details).nextStartedActivity.component!!.className }.toSet()
        assertEquals(setOf(DeviceListActivity::class.java.name, DeviceOverviewActivity::class.java.name), reopened)
        val installed = serverGet("v1/devices/acu-new-3").getAsJsonObject("device") // the app's repository caches the device
        assertEquals("INSTALLED", installed.get("status").asString)
        assertEquals("DoorKing", installed.getAsJsonObject("callbox").get("make").asString)
        assertTrue(installed.getAsJsonArray("images").size() > 0)
        stage("replace: installed")
    }
}
