/*
 * Screen where a technician runs a test unlock of an access point for a job and then confirms
 * whether it worked. Tapping the primary button asks the view model to run the unlock. The view
 * model answers through events on its result LiveData, which observeEvents handles. A finished
 * call shows a success dialog, and that dialog's buttons call confirmTestUnlock with true or
 * false. The view model then sends either a success event, which closes the screen, or a failure
 * event, which opens TestUnlockErrorActivity. That activity's result feeds back into
 * confirmTestUnlock or closes this screen.
 */
package com.amazon.kfb.install.activityflows.pictormini.testunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockEvent.ConfirmTestUnlockResult
import com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockEvent.TechnicianConfirmedTestUnlockFailure
import com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockEvent.TechnicianConfirmedTestUnlockSuccess
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorMiniAccessPointTestUnlockActivity : DescriptionAreaAbstractActivity(), OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {
    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Only OK and CANCELED are handled, and any other result
     * code is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> viewModel.confirmTestUnlock(true)
                Activity.RESULT_CANCELED -> finish()
            }
        }
    override val viewModel: PictorMiniAccessPointTestUnlockViewModel by viewModel {
        // Falls back to an empty Bundle when the intent has no extras, so parametersOf always
        // receives a non-null argument.
        val args = intent?.extras ?: Bundle()
        parametersOf(args)
    }
    /**
     * Read on first access, and the !! throws if the "job" extra is missing or is not a Job;
     * createIntent is what puts it there.
     */
    private val job: Job by lazy {
        // API 33 and above use the typed overload, and older versions use the deprecated untyped
        // call with a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }!!
    }
    override val logTag = "PictorMiniAccessPointTestUnlockActivity"

    fun screenName() = logTag

    override fun getToolbarTitle() = job.type.getFriendlyString(this)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        return DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                icon(R.drawable.ic_unlock, R.color.safe_primary_base)
                text(R.string.cm_test_unlock_title)
                subText(R.string.cm_test_unlock_desc)
            }
            buttonModule {
                primaryButton(R.string.cm_test_unlock_primary_button)
                // The click only starts the unlock, and its outcome arrives later as an event in
                // observeEvents.
                onPrimaryButtonClickListener {
                    viewModel.runTestUnlock()
                }
            }
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvents()
        viewModel.onLoadData()
    }

    private fun observeEvents() {
        // The let block runs only when getEventIfNotHandled returns non-null.
        viewModel.result.observe(this) { event ->
            event.getEventIfNotHandled()?.let { eventType ->
                when (eventType) {
                    ConfirmTestUnlockResult -> {
                        DialogUtils.showTestUnlockSuccessDialog(this)
                    }

                    TechnicianConfirmedTestUnlockSuccess -> {
                        finish()
                    }

                    TechnicianConfirmedTestUnlockFailure -> {
                        // Passes the job and access point held by the view model, and the reply
                        // comes back through resultLauncher.
                        val intent = TestUnlockErrorActivity.createIntent(
                            this,
                            viewModel.job,
                            viewModel.selectedAccessPoint
                        )
                        resultLauncher.launch(intent)
                    }

                    // A failed unlock call skips the success dialog and is reported as not
                    // confirmed, the same as the dialog's secondary button.
                    PictorMiniAccessPointTestUnlockEvent.TestUnlockCallFailed -> {
                        viewModel.confirmTestUnlock(false)
                    }
                }
            }
        }
    }

    // 332211 is the id of the test unlock confirmation dialog
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Clicks from dialogs with any other id are ignored.
        when (dialogId) {
            332211 -> viewModel.confirmTestUnlock(true)
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            332211 -> viewModel.confirmTestUnlock(false)
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorMiniAccessPointTestUnlockActivity::class.java).apply {
                // Stores the job under the same "job" key that the job property reads.
                putExtra("job", job)
            }
            return intent
        }
    }
}
