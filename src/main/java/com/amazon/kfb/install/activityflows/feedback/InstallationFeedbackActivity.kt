package com.amazon.kfb.install.activityflows.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseActivity
import com.amazon.kfb.install.customviews.StarRatingView
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.textfield.TextField
import com.quarolor.android.safe.toolbar.SafeToolbar
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class InstallationFeedbackActivity : LeoAbstractBaseActivity<ActivityInstallationDetailsBinding>() {
    override val layoutId: Int = R.layout.activity_installation_feedback

    /**
     * The launch intent's extras, including the "job" extra, seed the view model's saved state; an
     * empty Bundle is used when there are none.
     */
    override val viewModel: InstallationFeedbackViewModel by stateViewModel(bundle = { intent?.extras ?: Bundle() })
    override val tag: String = "InstallationFeedbackActivity"

    /**
     * Built once, on first show, so later changes to primaryReasonCodeList don't reach the sheet.
     * Items follow list order, so a selected position is a list index.
     */
    private val ratingReasonsActionSheet: ActionSheetFragment by lazy {
        ActionSheetBuilder().apply {
            id(RATING_REASONS_ACTION_SHEET_ID)
            title(getString(R.string.select_reason))
            items {
                viewModel.primaryReasonCodeList.forEach {
                    item {
                        title(it)
                    }
                }
            }
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }

    private fun init() {
        initToolbar()
        initLoadingDialog()
        initAdditionalNoteInput()
        initRatingView()
        subscribeToEvent()
    }

    private fun initAdditionalNoteInput() {
        val customRatingReasonInput: TextField = findViewById(R.id.customRatingReasonInput)
        customRatingReasonInput.editText?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.additionalNote))
    }


    private fun initLoadingDialog() {
        initRequestInProgressObserver(viewModel.requestInProgress)
    }

    private fun initRatingView() {
        val ratingView: StarRatingView = findViewById(R.id.installationRatingView)
        ratingView.addOnRatingUpdatedListener { _, rating ->
            viewModel.onRatingUpdated(rating)
        }
    }

    private fun initToolbar() {
        val feedbackToolbar: SafeToolbar = findViewById(R.id.feedbackToolbar)
        setUpToolbar(feedbackToolbar)
    }

    private fun onSelectRatingReason() {
        // Without this check, repeated taps could stack a second copy of the sheet.
        if (!ratingReasonsActionSheet.isVisible) {
            ratingReasonsActionSheet.show(supportFragmentManager)
        }
    }

    private fun onSendFeedbackSuccess() {
        // RESULT_OK tells the caller the feedback was sent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun subscribeToEvent() {
        // Each event is acted on once, so redelivery after a configuration change doesn't reopen
        // the sheet or finish again.
        viewModel.event.observe(this, { event ->
            event.getEventIfNotHandled()?.let { eventType ->
                when (eventType) {
                    InstallationFeedbackEvent.RatingReasonClicked -> onSelectRatingReason()
                    InstallationFeedbackEvent.SendFeedbackSuccess -> onSendFeedbackSuccess()
                }
            }
        })
    }

    override fun onItemSelected(id: Int, position: Int) {
        super.onItemSelected(id, position)
        when (id) {
            // The position indexes primaryReasonCodeList, because the sheet adds items in that
            // order.
            RATING_REASONS_ACTION_SHEET_ID -> viewModel.onRatingReasonSelected(position)
            else -> {}
        }
    }

    companion object {
        /**
         * Tags the reasons sheet so onItemSelected can tell its selections apart.
         */
        private const val RATING_REASONS_ACTION_SHEET_ID = 701

        fun newIntent(context: Context, job: Job): Intent {
            return Intent(context, InstallationFeedbackActivity::class.java).apply {
                // The extras become the view model's state bundle, so this is the key it receives.
                putExtra("job", job)
            }
        }

    }
}
