/*
 * Shows one job's details and turns the view model's decisions into screens, dialogs and location
 * requests. Clicks on the buttons, cells and contact icons go to JobDetailViewModel, which posts
 * one-shot events; handleJobDetailEvent maps each event type to a started activity, a dialog or a
 * location request. Location access is handed to LocationRequestHelper: a grant starts location
 * updates, a refusal asks the view model for a confirmation, and the first fix goes to the view
 * model before updates stop. Results from launched screens pass through handleActivityResult under
 * private request codes, and a successful device-list or access-point-list result closes this
 * screen.
 */
package com.amazon.kfb.install.activityflows.jobs.jobdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity
import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxReplaceCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxTroubleshootCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.errorscreens.LockboxNfcNotDetectedActivity
import com.amazon.kfb.install.activityflows.lockbox.service.selectoption.LockboxServiceSelectOptionActivity
import com.amazon.kfb.install.activityflows.pictormini.accesspointpicker.PictorMiniAccessPointPickerActivity
import com.amazon.kfb.install.activityflows.pictormini.completedevicesetup.PictorMiniCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.pictormini.markjobcompleteinfo.PictorMiniPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.activityflows.pictormini.nfccheck.PictorMiniDirectoryValidationIntroActivity
import com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker.PictorPlusAccessPointPickerActivity
import com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup.PictorPlusCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyUnableToStartJobCallSupportActivity
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup.CompleteVcPlateDeviceSetupActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo.BasicNfcNotEnabledActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo.VcNfcNotDetectedActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo.VcPleaseDeprovisionDeviceFirstActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.VcNfcSecondCheckIntroActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.testconnection.VirtualCallboxTestConnectionActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.getBadge
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.databinding.ActivityJobDetailBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.location.ILocationService
import com.amazon.kfb.install.service.permission.IPermissionService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class JobDetailActivity : LeoAbstractXmlBaseActivity<ActivityJobDetailBinding>(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    override val layoutId: Int = R.layout.activity_job_detail

    override val logTag = "JobDetailActivity"

    private val permissionService: IPermissionService by inject()
    private val locationService: ILocationService by inject()
    private val preferenceService: IPreferenceService by inject()

    /**
     * Both callbacks run this activity's own methods. A grant leads to onLocationAvailable, which
     * requests updates, and a refusal leads to onLocationUnavailable, which falls back to asking
     * the view model for a location confirmation.
     */
    private val locationRequestHelper = LocationRequestHelper(
        activity = this,
        locationService = locationService,
        permissionService = permissionService,
        preferenceService = preferenceService,
        onLocationPermissionGranted = { onLocationAvailable() },
        onLocationPermissionNotAllowed = { onLocationUnavailable() }
    )

    /**
     * The view model gets the whole extras Bundle that createIntent filled, with the job under
     * "job". An empty Bundle is passed when there are no extras, so the parameter is never null.
     */
    override val viewModel: JobDetailViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * All four launchers are registered as fields, during construction, because the Activity
     * Result API requires registration before the activity is started. Each callback tags its
     * result with its own request code so that one switch in handleActivityResult serves them all.
     */
    private val deviceListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFinishingResult(it)
        }

    private val accessPointListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onJobCompletedResult(it)
        }

    private val propertyTypeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPropertyTypeResult(it)
        }

    private val nfcNotDetectedLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onNfcNotDetectedResult(it)
        }

    /**
     * Progress is switched on before updates are requested. locationCallback switches it off again
     * once the first fix arrives.
     */
    private fun onLocationAvailable() {
        viewModel.setInProgress(true)
        locationService.requestLocationUpdates(locationCallback)
    }

    private fun onLocationUnavailable() {
        viewModel.showLocationConfirmation()
    }

    /**
     * Results from DeviceListActivity are tagged REQUEST_CODE_LEO_DEVICE_LIST. An OK result there
     * finishes this screen.
     */
    private fun onFinishingResult(activityResult: ActivityResult) {
        handleActivityResult(
            REQUEST_CODE_LEO_DEVICE_LIST,
            activityResult.resultCode,
            activityResult.data
        )
    }

    private fun onPropertyTypeResult(activityResult: ActivityResult) {
        handleActivityResult(
            REQUEST_CODE_PROPERTY_TYPE,
            activityResult.resultCode,
            activityResult.data
        )
    }

    /**
     * Results from the virtual callbox access point list are tagged
     * REQUEST_CODE_VC_ACCESS_POINT_LIST and are treated the same way as a finished device list.
     */
    private fun onJobCompletedResult(activityResult: ActivityResult) {
        handleActivityResult(
            REQUEST_CODE_VC_ACCESS_POINT_LIST,
            activityResult.resultCode,
            activityResult.data
        )
    }

    private fun onNfcNotDetectedResult(activityResult: ActivityResult) {
        handleActivityResult(
            REQUEST_CODE_VC_BASIC_NFC_NOT_DETECTED,
            activityResult.resultCode,
            activityResult.data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar title comes from the job's type, read from the job that the view model built
        // out of the intent extras.
        setUpToolbar(binding.jobDetailsToolbar, viewModel.getJob().type.getToolbarTitle(this))

        // Passes a function reference rather than a computed value, so the view model can read the
        // adapter state at the moment it asks, not the state at creation.
        viewModel.setNfcStatusProvider(::getNfcStatus)

        binding.pocContactCell.rightIconClickListener = View.OnClickListener { onPrimaryIconClick(it) }
        binding.pocContactCell.additionalRightIconClickListener = View.OnClickListener { onAdditionalIconClick(it) }

        // The main button lets the view model check NFC and choose the next screen. The alternate
        // button first shows the at-location dialog with REQUEST_CODE_PLEASE_DEPROVISION_FIRST,
        // and only its Proceed button calls handleInProgressJob, in onPrimaryButtonClick.
        binding.actionButtons.setOnClickListener(object :
            VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickMain() {
                viewModel.checkNfcAndNavigate()
            }

            override fun onClickAlternate() {
                showLocationConfirmationDialog(REQUEST_CODE_PLEASE_DEPROVISION_FIRST)
            }
        })

        // A tag is added to the address field only when the job has a type and that type yields a
        // badge. Otherwise the field is left without one.
        viewModel.getJob().type?.getBadge(this)?.let { chip ->
            binding.addressField.addTag(chip)
        }

        binding.accessPointCell.setOnClickListener { onPrimaryActionClick(it) }
        binding.deviceCell.setOnClickListener { onSecondaryActionClick(it) }

        // Observation starts last, after the NFC provider and all listeners are in place. An event
        // delivered at once can therefore already use them.
        observeJobDetailEvents()
    }

    /**
     * Builds the status from the default adapter. A device without NFC gives exists=false and
     * enabled=false. A device with NFC switched off gives exists=true and enabled=false. Only an
     * adapter that reports isEnabled gives true for both.
     */
    private fun getNfcStatus(): JobDetailViewModel.NfcStatus {
        val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(this)

        val nfcDoesExist = nfcAdapter != null
        val nfcIsEnabled = nfcAdapter?.isEnabled ?: false

        return JobDetailViewModel.NfcStatus(
            exists = nfcDoesExist,
            enabled = nfcIsEnabled
        )
    }

    /**
     * The message icon on the contact cell sends an SMS to the point of contact. When the view
     * model has no phone number, a dialog says so instead.
     */
    private fun onPrimaryIconClick(icon: View?) {
        val phoneNumber = viewModel.pocPhoneNumber
        when {
            phoneNumber != null -> sendSms(phoneNumber)
            else -> showPhoneNumberNotAvailableDialog()
        }
    }

    /**
     * The additional icon dials the same number and uses the same fallback dialog when no number
     * is known.
     */
    private fun onAdditionalIconClick(icon: View?) {
        val phoneNumber = viewModel.pocPhoneNumber
        when {
            phoneNumber != null -> dialPhoneNumber(phoneNumber)
            else -> showPhoneNumberNotAvailableDialog()
        }
    }

    /**
     * The access point cell toggles the expanded state, while the device cell toggles detail
     * visibility. Both states live in the view model, not in the views.
     */
    private fun onPrimaryActionClick(icon: View?) {
        viewModel.toggleExpanded()
    }

    private fun onSecondaryActionClick(icon: View?) {
        viewModel.toggleDetailsVisible()
    }

    /**
     * Dialog ids are the request codes passed to showBasicDialog. Proceed on the location dialog
     * starts the job. Proceed on the dialog from the alternate button hands an in-progress job to
     * the view model. Any other id falls through with no action.
     */
    override fun onPrimaryButtonClick(requestCode: Int, payload: Serializable?) {
        when (requestCode) {
            REQUEST_CODE_REQUESTING_CURRENT_LOCATION -> viewModel.startJobAndNotify()
            REQUEST_CODE_PLEASE_DEPROVISION_FIRST -> viewModel.handleInProgressJob()
        }
    }

    /**
     * Cancel on any dialog from this screen triggers nothing here.
     */
    override fun onSecondaryButtonClick(requestCode: Int, payload: Serializable?) {
    }

    /**
     * The base class handles the result first. The helper then sees every permission result and
     * can react to the location request it made.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only results from startActivityForResult calls arrive here, such as ones the helper may
     * start. The four launchers above deliver theirs through their own callbacks instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        locationRequestHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The base class is told about every result, but only RESULT_OK acts here. For example, a
     * cancelled property type screen leaves the job unchanged. OK from the NFC-not-detected screen
     * moves to unable-to-complete. OK from either completion list finishes this activity and
     * returns to the job list.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_VC_BASIC_NFC_NOT_DETECTED -> navigateToUnableToComplete()

                REQUEST_CODE_LEO_DEVICE_LIST,
                REQUEST_CODE_VC_ACCESS_POINT_LIST -> {
                    LogUtils.instance.logInfoWithTag(logTag, "Job completed, returning to job list.")
                    finish()
                }

                REQUEST_CODE_PROPERTY_TYPE -> {
                    if (data != null) {
                        // The extra "property_type" is required on an OK result with data, and the
                        // non-null assertion throws if it is missing. An OK result with no data at
                        // all is ignored.
                        viewModel.onPropertyTypeSelected(data.getStringExtra("property_type")!!)
                    }
                }
            }
        }
    }

    private fun stopLocationUpdates() {
        locationService.removeLocationUpdates(locationCallback)
    }

    /**
     * Updates are removed before destruction so the callback cannot reach the view model after the
     * activity is gone.
     */
    override fun onDestroy() {
        stopLocationUpdates()
        super.onDestroy()
    }

    /**
     * Updates are stopped before anything else, so only one fix is used per request. The first
     * location in the result is handed to the view model, and then the progress indicator set in
     * onLocationAvailable is cleared.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            stopLocationUpdates()
            val currentTechLocation: Location = locationResult.locations.first()
            viewModel.onTechLocationUpdated(currentTechLocation)
            viewModel.setInProgress(false)
        }
    }

    private fun observeJobDetailEvents() {
        viewModel.events.observe(this) {
            handleJobDetailEvent(it)
        }
    }

    /**
     * Each event is read through getEventIfNotHandled, and a null result skips the dispatch, so an
     * event that was already handled is not acted on again, for example when observation restarts.
     * Location events either run the permission flow or show the at-location dialog whose Proceed
     * starts the job.
     */
    private fun handleJobDetailEvent(event: Event<JobDetailEventType>) {
        event.getEventIfNotHandled()?.let {
            when (it) {
                is JobDetailEventType.NavigateToAccessPointList -> openAccessPointList()
                is JobDetailEventType.NavigateToDeviceList -> openDeviceList()
                is JobDetailEventType.NavigateToPropertyType -> openPropertyType()
                is JobDetailEventType.NavigateToNewAccessPointCreation -> startNewAccessPointCreation()
                is JobDetailEventType.NavigateToNfcNotEnabled -> showNfcNotEnabled()
                is JobDetailEventType.NavigateToPleaseProvisionDeviceFirst -> startPleaseDeprovisionDeviceFirst()
                is JobDetailEventType.NavigateToUnableToComplete -> navigateToUnableToComplete()
                is JobDetailEventType.NavigateToPictorMiniCds -> startPictorMiniCompleteDeviceSetup()
                is JobDetailEventType.NavigateToPictorMiniCdsComplete -> startPictorMiniCompletionFlow()
                is JobDetailEventType.NavigateToPictorMiniAccessPointPicker -> startPictorMiniAccessPointPicker()
                is JobDetailEventType.NavigateToPictorPlusCds -> startPictorPlusCompleteDeviceSetup()
                is JobDetailEventType.NavigateToPictorPlusAccessPointPicker -> startPictorPlusAccessPointPicker()
                is JobDetailEventType.NavigateToInstallationLockboxCds -> startLockboxCompleteDeviceSetup()
                is JobDetailEventType.NavigateToReplacementLockboxCds -> startLockboxReplaceCompleteDeviceSetup()
                is JobDetailEventType.NavigateToTroubleshootLockboxCds -> startLockboxTroubleshoot()
                is JobDetailEventType.NavigateToLockboxServiceSelectOption -> startLockboxServiceSelectOption()
                is JobDetailEventType.NavigateToLockboxChecklist -> startLockboxChecklist()
                is JobDetailEventType.NavigateToVcPlateCds -> startCompleteVcPlateDeviceSetup()
                is JobDetailEventType.NavigateToVcServiceDeviceInfo -> startVcServiceDeviceInfo()
                is JobDetailEventType.NavigateToNfcDoesNotExist -> showNfcNotDetected()
                is JobDetailEventType.NavigateToVcSiteSurvey -> startSiteSurveyCheckList(it.accessPoint)
                is JobDetailEventType.NavigateToSecondNfcScan -> startSecondNfcScan()
                is JobDetailEventType.NavigateToStepAfterAvcPlateDsnScan -> startVcBeforeWeStart()
                is JobDetailEventType.ErrorOutOfAllowedStartTime -> showOutOfAllowedStartTimeDialog()
                is JobDetailEventType.ErrorUnableToStartJobCallSupport -> startCallSupport()
                is JobDetailEventType.RequestTechCurrentLocation -> locationRequestHelper.ensureLocationAccess()
                is JobDetailEventType.LocationConfirmationRequired -> showLocationConfirmationDialog(
                    REQUEST_CODE_REQUESTING_CURRENT_LOCATION
                )
            }
        }
    }

    private fun navigateToUnableToComplete() {
        launchUnableToComplete(viewModel.getJob())
    }

    private fun startPleaseDeprovisionDeviceFirst() {
        startActivity(VcPleaseDeprovisionDeviceFirstActivity.createIntent(this))
    }

    private fun openAccessPointList() {
        openAccessPointListFlow()
    }

    private fun openDeviceList() {
        openDeviceListFlow()
    }

    /**
     * The device list opens only after the view model's jobCompletable finishes on the schedulers
     * set by the shared transformer. If it fails, the error is logged and no screen opens. The
     * subscription goes into disposables, which the base class holds.
     */
    private fun openDeviceListFlow() {
        val creationError = ::logDeviceListCreationError
        disposables.add(
            viewModel.jobCompletable
                .compose(Transformers.completableTransformer())
                .subscribe(
                    { launchDeviceList() },
                    creationError
                )
        )
    }

    /**
     * Works like openDeviceListFlow but opens the virtual callbox access point list once
     * jobCompletable completes, and logs through logJobProgressCreationError on failure.
     */
    private fun openAccessPointListFlow() {
        val creationError = ::logJobProgressCreationError
        disposables.add(
            viewModel.jobCompletable
                .compose(Transformers.completableTransformer())
                .subscribe(
                    { launchVirtualCallboxAccessPointList() },
                    creationError
                )
        )
    }

    private fun logJobProgressCreationError(t: Throwable) {
        LogUtils.instance.logSevere(
            logTag,
            "An error occurred during JobProgress creation",
            t
        )
    }

    private fun logDeviceListCreationError(t: Throwable) {
        LogUtils.instance.logSevere(
            logTag,
            "An error occurred during JobProgress creation",
            t
        )
    }

    /**
     * Launched through deviceListLauncher so that its OK result can close this screen.
     */
    private fun launchDeviceList() {
        deviceListLauncher.launch(DeviceListActivity.createIntent(this, viewModel.getJob()))
    }

    private fun launchVirtualCallboxAccessPointList() {
        accessPointListLauncher.launch(
            VirtualCallboxAccessPointListActivity.createIntent(this, viewModel.getJob())
        )
    }

    /**
     * Launched for a result: the chosen type comes back under "property_type" and is passed to
     * onPropertyTypeSelected.
     */
    private fun openPropertyType() {
        propertyTypeLauncher.launch(PropertyTypeActivity.createIntent(this, viewModel.getJob()))
    }

    private fun showNfcNotEnabled() {
        startActivity(BasicNfcNotEnabledActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startNewAccessPointCreation() {
        startActivity(AccessPointNameListActivity.createIntent(this, viewModel.getJob()))
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Proceed or Cancel. Its message is
     * the property name and the address on two lines. The request code passed in becomes the
     * dialog id, and onPrimaryButtonClick later switches on it.
     */
    private fun showLocationConfirmationDialog(verificationReqCode: Int) {
        showBasicDialog(
            title = getString(R.string.please_ensure_at_location),
            message = "${viewModel.propertyName}\n${viewModel.addressText}",
            primaryButtonText = getString(R.string.proceed),
            secondaryButtonText = getString(R.string.cancel),
            iconRes = R.drawable.ic_info_outline,
            id = verificationReqCode,
            cancelable = false
        )
    }

    /**
     * A warning-styled dialog with only a primary button. It is shown with no id argument, so its
     * outcome is not tied to either branch of onPrimaryButtonClick.
     */
    private fun showOutOfAllowedStartTimeDialog() {
        showBasicDialog(
            title = getString(R.string.jobdetails_outofallowedstarttime_title),
            message = getString(R.string.jobdetails_outofallowedstarttime_message),
            primaryButtonText = getString(R.string.jobdetails_outofallowedstarttime_primarybutton_text),
            iconRes = R.drawable.warning,
            iconColorResId = R.color.safe_negative_base
        )
    }

    private fun showPhoneNumberNotAvailableDialog() {
        showBasicDialog(
            title = getString(R.string.phone_number_not_available),
            primaryButtonText = getString(R.string.ok)
        )
    }

    private fun startLockboxCompleteDeviceSetup() {
        startActivity(LockboxCompleteDeviceSetupActivity.newIntent(this, viewModel.getJob()))
    }

    private fun startLockboxReplaceCompleteDeviceSetup() {
        startActivity(LockboxReplaceCompleteDeviceSetupActivity.newIntent(this, viewModel.getJob()))
    }

    private fun startLockboxTroubleshoot() {
        startActivity(LockboxTroubleshootCompleteDeviceSetupActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startLockboxServiceSelectOption() {
        startActivity(LockboxServiceSelectOptionActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startLockboxChecklist() {
        startActivity(LockboxChecklistActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startCompleteVcPlateDeviceSetup() {
        startActivity(CompleteVcPlateDeviceSetupActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startVcServiceDeviceInfo() {
        startActivity(VcServiceDeviceInfoActivity.createIntent(this, viewModel.getJob()))
    }

    /**
     * The access point carried by the NavigateToVcSiteSurvey event is passed on as is and may be
     * null, together with the job and the property name.
     */
    private fun startSiteSurveyCheckList(accessPoint: AccessPoint?) {
        startActivity(
            SiteSurveyCheckListActivity.createIntent(
                this,
                viewModel.getJob(),
                viewModel.propertyName,
                accessPoint
            )
        )
    }

    private fun startPictorMiniCompleteDeviceSetup() {
        startActivity(PictorMiniCompleteDeviceSetupActivity.createIntent(this, viewModel.getJob()))
    }

    /**
     * A view model flag picks the next step after setup. When directory validation is on, the
     * validation intro opens; when it is off, the pre-installation feedback info opens.
     */
    private fun startPictorMiniCompletionFlow() {
        if (viewModel.isPictorMiniDirectoryValidationEnabled) {
            startActivity(
                PictorMiniDirectoryValidationIntroActivity.createIntent(this, viewModel.getJob())
            )
        } else {
            startActivity(
                PictorMiniPreInstallationFeedbackInfoActivity.createIntent(this, viewModel.getJob())
            )
        }
    }

    private fun startPictorMiniAccessPointPicker() {
        startActivity(PictorMiniAccessPointPickerActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startPictorPlusCompleteDeviceSetup() {
        startActivity(PictorPlusCompleteDeviceSetupActivity.createIntent(this, viewModel.getJob()))
    }

    private fun startPictorPlusAccessPointPicker() {
        startActivity(PictorPlusAccessPointPickerActivity.createIntent(this, viewModel.getJob()))
    }

    /**
     * The wallcall directory validation flag decides the next step. When it is on, the second NFC
     * check intro opens; when it is off, the flow goes straight to the connection test.
     */
    private fun startSecondNfcScan() {
        if (viewModel.isWallcallDirectoryValidationEnabled) {
            startActivity(VcNfcSecondCheckIntroActivity.createIntent(this, viewModel.getJob()))
        } else {
            startActivity(VirtualCallboxTestConnectionActivity.createIntent(this, viewModel.getJob()))
        }
    }

    /**
     * The acuId and dsn must already be set in the view model when this event is posted. The
     * non-null assertions throw otherwise.
     */
    private fun startVcBeforeWeStart() {
        startActivity(
            VirtualCallboxBeforeWeStartActivity.createIntent(
                this,
                job = viewModel.getJob(),
                acuId = viewModel.acuId!!,
                dsn = viewModel.dsn!!
            )
        )
    }

    private fun startCallSupport() {
        startActivity(SiteSurveyUnableToStartJobCallSupportActivity.createIntent(this))
    }

    /**
     * Installation and service lockbox jobs get the lockbox screen labelled with their job type,
     * and every other type gets the virtual callbox screen. All three go through
     * nfcNotDetectedLauncher, so an OK result from any of them leads to unable-to-complete.
     */
    private fun showNfcNotDetected() {
        when (viewModel.getJob().type) {
            JobType.INSTALL_LOCKBOX ->
                nfcNotDetectedLauncher.launch(
                    LockboxNfcNotDetectedActivity.createIntent(
                        this,
                        R.string.lockbox_job_type_installation
                    )
                )

            JobType.SERVICE_LOCKBOX ->
                nfcNotDetectedLauncher.launch(
                    LockboxNfcNotDetectedActivity.createIntent(
                        this,
                        R.string.lockbox_job_type_service
                    )
                )

            else ->
                nfcNotDetectedLauncher.launch(VcNfcNotDetectedActivity.createIntent(this))
        }
    }

    /**
     * The four launcher codes only label results inside handleActivityResult, and the two dialog
     * codes only travel as dialog ids to onPrimaryButtonClick. Each code must stay distinct from
     * the others in its group.
     */
    companion object {
        private const val REQUEST_CODE_VC_BASIC_NFC_NOT_DETECTED = 48186
        private const val REQUEST_CODE_PROPERTY_TYPE = 48187
        private const val REQUEST_CODE_LEO_DEVICE_LIST = 48189
        private const val REQUEST_CODE_VC_ACCESS_POINT_LIST = 48199
        private const val REQUEST_CODE_REQUESTING_CURRENT_LOCATION = 30197
        private const val REQUEST_CODE_PLEASE_DEPROVISION_FIRST = 30199

        /**
         * Other screens start this one with the job under "job". That extras Bundle is what the
         * view model receives at creation.
         */
        fun createIntent(context: Context, job: Job) =
            Intent(context, JobDetailActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
