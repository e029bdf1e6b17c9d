/*
 * Base screen for device connectivity flows: subclasses supply the binding, a snackbar anchor,
 * view setup and retry handling, and this class turns events from the view model into UI
 * reactions. Those reactions are an offline dialog, a status-check snackbar, a poor-signal hook,
 * or finishing with RESULT_OK. onCreate runs initViews before observeEvents, so subclass views are
 * set up before the first event is handled. Request progress from the view model is debounced and
 * handed to the base class's merged loading handler. Primary dialog clicks are routed by dialog id
 * to retry or finish.
 */
package com.amazon.kfb.install.activityflows.deviceoverview.connectivity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceConnectivityEvent
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceEvent
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceStatusButterBarPayload
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.debounce
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safe.feedback.snackbar.Snackbar
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable

abstract class DeviceConnectivityAbstractActivity<B : ViewDataBinding> : LeoAbstractXmlBaseActivity<B>(), OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {

    /**
     * When this is null, the status-check and checking-connectivity snackbars are skipped without
     * any other feedback.
     */
    abstract val snackbarAnchor: View?

    abstract override val viewModel: DeviceConnectivityAbstractViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeEvents()
    }

    abstract fun initViews()

    private fun observeEvents() {
        // LiveData hands its latest value to each new observer, for example after the activity is
        // recreated. Only events that getEventIfNotHandled still returns are passed on to
        // handleDeviceEvent.
        viewModel.eventLiveData.observe(this) { event: Event<DeviceEvent> ->
            event.getEventIfNotHandled()?.let { handleDeviceEvent(it) }
        }
    }

    /**
     * Hook for subclasses; by default a poor-signal event has no visible effect.
     */
    protected open fun handlePoorSignal() {
        // no-op
    }

    protected open fun handleDeviceEvent(event: DeviceEvent) {
        // Each DeviceConnectivityEvent case maps to a single UI reaction. Subclasses that override
        // this can intercept other events first and delegate the rest here.
        when (event as DeviceConnectivityEvent) {
            is DeviceConnectivityEvent.DeviceOffline -> showOfflineDialog()
            is DeviceConnectivityEvent.DevicePoorSignal -> handlePoorSignal()
            is DeviceConnectivityEvent.DeviceStatusCheckFailed -> showStatusCheckFailed()
            is DeviceConnectivityEvent.Done -> finishWithResult()
        }
    }

    protected open fun showOfflineDialog() {
        showBasicDialog(
            title = getString(R.string.this_device_is_offline),
            message = getString(R.string.device_is_offline_dialog_message),
            primaryButtonText = getString(R.string.ok),
            iconRes = R.drawable.cellular_disabled,
            iconColorResId = getResIdFromAttribute(R.attr.colorNegativeBase),
        )
    }

    protected open fun showStatusCheckFailed() {
        snackbarAnchor?.let {
            Snackbar.make(it, R.string.could_not_retrieve_device_status)
                .apply {
                    setIcon(R.drawable.alerts)
                }.show()
        }
    }

    /**
     * The result is set before finish so the calling activity receives RESULT_OK when this one
     * closes.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun observeRequestProgress() {
        // The tracker's merged output is debounced before it reaches the base class handler, so a
        // burst of in-progress changes arrives as fewer updates.
        viewModel.inProgress
            .debounce()
            .observe(this) {
                processMergedLoadingData(it)
            }
    }

    private fun processMergedLoadingData(output: RequestInProgressTracker.MergedDataOutput) {
        handleMergedDataOutput(output)
    }

    protected fun showCheckingConnectivitySnackbar() {
        snackbarAnchor?.let {
            Snackbar.make(it, R.string.checking_connectivity, Snackbar.LENGTH_SHORT).show()
        }
    }

    protected fun showButterBar(deviceStatusButterBarPayload: DeviceStatusButterBarPayload?) {
        // A null payload shows nothing.
        deviceStatusButterBarPayload ?: return

        val primaryText = getString(deviceStatusButterBarPayload.titleResId)
        // The message and button text stay null when their resource ids are null. The payload's
        // iconColorResId is passed straight through as the icon colour.
        val secondaryText = deviceStatusButterBarPayload.messageResId?.let {
            getString(it)
        }
        val iconResId = deviceStatusButterBarPayload.iconResId
        val backgroundColor = deviceStatusButterBarPayload.iconColorResId
        val linkText = deviceStatusButterBarPayload.buttonTextId?.let {
            getString(it)
        }
        showBasicButterBar(
            title = primaryText,
            message = secondaryText,
            iconRes = iconResId,
            id = deviceStatusButterBarPayload.butterbarId,
            iconColorResId = backgroundColor,
            buttonText = linkText
        )
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Dialog 7742 triggers the subclass retry. Dialog 90176 finishes the activity only when
        // its payload is an IllegalStateException, and any other id is ignored.
        when (dialogId) {
            7742 -> onRetryClicked()
            90176 -> {
                if (payload is IllegalStateException) {
                    finish()
                }
            }
        }
    }

    /**
     * Called when the dialog with id 7742 gets a primary button click.
     */
    abstract fun onRetryClicked()
}
