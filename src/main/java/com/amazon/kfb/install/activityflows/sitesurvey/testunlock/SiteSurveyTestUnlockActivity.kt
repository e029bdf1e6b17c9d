/*
 * Lets the user send a test unlock to a chosen access point, asks whether it worked, and returns
 * the answer to the caller as the "test_unlock_result" extra. The secondary button calls
 * performTestUnlock. The view model's events flow through dispatchEvent to handleEvent, which
 * opens the unlock dialog. A yes logs success, stores true and finishes. A no logs failure, stores
 * false and opens the call-support screen, and that screen's RESULT_OK also finishes this one.
 * Pressing back returns whatever result is stored at that moment.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.testunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.activityflows.sitesurvey.error.SiteSurveyTestUnlockCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SiteSurveyTestUnlockActivity :
    AbstractBasicInfoActivity(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    override val layoutId: Int
        get() = R.layout.activity_abstract_basic_info

    /**
     * The view model receives the extras that createIntent wrote ("job", "access_point"), or an
     * empty Bundle so that it never gets null.
     */
    override val viewModel: SiteSurveyTestUnlockViewModel by viewModel {
        parametersOf(intent.extras ?: Bundle())
    }

    override fun getToolbarMenuResId(): Int? = null

    override val logTag: String = SiteSurveyTestUnlockActivity::class.java.simpleName

    override val iconTintRes: Int? = R.color.safe_primary_base
    override val iconRes: Int? = R.drawable.lock_unlocked

    /**
     * This is formatted on each read, so it shows whatever name the view model holds at that time.
     */
    override val headerText: String?
        get() = getString(R.string.site_survey_check_list_testunlock_description_area_text, viewModel.getAccessPointName())

    override val subTextRes: Int? = R.string.site_survey_check_list_testunlock_description_area_subtext

    override fun getToolbarTitle(): String? = viewModel.toolbarTitle

    override val secondaryButtonTextRes: Int? = R.string.site_survey_check_list_testunlock_button_title

    override fun onSecondaryAction() {
        viewModel.performTestUnlock()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as owner stops delivery once the activity is destroyed.
        // Only a non-null result of getEventIfNotHandled reaches handleEvent.
        viewModel.events.observe(this) { dispatchEvent(this, it) }
    }

    private fun handleEvent(event: SiteSurveyTestUnlockEvent) {
        // Both outcomes open the same dialog. The recorded result therefore comes from the user's
        // answer in it, not from whether the send succeeded.
        when (event) {
            is SiteSurveyTestUnlockEvent.TestUnlockSentSuccessfully -> AccessPointUtils.showUnlockDialog(this, null)
            is SiteSurveyTestUnlockEvent.TestUnlockFailed -> AccessPointUtils.showUnlockDialog(this, null)
        }
    }

    private fun setTestUnlockResult() {
        val resultIntent = Intent()
        // The value is read at call time. It is whatever setUnlockResult last stored, or the view
        // model's initial value if neither dialog button was pressed.
        resultIntent.putExtra("test_unlock_result", viewModel.unlockResults.value)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, because the
        // result code and intent are taken at finish time.
        setTestUnlockResult()
        super.onBackPressed()
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only this dialog id is handled, and clicks from any other dialog are ignored.
        when (dialogId) {
            // Dialog asking whether the test unlock worked
            30196 -> {
                AccessPointUtils.recordUnlockTestEvent(
                    leoPinpointManager,
                    unlockSuccessful = true,
                    accessPointPortId = viewModel.accessPoint?.portId,
                    dsn = viewModel.accessPoint?.deviceSerialNumber,
                    jobIdForMetrics = viewModel.job.id,
                    jobTypeForMetrics = viewModel.job.type
                )

                // Store the answer, copy it into the result intent, then finish. Calling finish
                // first would return the activity without the answer.
                viewModel.setUnlockResult(true)
                setTestUnlockResult()
                finish()
            }
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            30196 -> {
                AccessPointUtils.recordUnlockTestEvent(
                    leoPinpointManager,
                    unlockSuccessful = false,
                    accessPointPortId = viewModel.accessPoint?.portId,
                    dsn = viewModel.accessPoint?.deviceSerialNumber,
                    jobIdForMetrics = viewModel.job.id,
                    jobTypeForMetrics = viewModel.job.type
                )
                // The false answer is stored but not returned yet. This activity stays open under
                // the support screen until that screen reports back.
                viewModel.setUnlockResult(false)

                val intent = SiteSurveyTestUnlockCallSupportActivity.createIntent(
                    context = this,
                    propertyName = viewModel.toolbarTitle
                )
                resultLauncher.launch(intent)
            }
        }
    }

    /**
     * The launcher is registered as a property initializer, so it exists before the activity is
     * started, as the Activity Result API requires. Any code other than RESULT_OK, such as
     * RESULT_CANCELED, keeps this screen open for another attempt.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setTestUnlockResult()
            finish()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            selectedAccessPoint: AccessPoint?
        ): Intent {
            return Intent(context, SiteSurveyTestUnlockActivity::class.java).apply {
                // selectedAccessPoint may be null. For that reason the port id and serial number
                // are read through viewModel.accessPoint with safe calls.
                putExtra("job", job)
                putExtra("access_point", selectedAccessPoint)
            }
        }

        private fun dispatchEvent(activity: SiteSurveyTestUnlockActivity, event: Event<SiteSurveyTestUnlockEvent>) {
            // The cast is nullable, so an event that has already been handled gives null and is
            // skipped.
            val unknownEvent = event.getEventIfNotHandled() as SiteSurveyTestUnlockEvent?
            if (unknownEvent != null) {
                activity.handleEvent(unknownEvent)
            }
        }
    }
}
