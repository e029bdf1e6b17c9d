/*
 * Shows one device of an installation job and turns the device events from its view model into
 * screen launches, butter bars and dialogs. The view model is chosen by the install type extra
 * that createIntent sets, and Koin receives the whole intent extras bundle as its parameter.
 * Connectivity and OTA state are refreshed on every resume and on pull-to-refresh. Two activity
 * result launchers carry results back: a successful device setup finishes this screen, and a
 * chosen mount type goes to the view model. Removing a device needs a confirmation dialog whose
 * primary button saves the job and then finishes the screen.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall.LeoAccessControlSystemDetailsEditInstallActivity
import com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.newinstall.LeoAccessControlSystemDetailsNewInstallActivity
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.leo.CompleteLeoDeviceSetupActivity
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryLandingActivity
import com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeActivity
import com.amazon.kfb.install.activityflows.deviceoverview.connectivity.DeviceConnectivityAbstractViewModel
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaAbstractActivity
import com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectActivity
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityDeviceOverviewBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Device overview screen built on the OTA base activity, which supplies the butter bar, dialog and
 * error helpers used below.
 */
class DeviceOverviewActivity : DeviceOtaAbstractActivity<ActivityDeviceOverviewBinding>() {

    /**
     * Lazy because createViewModel reads intent extras, and the intent is not attached while
     * property initializers run; the view model is built on first access of viewModel.
     */
    private val viewModelDelegate: DeviceOverviewAbstractViewModel by lazy { createViewModel() }
    private val layoutRes = R.layout.activity_device_overview
    override val logTag = "DeviceOverviewActivity"

    /**
     * Every read goes through the lazy delegate, so the first access anywhere, including in base
     * class lifecycle code, builds the view model.
     */
    override val viewModel: DeviceOverviewAbstractViewModel
        get() = viewModelDelegate

    override val layoutId: Int
        get() = layoutRes

    /**
     * Butter bars and snackbars are anchored to the root layout of the bound view.
     */
    override val snackbarAnchor: ConstraintLayout
        get() = binding.rootLayout

    /**
     * Sends each overview event to a destination; any event not listed here falls through to the
     * base activity. Some branches take the job and serial from the event, and others read them
     * from the view model.
     */
    override fun handleDeviceEvent(deviceEvent: DeviceEvent) {
        when (deviceEvent) {
            is DeviceOverviewEvent.GoToNetworkConnection -> {
                // The job and serial come from the event, while the install type always comes from
                // the view model.
                startActivity(
                    NetworkConnectionActivity.createIntent(
                        this,
                        deviceEvent.job,
                        deviceEvent.deviceSerialNumber,
                        viewModel.installType
                    )
                )
            }

            is DeviceOverviewEvent.GoToAccessPoints -> {
                LogUtils.logInfoWithTag(logTag, "Access Points Clicked")
                startActivity(
                    AccessPointListActivity.createIntent(
                        this,
                        deviceEvent.job,
                        deviceEvent.deviceSerialNumber,
                        viewModel.installType
                    )
                )
            }

            is DeviceOverviewEvent.AccessPointsClickedButDeviceOffline -> {
                LogUtils.logInfoWithTag(logTag, "Access Points Clicked, but device offline")
                // Uses the fixed Offline state to build the payload, not the device's current
                // state, because the event already means the device was offline.
                showButterBar(
                    DeviceStatusButterBarPayload.fromConnectivityState(
                        this,
                        DeviceConnectivityState.Offline
                    )
                )
            }

            is DeviceOverviewEvent.AccessPointsClickedButOtaInProgress -> {
                LogUtils.logInfoWithTag(logTag, "Access Points Clicked, but OTA in progress")
                // The OTA payload comes from the base activity, so it reads the same as its other
                // OTA warnings.
                showButterBar(otaButterBarPayload(this))
            }

            is DeviceOverviewEvent.GoToInstallationDetails -> {
                LogUtils.logInfoWithTag(logTag, "Installation Details Clicked")
                startActivity(
                    LeoInstallationDetailsActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.deviceSerialNumber,
                        viewModel.installType,
                        viewModel.acuId
                    )
                )
            }

            is DeviceOverviewEvent.GoToCompleteDeviceSetup -> {
                // A reportable signal with no valid mount type goes to the accessory landing
                // screen first; otherwise setup opens directly. Both use deviceSetupLauncher, so a
                // RESULT_OK from either path finishes this screen.
                if (viewModel.isSignalReportable && !viewModel.isMountTypeValid()) {
                    deviceSetupLauncher.launch(
                        DeviceAccessoryLandingActivity.createIntent(
                            this,
                            viewModel.job,
                            viewModel.acuId,
                            viewModel.deviceSerialNumber
                        )
                    )
                } else {
                    deviceSetupLauncher.launch(
                        CompleteLeoDeviceSetupActivity.createIntent(
                            this,
                            viewModel.job,
                            viewModel.deviceSerialNumber
                        )
                    )
                }
            }

            is DeviceOverviewEvent.RemoveDevice -> {
                // Repeated RemoveDevice events would otherwise try to show the same dialog
                // fragment twice.
                if (!removeDialog.isVisible) {
                    removeDialog.show(supportFragmentManager)
                }
            }

            is DeviceOverviewEvent.DeviceStatusIconClicked -> {
                // The event already carries the payload, so no state is looked up here.
                showButterBar(deviceEvent.deviceStatusButterBarPayload)
            }

            is DeviceOverviewEvent.GoToDeviceMountType -> {
                LogUtils.logInfoWithTag(logTag, "Complete clicked")
                // The chosen mount type comes back through handleMountTypeResult.
                mountTypeLauncher.launch(DeviceMountTypeActivity.createIntent(this, viewModel.job))
            }

            is DeviceOverviewEvent.GoToAccessControlSystemDetails -> {
                // New and edited installations open different access control system detail screens
                // with the same arguments.
                when (viewModel.installType) {
                    JobAction.NEW_INSTALLATION -> {
                        startActivity(
                            LeoAccessControlSystemDetailsNewInstallActivity.createIntent(
                                this,
                                viewModel.job,
                                viewModel.deviceSerialNumber
                            )
                        )
                    }

                    JobAction.EDIT_INSTALLATION -> {
                        startActivity(
                            LeoAccessControlSystemDetailsEditInstallActivity.createIntent(
                                this,
                                viewModel.job,
                                viewModel.deviceSerialNumber
                            )
                        )
                    }
                }
            }

            is DeviceOverviewEvent.ReplaceDevice -> {
                // Starts the replacement flow with a pre-swap connection check for this device.
                startActivity(
                    PreSwapCheckDeviceConnectActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.deviceSerialNumber,
                        viewModel.acuId
                    )
                )
            }

