/*
 * Shows an alert-styled screen with a retry button and a call-support button for an access point's
 * test unlock. createIntent puts a job and an access point into the intent. provideExtras passes
 * those extras to the view model as its saved state, and the button handlers read the same extras
 * again. Retry calls testUnlock on the view model. When the view model then emits
 * TestUnlockSuccessful, the screen returns RESULT_OK and closes. The support button opens
 * VcServiceCallSupportActivity with the job.
 */
package com.amazon.kfb.install.activityflows.vcservice.accesspointlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.vcservice.general.VcServiceCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class VcServiceAccessPointTestUnlockErrorActivity : DescriptionAreaAbstractActivity() {
    override val logTag: String = "VcServiceAccessPointTestUnlockErrorActivity"

    /**
     * Koin builds this lazily, with the Bundle from provideExtras as saved state, so the view
     * model sees the same "job" and "access_point" extras that createIntent wrote.
     */
    override val viewModel: VcServiceAccessPointListViewModel by stateViewModel<VcServiceAccessPointListViewModel>(
        state = { provideExtras(this) },
    )

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        return DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea { configureDescriptionArea(this) }
            buttonModule { configureButtonModule(this@VcServiceAccessPointTestUnlockErrorActivity, this) }
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation starts only after super.onCreate has set up the activity. The activity is
        // the lifecycle owner, so events arrive only while the activity is active.
        observeEvents()
    }

    override fun getToolbarTitle(): String = getString(R.string.vc_service_toolbar_title)

    private fun observeEvents() {
        viewModel.events.observe(this) { onUnlockEvent(this, it) }
    }

    companion object {
        /**
         * The keys "job" and "access_point" must match the ones that onRetryUnlock and
         * onCallSupport read back, or those handlers find nothing.
         */
        fun createIntent(context: Context, job: Job, selectedAccessPoint: AccessPoint): Intent =
            Intent(context, VcServiceAccessPointTestUnlockErrorActivity::class.java).apply {
                putExtra("job", job)
                putExtra("access_point", selectedAccessPoint)
            }

        private fun configureDescriptionArea(builder: DescriptionAreaConfig.Builder) {
            with(builder) {
                icon(R.drawable.alerts_filled, R.color.safe_negative_base)
                text(R.string.vc_service_accesspoint_list_test_unlock_error_text)
                subText(R.string.vc_service_accesspoint_list_test_unlock_error_subtext)
            }
        }

        private fun configureButtonModule(
            activity: VcServiceAccessPointTestUnlockErrorActivity,
            builder: ButtonModuleConfig.Builder,
        ) {
            with(builder) {
                primaryButton(R.string.vc_service_accesspoint_list_test_unlock_error_top_button_text)
                // Companion functions have no activity instance of their own, so each listener
                // captures the activity passed in.
                onPrimaryButtonClickListener { onRetryUnlock(activity) }

                secondaryButton(R.string.vc_service_accesspoint_list_test_unlock_error_bottom_button_text)
                onSecondaryButtonClickListener { onCallSupport(activity) }
            }
        }

        private fun onRetryUnlock(activity: VcServiceAccessPointTestUnlockErrorActivity) {
            val intent = activity.intent
            // The typed overload is only available from API 33 on
            val accessPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("access_point", AccessPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("access_point") as? AccessPoint
            }
            // If the extra is absent or is not an AccessPoint, tapping retry does nothing.
            accessPoint?.let {
                activity.viewModel.testUnlock(it)
            }
        }

        private fun onCallSupport(activity: VcServiceAccessPointTestUnlockErrorActivity) {
            val intent = activity.intent
            // The typed overload is only available from API 33 on
            val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("job", Job::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("job") as? Job
            }
            // Without a Job extra, the support button does nothing.
            job?.let {
                // CLEAR_TOP with SINGLE_TOP means an instance of the support activity already in
                // the task is reused. Activities above it are removed, and that instance receives
                // the new intent instead of a second instance starting.
                activity.startActivity(
                    VcServiceCallSupportActivity.createIntent(activity, it)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }
        }

        private fun onUnlockEvent(
            activity: VcServiceAccessPointTestUnlockErrorActivity,
            event: Event<VcServiceAccessPointListEvent>,
        ) {
            // Only TestUnlockSuccessful acts. Any other event, and a null result, falls through to
            // else and is ignored.
            when (event.getEventIfNotHandled()) {
                is VcServiceAccessPointListEvent.TestUnlockSuccessful -> {
                    // RESULT_OK tells the activity that started this screen that the retried
                    // unlock succeeded, before this screen closes.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                else -> Unit
            }
        }

        // Intent extras seed the view model's saved state
        private fun provideExtras(activity: VcServiceAccessPointTestUnlockErrorActivity): Bundle {
            // With no intent or no extras, an empty Bundle is used, so the view model starts with
            // empty state rather than failing.
            return activity.intent?.extras ?: Bundle()
        }
    }
}
