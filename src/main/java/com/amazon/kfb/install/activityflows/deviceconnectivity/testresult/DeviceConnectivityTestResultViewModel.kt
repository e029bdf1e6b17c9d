/*
 * Turns the test status and network name handed over by the activity into display text, an icon
 * and button state. It also turns button clicks into one-shot events for the activity to act on.
 * All inputs are read once from the SavedStateHandle at construction: job, acuId and testStatus
 * are required, and networkName is optional. The main button chooses between offering a reset and
 * reporting the reset limit, based on the stored scan count and a debug bypass. The alternate
 * button posts Continue, recording a poor-signal metric first when the test failed.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.testresult

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.convertNetworkNameToFriendlyNetworkName
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.quarolor.android.safe.button.module.VerticalButtonModule

/** The view model holding all the business logic for [DeviceConnectivityTestResultActivity]. */
class DeviceConnectivityTestResultViewModel(
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    handle: SavedStateHandle,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * The !! throws NullPointerException when an extra is missing.
     * DeviceConnectivityTestResultActivity.createIntent always sets job, acuId and testStatus.
     */
    val job = handle.get<Job>(DeviceConnectivityTestResultActivity.EXTRA_JOB)!!
    val acuId = handle.get<String>(DeviceConnectivityTestResultActivity.EXTRA_ACU_ID)!!
    private val testStatus = handle.get<DeviceConnectivityTestStatus>(
        DeviceConnectivityTestResultActivity.EXTRA_DEVICE_CONNECTIVITY_TEST_STATUS,
    )!!
    private val networkName = handle.get<String>(DeviceConnectivityTestResultActivity.EXTRA_NETWORK_NAME)

    /**
     * The friendly form of networkName, which may be null, is inserted into the formatted provider
     * label.
     */
    val networkProviderLabel =
        getFormattedString(
            R.string.network_provider_display,
            convertNetworkNameToFriendlyNetworkName(
                app,
                networkName,
            ),
        )
    /**
     * True for SUCCESS, FAILED and any status other than SKIP.
     */
    val isTestRun = testStatus != DeviceConnectivityTestStatus.SKIP

    /**
     * Properties initialize in declaration order, and titleData calls this during construction.
     * Any status other than the three listed therefore makes the view model throw as it is
     * created. testStatus must stay declared above these LiveData fields.
     */
    private fun resolveTitle() =
        when (testStatus) {
            DeviceConnectivityTestStatus.SKIP -> getStringById(R.string.device_connectivity_test_skipped_title)
            DeviceConnectivityTestStatus.SUCCESS -> getStringById(R.string.signal_strength_test_success_result_title)
            DeviceConnectivityTestStatus.FAILED -> getStringById(R.string.signal_strength_test_failed_result_title)
            else -> throw IllegalStateException("Unsupported test status: $testStatus")
        }

    private fun resolveMessage() =
        when (testStatus) {
            DeviceConnectivityTestStatus.SKIP -> getStringById(R.string.device_connectivity_test_skipped_message)
            DeviceConnectivityTestStatus.SUCCESS -> getStringById(R.string.signal_strength_test_success_result_message)
            DeviceConnectivityTestStatus.FAILED -> getStringById(R.string.signal_strength_test_failed_result_message)
            else -> throw IllegalStateException("Unsupported test status: $testStatus")
        }

    @DrawableRes
    private fun resolveIconResId() =
        when (testStatus) {
            // SKIP has no icon, which is why iconData holds a nullable Int.
            DeviceConnectivityTestStatus.SKIP -> null
            DeviceConnectivityTestStatus.SUCCESS -> R.drawable.cellular_4bars
            DeviceConnectivityTestStatus.FAILED -> R.drawable.cellular_1bar
            else -> throw IllegalStateException("Unsupported test status: $testStatus")
        }

    /**
     * Set once from the test status; nothing in this class changes these values afterwards.
     */
    val titleData: LiveData<String> = MutableLiveData(resolveTitle())
    val messageData: LiveData<String> = MutableLiveData(resolveMessage())
    val iconData: LiveData<Int?> = MutableLiveData(resolveIconResId())
    /**
     * False only for FAILED among the handled statuses, so a failed test cannot continue through
     * an enabled Continue control.
     */
    val isContinueEnabled =
        testStatus == DeviceConnectivityTestStatus.SUCCESS ||
            testStatus == DeviceConnectivityTestStatus.SKIP
    private val eventLiveData = MutableLiveData<Event<DeviceConnectivityTestResultEvent>>()
    val events: LiveData<Event<DeviceConnectivityTestResultEvent>> = eventLiveData

    val buttonClickListener =
        object : VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickMain() {
                // With the debug bypass off, a scan count of 0 posts ResetNetworkSettings, while a
                // count of 1 or more posts ExceededMaxResetLimit. With the bypass on, the count is
                // never read and a reset is always offered.
                if (!debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassClearLociCount) &&
                    preferenceService.getAcuScanCount(acuId) >= 1
                ) {
                    postEvent(DeviceConnectivityTestResultEvent.ExceededMaxResetLimit)
                } else {
                    postEvent(DeviceConnectivityTestResultEvent.ResetNetworkSettings)
                }
            }

            // Shares the path of onContinueClicked, so the failed-test metric is recorded either
            // way.
            override fun onClickAlternate() {
                onContinueClicked()
            }
        }

    /** Records that the user continued provisioning with a poor signal. */
    private fun recordPoorSignalContinue() {
        // Tags the metric with the job's id and type, plus acuId as the device id attribute.
        val businessMetricsEvent =
            BusinessMetricsEvent(
                operation = Operation.CONTINUE_DEVICE_PROVISIONING_WITH_POOR_SIGNAL,
                jobId = job.id,
                jobType = job.type,
            ).withDeviceIdAttribute(acuId)
        leoPinpointManager.recordEvent(businessMetricsEvent)
    }

    private fun postEvent(event: DeviceConnectivityTestResultEvent) {
        // Setting value must happen on the main thread. Each call wraps a fresh Event, so posting
        // the same event type twice delivers it twice.
        eventLiveData.value = Event(event)
    }

    /**
     * For a failed test, the metric is recorded before Continue is posted. The activity answers Continue with
     * RESULT_OK and finishes.
     */
    fun onContinueClicked() {
        if (testStatus == DeviceConnectivityTestStatus.FAILED) {
            recordPoorSignalContinue()
        }
        postEvent(DeviceConnectivityTestResultEvent.Continue)
    }
}
