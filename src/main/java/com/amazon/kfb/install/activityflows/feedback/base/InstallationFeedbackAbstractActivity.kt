/*
 * Base screen for rating a job: a subclass supplies the feedback view model, and this activity
 * connects the layout's toolbar, comment field and star rating to it. On creation, init sets the
 * toolbar title from the job type. It then sends every comment edit into the model's comments
 * LiveData and each rating change to setRating, and starts observing the model's event stream. A
 * RatingReasonClicked event opens an action sheet of primary reasons, and the chosen position
 * returns to the model through selectReason. SendFeedbackSuccess closes the screen through
 * finishWithResult.
 */
package com.amazon.kfb.install.activityflows.feedback.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.customviews.StarRatingView
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBinding
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import java.io.Serializable

abstract class InstallationFeedbackAbstractActivity :
    LeoAbstractXmlBaseActivity<ActivityInstallationFeedbackBinding>() {
    override val layoutId = R.layout.activity_installation_feedback

    /**
     * Must be usable by the time onCreate runs, since init reads it for the toolbar title, the
     * comment watcher, the rating listener and the event observer.
     */
    protected abstract val feedbackViewModel: InstallationFeedbackAbstractViewModel

    private fun attachTextWatcher() {
        binding.textField.getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(feedbackViewModel.comments)
        )
    }

    private fun setupRatingListener() {
        binding.ratingView.addOnRatingUpdatedListener { starRatingView, userRating ->
            onRatingChanged(starRatingView, userRating)
        }
    }

    private fun onRatingChanged(starRatingView: StarRatingView, userRating: Int) {
        feedbackViewModel.setRating(userRating)
    }

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar, feedbackViewModel.job.type.getToolbarTitle(this))
    }

    /**
     * Built once, on first show, so later changes to primaryReasons never reach the sheet; it is
     * not shown before the reasons have loaded.
     */
    private val reasonSheet by lazy { createReasonSheet() }

    private fun showReasonSheet() {
        // Returns while reasons are still null, so the lazy sheet is never built with no items and
        // then kept that way.
        if (feedbackViewModel.primaryReasons == null) return
        // Skips showing when the sheet is already visible, so a repeated reason click does not
        // show it a second time.
        if (!reasonSheet.isVisible) {
            reasonSheet.show(supportFragmentManager)
        }
    }

    private fun createReasonSheet() =
        ActionSheetBuilder().apply {
            id(SHEET_ID_RATING_REASONS)
            title(getString(R.string.select_reason))
            items {
                feedbackViewModel.primaryReasons?.forEach { reason ->
                    item {
                        // A null reason becomes a blank row rather than being dropped, so row
                        // positions keep matching primaryReasons indices when passed to
                        // selectReason.
                        title(reason.orEmpty())
                    }
                }
            }
        }.build()

    private fun observeEvents() {
        feedbackViewModel.eventStream.observe(this) { event ->
            when (event.getEventIfNotHandled()) {
                InstallationFeedbackEvent.RatingReasonClicked -> showReasonSheet()
                InstallationFeedbackEvent.SendFeedbackSuccess -> finishWithResult()
                else -> {}
            }
        }
    }

    private fun init() {
        setupToolbar()
        attachTextWatcher()
        setupRatingListener()
        observeEvents()
    }

    protected open fun finishWithResult() {
        // When the caller asked to clear the back stack, this opens the job list instead of
        // returning a result: CLEAR_TOP with SINGLE_TOP reuses an existing JobListActivity and
        // removes the activities above it. Otherwise the caller gets RESULT_OK and this screen
        // finishes.
        if (intent.getBooleanExtra("clear_backstack_on_finish", false)) {
            val joblistIntent = JobListActivity.createIntent(this)
            joblistIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(joblistIntent)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        payload: Serializable?
    ) {
        super.onItemSelected(actionSheet, id, position, payload)
        // Base handling runs first. Only the reasons sheet is handled here, and its position
        // indexes primaryReasons.
        when (id) {
            SHEET_ID_RATING_REASONS -> {
                feedbackViewModel.selectReason(position)
            }
        }
    }

    companion object {
        /**
         * Identifies the reasons sheet in onItemSelected callbacks.
         */
        private const val SHEET_ID_RATING_REASONS = 701
    }
}