            is DeviceOverviewEvent.NotEligibleForDeviceReplacement -> {
                showNotEligibleDialog()
            }

            else -> super.handleDeviceEvent(deviceEvent)
        }
    }

    /**
     * The toolbar title is the first address line of the job.
     */
    override fun initViews() {
        val acuAddress = viewModel.job.getAddressLine1()
        val toolbar = binding.toolbar
        setUpToolbar(toolbar, acuAddress)
    }

    override fun setUpViews() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // A manual pull-to-refresh also rechecks offline devices. The spinner is cleared only
            // through the doAfterTerminate callback.
            viewModel.refreshConnectivityAndOta(
                isPullToRefresh = true,
                doAfterTerminate = ::stopRefreshing
            )
        }
    }

    // The view model implementation depends on whether the job is a new or an edited installation.
    private fun createViewModel(): DeviceOverviewAbstractViewModel {
        // On API 33 and above the typed lookup is used; older versions cast with as?, so an extra
        // of the wrong type also becomes null. A missing type throws, which crashes the activity
        // on the first access of viewModel.
        val installType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_INSTALL_TYPE, JobAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_INSTALL_TYPE) as? JobAction
        } ?: throw RuntimeException("InstallType is null")

        // Used as an expression, this when must cover every JobAction, so each install type has
        // one matching view model class.
        return when (installType) {
            JobAction.NEW_INSTALLATION -> {
                // Koin calls this lambda only when it has to create the view model.
                val parameters: () -> ParametersHolder = { buildNewInstallParams() }
                // viewModel returns a Lazy, and value resolves it at once; the outer lazy delegate
                // keeps the result, so this runs only once.
                viewModel<DeviceOverviewNewInstallViewModel>(parameters = parameters).value
            }

            JobAction.EDIT_INSTALLATION -> {
                val parameters: () -> ParametersHolder = { buildEditInstallParams() }
                viewModel<DeviceOverviewEditInstallViewModel>(parameters = parameters).value
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Only the new-install view model can save a removal. On success it records the
            // removal and finishes; on failure the error is logged and passed to handleError. The
            // subscription joins disposables so it can be disposed with the rest of this screen's
            // subscriptions.
            DIALOG_REMOVE -> {
                (viewModel as? DeviceOverviewNewInstallViewModel)?.let { newInstallViewModel ->
                    newInstallViewModel
                        .buildSaveJobCompletable()
                        .subscribe(
                            { finishAfterRemoval(newInstallViewModel) },
                            this::handleRemoveFailure
                        )
                        .let { disposables.add(it) }
                    return
                }

                // Reached when the edit-install view model is active; the confirmation then has no
                // effect beyond this warning.
                LogUtils.logWarning(
                    logTag,
                    "Confirmed removal of a device, but the VM was not DeviceOverviewNewInstallViewModel"
                )
            }

            else -> {
                super.onPrimaryButtonClick(dialogId, payload)
            }
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        // No custom behavior at this time
    }

    /**
     * With no extras, an empty bundle is passed, so the view model sees empty extras instead of
     * null.
     */
    private fun buildNewInstallParams(): ParametersHolder {
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    /**
     * Builds the same parameters as buildNewInstallParams; only the view model class it feeds is
     * different.
     */
    private fun buildEditInstallParams(): ParametersHolder {
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    /**
     * The removal is recorded before finish, while the view model is still in use.
     */
    private fun finishAfterRemoval(viewModel: DeviceOverviewNewInstallViewModel) {
        viewModel.recordDeviceRemove()
        finish()
    }

    private fun handleRemoveFailure(throwable: Throwable) {
        LogUtils.logSevere(
            logTag, "Something went wrong while trying to delete the device progress",
            throwable
        )
        handleError(throwable)
    }

    /**
     * The pull-to-refresh spinner is cleared only here, once the refresh terminates.
     */
    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Refreshes on every return to the screen without the pull-to-refresh flag and without a
     * terminate callback, so the spinner is left alone.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshConnectivityAndOta(isPullToRefresh = false)
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity is started,
     * as registerForActivityResult requires.
     */
    private val deviceSetupLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { handleDeviceSetupResult(it.resultCode) }

    private val mountTypeLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { handleMountTypeResult(it.resultCode, it.data) }

    /**
     * Only RESULT_OK with data is used. A missing or wrongly typed mount type extra is ignored
     * without any message to the user.
     */
    private fun handleMountTypeResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val mountType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra("device_mount_type", DeviceMountType::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra("device_mount_type") as? DeviceMountType
            }
            mountType?.also {
                viewModel.onDeviceMountTypeSelected(it)
            }
        }
    }

    /**
     * Any other result code, such as RESULT_CANCELED after pressing back, leaves this screen open.
     */
    private fun handleDeviceSetupResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Built once when the activity is constructed. Cancel goes to onSecondaryButtonClick, which
     * does nothing, and because the dialog cannot be cancelled, a button is the only way to close
     * it.
     */
    private val removeDialog = DialogFragment.newBuilder().apply {
        dialogId(DIALOG_REMOVE)
        title(R.string.are_you_sure_remove_device)
        description(R.string.this_will_erase_all_accesss_points)
        addPrimaryButton(
            Button.Builder().apply {
                textRes = R.string.remove_device
                isSevere = true
            }.build()
        )
        addSecondaryButton(
            Button.Builder().apply {
                textRes = R.string.cancel
                isSevere = true
            }.build()
        )
        isCancelable = false
    }.build()

    private fun showNotEligibleDialog() {
        // Uses its own dialog id, not DIALOG_REMOVE, so a click on its primary button does not
        // start a removal.
        showBasicDialog(
            title = getString(R.string.not_eligible_for_swap_dialog_title),
            message = getString(R.string.not_eligible_for_swap_dialog_message),
            primaryButtonText = getString(R.string.ok),
            id = 1207)
    }

    companion object {
        /**
         * Marks the remove confirmation so onPrimaryButtonClick can tell its primary button from
         * those of other dialogs.
         */
        private const val DIALOG_REMOVE = 59012
        private const val EXTRA_INSTALL_TYPE = "install_type"

        /**
         * acuId and deviceSerial are both Strings, so the compiler cannot catch them being swapped
         * at a call site. The whole extras bundle goes on to the view model as its Koin parameter.
         */
        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            deviceSerial: String,
            jobAction: JobAction
        ): Intent {
            val intent = Intent(context, DeviceOverviewActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("acu_id", acuId)
            intent.putExtra("device_serial_number", deviceSerial)
            // createViewModel requires this extra, so an intent built without it crashes the
            // screen when it opens.
            intent.putExtra(EXTRA_INSTALL_TYPE, jobAction)
            return intent
        }
    }
}
