/*
 * Shows the job's point-of-contact details and lets the user either submit them or open the edit
 * screen for the same job. The job travels in the "job" extra, and Koin builds the view model from
 * the intent's extras. A click on edit arrives as an event and starts the edit screen through a
 * result launcher. When that screen returns, the launcher callback calls handleActivityResult with
 * request code 1985. An OK or first-user result is passed on to this screen's caller and this
 * screen closes; any other result leaves it open.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocCollectContactInfoAbstractActivity
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocCollectContactInfoEvent
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoActivity
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPocContactInfoBinding
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class PocContactInfoActivity :
    PocCollectContactInfoAbstractActivity<ActivityPocContactInfoBinding>() {

    companion object {
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, PocContactInfoActivity::class.java).apply {
                // The edit screen's createIntent uses the same "job" key, so both view models get
                // their job from extras built the same way.
                putExtra("job", job)
            }
    }

    override fun getTag(): String = "PocContactInfoActivity"

    override fun getLayoutResId(): Int = R.layout.activity_poc_contact_info

    // the view model receives the intent extras (or an empty bundle) as parameters
    override val viewModel: PocContactInfoViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Returns the same instance as viewModel, typed as the shared base, so the base activity can
     * work with either screen's view model.
     */
    override val contactInfoViewModel: PocContactInfoAbstractViewModel
        get() = viewModel

    override fun getToolbarTitleResId(): Int? = null

    override fun isFlowEntryPoint(): Boolean = true

    /**
     * Registered as a property initializer, so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Routes the result through the request-code override with a fixed code of 1985, so
            // the check below can recognise the edit flow.
            handleActivityResult(1985, it.resultCode, it.data)
        }

    override fun initViews() {
        initToolbar(binding.pocContactInfoToolbar)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first, before this screen may call finish().
        super.handleActivityResult(requestCode, resultCode, data)
        // 1985 is the request code of the edit contact info flow
        if (requestCode == 1985) {
            // Other codes, such as RESULT_CANCELED when the user backs out of editing, match no
            // branch, so this screen stays open showing the original values.
            when (resultCode) {
                RESULT_OK -> {
                    setResult(RESULT_OK)
                    finish()
                }
                RESULT_FIRST_USER -> {
                    setResult(RESULT_FIRST_USER)
                    finish()
                }
            }
        }
    }

    override fun handleEvent(event: EventType) {
        when (event) {
            is PocCollectContactInfoEvent.EditButtonClicked -> {
                // Passes the view model's job, so the edit screen starts from the same job this
                // screen was created with.
                resultLauncher.launch(
                    PocEditContactInfoActivity.createIntent(
                        this,
                        viewModel.job
                    )
                )
            }
        }
        // Runs for every event, including EditButtonClicked, after this screen's own handling.
        super.handleEvent(event)
    }
}
