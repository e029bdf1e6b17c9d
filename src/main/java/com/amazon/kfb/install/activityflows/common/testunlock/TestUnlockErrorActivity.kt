/*
 * Shows the error screen for a failed test unlock of an access point and offers three ways
 * forward: retry, call support, or open a troubleshooting web page. The Job and an optional
 * AccessPoint arrive as Serializable intent extras written by createIntent. The Job is read lazily
 * for the toolbar title, and the AccessPoint is read only when the user retries. A retry hands the
 * AccessPoint to TestUnlockErrorViewModel, whose result LiveData is observed from onCreate; a
 * ConfirmTestUnlockResult event opens the success dialog. A primary dialog click with id 332211
 * closes the screen with RESULT_OK, and returning from call support also finishes it.
 */
package com.amazon.kfb.install.activityflows.common.testunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TestUnlockErrorActivity : DescriptionAreaAbstractActivity(),
    OnPrimaryButtonClickListener {

    /**
     * Koin builds the ViewModel with the intent extras as parameters, and its job property reads
     * the same "job" key that createIntent writes.
     */
    override val viewModel: TestUnlockErrorViewModel by viewModel {
        createViewModelParams()
    }

    /**
     * Resolved on first access, such as the toolbar title lookup; it throws through !! if the
     * extra is missing or is not a Job.
     */
    private val job: Job by lazy {
        readJobExtra()
    }

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * activity is started. Whatever call support returns, this screen finishes without calling
     * setResult here.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    private val tag: String = "TestUnlockErrorActivity"

    override val logTag: String = tag

    override fun getToolbarTitle(): String = job.type.getFriendlyString(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so events reach it only while the
        // activity is at least started.
        observeUnlockResult()
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only dialog id 332211 is acted on, and clicks from any other dialog are ignored.
        if (dialogId == 332211) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig =
        DescriptionAreaTemplateConfig.Builder()
            .descriptionArea {
                configureDescriptionArea(this)
            }
            .buttonModule {
                configureButtonModule(this)
            }
            .build()

    private fun configureDescriptionArea(builder: DescriptionAreaConfig.Builder) {
        builder.icon(
            R.drawable.alerts_filled,
            R.color.safe_negative_base,
        )
        builder.text(com.amazon.kfb.install.R.string.vc_service_accesspoint_list_test_unlock_error_text)
        builder.subText(com.amazon.kfb.install.R.string.vc_service_accesspoint_list_test_unlock_error_subtext)
        builder.buttonText(com.amazon.kfb.install.R.string.cm_test_unlock_desc_button_text)
        // This content button inside the description area is separate from the two bottom buttons
        // and only opens troubleshooting.
        builder.onContentButtonClickListener { openTroubleshootLink() }
    }

    private fun openTroubleshootLink() {
        val url = getString(R.string.cm_test_unlock_troubleshoot_link)
        val intent = GenericWebViewActivity.createIntent(
            this,
            url,
            true,
        )

        // Started without a result callback, so leaving the web page returns the user to this
        // error screen.
        startActivity(intent)
    }

    private fun configureButtonModule(builder: ButtonModuleConfig.Builder) {
        builder.primaryButton(com.amazon.kfb.install.R.string.vc_service_accesspoint_list_test_unlock_error_top_button_text)
        // Retry reuses the access point stored in the launching intent rather than asking for one
        // again.
        builder.onPrimaryButtonClickListener { retryUnlock() }
        builder.secondaryButton(com.amazon.kfb.install.R.string.vc_service_accesspoint_list_test_unlock_error_bottom_button_text)
        builder.onSecondaryButtonClickListener { openCallSupport() }
    }

    private fun retryUnlock() {
        unlockWithAccessPoint()
    }

    private fun openCallSupport() {
        val intent = GenericCallSupportActivity.createIntent(this, viewModel.job)
        // Going through resultLauncher makes this screen finish once call support returns. The job
        // comes from the ViewModel, which read the same "job" extra.
        resultLauncher.launch(intent)
    }

    /**
     * On API 33 and above the typed getSerializableExtra is used. Older versions use the
     * deprecated untyped call with a safe cast, so a wrong type becomes null and the !! throws.
     */
    private fun readJobExtra(): Job =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(JOB_EXTRA_KEY, Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(JOB_EXTRA_KEY) as? Job
        }!!

    private fun unlockWithAccessPoint() {
        val accessPoint: AccessPoint? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ACCESS_POINT_EXTRA_KEY, AccessPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(ACCESS_POINT_EXTRA_KEY) as? AccessPoint
            }

        // A null access point, which createIntent allows, skips the unlock entirely and returns
        // result code 3 to the caller before finishing.
        if (accessPoint != null) {
            viewModel.unlock(accessPoint)
        } else {
            setResult(3)
            finish()
        }
    }

    private fun observeUnlockResult() {
        viewModel.result.observe(this) { event ->
            handleUnlockEvent(event)
        }
    }

    private fun handleUnlockEvent(event: Event<TestUnlockErrorEvent>) {
        // Anything other than ConfirmTestUnlockResult, including a null from getEventIfNotHandled,
        // is ignored here.
        val eventData = event.getEventIfNotHandled()
        if (eventData is TestUnlockErrorEvent.ConfirmTestUnlockResult) {
            DialogUtils.showTestUnlockSuccessDialog(this)
        }
    }

    /**
     * Falls back to an empty Bundle when the intent carries no extras, so the Koin parameter is
     * never null.
     */
    private fun createViewModelParams() = parametersOf(intent?.extras ?: Bundle())

    companion object {
        private const val JOB_EXTRA_KEY = "job"
        private const val ACCESS_POINT_EXTRA_KEY = "access_point"

        // The keys here must match the ones the readers use. A null selectedAccessPoint is stored
        // as well, which makes a later retry finish with result code 3.
        fun createIntent(
            context: Context,
            job: Job,
            selectedAccessPoint: AccessPoint?,
        ): Intent {
            return Intent(context, TestUnlockErrorActivity::class.java).apply {
                putExtra(JOB_EXTRA_KEY, job)
                putExtra(ACCESS_POINT_EXTRA_KEY, selectedAccessPoint)
            }
        }
    }
}
