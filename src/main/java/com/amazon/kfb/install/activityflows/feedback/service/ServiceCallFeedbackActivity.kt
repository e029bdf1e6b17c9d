/*
 * Runs a multi-step service call feedback flow by swapping in one fragment per step as the view
 * model emits events. The view model is built from the launching intent's extras, so the job put
 * in by createIntent reaches it. When notes are requested, a text entry screen is started for a
 * result, and non-blank text is handed back to the view model. Finishing returns to the job list.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityServiceCallFeedbackBinding
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.safe.core.utils.getResIdFromAttribute
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ServiceCallFeedbackActivity : LeoAbstractXmlBaseActivity<ActivityServiceCallFeedbackBinding>() {
    override val layoutId: Int = R.layout.activity_service_call_feedback
    override val logTag: String = "ServiceCallFeedbackActivity"
    override val viewModel: ServiceCallFeedbackViewModel by viewModel {
        // Extras can be null, so an empty Bundle keeps a non-null argument going to parametersOf.
        val extras = intent?.extras ?: Bundle()
        parametersOf(extras)
    }

    // 56539 is the request code of the notes entry screen
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(56539, result.resultCode, result.data)
    }

    /**
     * The close icon in this menu is handled in onOptionsItemSelected, which finishes the
     * activity.
     */
    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(
            binding.serviceCallFeedbackToolbar,
            getString(R.string.final_steps),
        )

        observeEvents()
    }

    private fun observeEvents() {
        viewModel.events.observe(this) {
            // A null result ends the callback, so each event is acted on only when
            // getEventIfNotHandled hands it over and is not repeated on redelivery.
            val event = it.getEventIfNotHandled() as ServiceCallFeedbackEvent? ?: return@observe
            // The when covers every object of the sealed ServiceCallFeedbackEvent, so adding an
            // event there forces a new branch here.
            when (event) {
                ServiceCallFeedbackEvent.ReasonsRetrieved -> goToFragment(ServiceCallFeedbackPrimaryReasonFragment())
                ServiceCallFeedbackEvent.GoToSecondaryReasonFragment -> goToFragment(ServiceCallFeedbackSecondaryReasonFragment())
                ServiceCallFeedbackEvent.GoToTertiaryReasonFragment -> goToFragment(ServiceCallFeedbackTertiaryReasonFragment())
                ServiceCallFeedbackEvent.GoToResolutionFragment -> goToFragment(ServiceCallFeedbackResolutionFragment())
                ServiceCallFeedbackEvent.GoToAdditionalDetailsFragment -> goToFragment(ServiceCallFeedbackAdditionalDetailsFragment())
                ServiceCallFeedbackEvent.AddNotesSelected -> launchAddNotes()
                ServiceCallFeedbackEvent.Done -> startActivity(
                    JobListActivity.createIntent(this).apply {
                        // With CLEAR_TOP and SINGLE_TOP, if a JobListActivity is already in the
                        // task, the activities above it, this one included, are removed and that
                        // instance gets the intent instead of a new one being created.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    },
                )
            }
        }
    }

    /**
     * The result arrives in the resultLauncher callback, which forwards it to
     * onActivityResultReceived.
     */
    private fun launchAddNotes() {
        resultLauncher.launch(
            BasicTextEntryActivity.createIntent(
                context = this,
                toolbarTitle = getString(R.string.final_steps),
                descriptionText = getString(R.string.additional_notes),
                descriptionSubText = null,
                textEntryHint = getString(R.string.add_notes),
                textEntryPlaceholder = null,
                buttonText = getString(R.string.submit),
                disableButtonWhenTextBlank = viewModel.findReasonCode()?.isNotesRequired ?: true,
                inputTextMaxLength = resources.getInteger(R.integer.notes_length_limit),
                iconResId = R.drawable.edit,
                iconColorResId = getResIdFromAttribute(R.attr.colorPrimaryBase),
            ),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The base handling runs for every result before any notes are checked.
        super.onActivityResultReceived(requestCode, resultCode, data)
        // A cancelled entry or missing data leaves the stored notes unchanged.
        if (resultCode == RESULT_OK && requestCode == 56539 && data != null) {
            val notes = BasicTextEntryActivity.getTextOutput(data).orEmpty()
            // Whitespace-only text such as "   " trims to empty and is only logged. Otherwise the
            // untrimmed text is stored.
            if (notes.trim().isEmpty()) {
                LogUtils.logInfoWithTag(logTag, "Not able to extract notes from the text entry activity")
                return
            }
            viewModel.setAdditionalNotes(notes)
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent =
            Intent(context, ServiceCallFeedbackActivity::class.java).apply {
                // The job is stored under "job" in the extras that are later passed to the view
                // model.
                putExtra("job", job)
            }
    }
}
