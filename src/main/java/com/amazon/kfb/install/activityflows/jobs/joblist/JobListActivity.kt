/*
 * Shows a searchable, filterable job list and routes the user to job details. onCreate wires the
 * toolbar, the view-model observers, the search listener and the recycler. Each onResume resets
 * the search, reloads with a loading dialog, checks for app updates and refreshes weblabs. Filter
 * sheets and update dialogs report their button clicks back through the two listener methods,
 * keyed by dialogId. handleUnhandledError consumes authorization and update-check failures before
 * the base class sees them.
 */
package com.amazon.kfb.install.activityflows.jobs.joblist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.customviews.chooseitemactionsheet.ChooseItemRichActionSheetViewModel
import com.amazon.kfb.install.customviews.chooseitemactionsheet.TwoButtonsRichActionSheetFragment
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.databinding.ActivityJobListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.AppUpdateType
import com.amazon.kfb.install.util.AppUpdateUtils
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.UpdateCheckException
import com.amazon.kfb.install.util.isForbidden
import com.amazon.kfb.install.util.isUnauthorized
import com.quarolor.android.safe.actionsheet.rich.RichActionSheetConfig
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safe.recycler.decoration.DividerItemDecoration
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing both button listeners lets sheets and dialogs shown by this activity deliver their
 * clicks here, where dialogId selects the handler.
 */
internal class JobListActivity : LeoAbstractXmlBaseActivity<ActivityJobListBinding>(),
    OnPrimaryButtonClickListener, OnSecondaryButtonClickListener  {
    override val logTag = JobListActivity::class.simpleName.toString()

    override val viewModel: JobListViewModel by viewModel()
    override val layoutId: Int = R.layout.activity_job_list
    override fun getMenuResId(): Int? = R.menu.menu_job_list

    /**
     * Starts with an empty list; rows arrive only through the jobs observer in observeViewModel.
     */
    private val jobListAdapter: JobListAdapter by lazy { createAdapter() }

    /**
     * Both references are kept so checkForAppUpdate can tell whether an update prompt is currently
     * visible.
     */
    private var softUpdateDialog: DialogFragment? = null
    private var forcedUpdateDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        // Registered once in onCreate with the activity as lifecycle owner, so updates stop when
        // the activity is destroyed.
        observeViewModel()

        // Every text change re-queries without a loading dialog, so typing does not flash a
        // spinner per keystroke.
        bindSearchInput()

        binding.jobList.layoutManager = LinearLayoutManager(this)
        binding.jobList.adapter = jobListAdapter
        binding.jobList.addItemDecoration(
            DividerItemDecoration(
                context = this,
            ),
        )

        showPendingErrorDialog()
        viewModel.refreshWeblabs()
    }

    override fun onResume() {
        super.onResume()
        // The search is reset before loadJobs, and loadJobs still passes the current field text,
        // this time with a loading dialog.
        viewModel.resetSearch()
        loadJobs(true)
        checkForAppUpdate()
        viewModel.forceUpdateWeblabs()
    }

    private fun checkForAppUpdate() {
        // forceCheck is true only when either update dialog is showing. An example is returning to
        // the activity while a forced prompt is still up.
        val isUpdatePromptOnScreen = softUpdateDialog?.isVisible == true || forcedUpdateDialog?.isVisible == true
        viewModel.checkForUpdates(dialogAlreadyShowing = isUpdatePromptOnScreen) { updateType ->
            handleUpdateType(updateType)
        }
    }

    private fun handleUpdateType(updateType: AppUpdateType) {
        LogUtils.logInfoWithTag(logTag, "Received update type: $updateType")
        // Each new prompt replaces the stored reference; this method never dismisses a previous
        // dialog.
        when (updateType) {
            is AppUpdateType.Forced ->
                forcedUpdateDialog = DialogUtils.showForcedUpdateDialog(this, updateType.postponesRemaining, updateType)
            is AppUpdateType.Soft -> softUpdateDialog = DialogUtils.showSoftUpdateDialog(this, updateType)
            is AppUpdateType.NoPromptNeeded -> { /* no UI updates needed */ }
        }
    }

    /**
     * Unauthorized or forbidden errors and UpdateCheckException are consumed here and never reach
     * super; update-check failures are only logged.
     */
    override fun handleUnhandledError(e: Throwable) {
        when {
            e.isUnauthorized() || e.isForbidden() -> {
                handleUnauthorized()
                return
            }

            e is UpdateCheckException -> {
                LogUtils.errorWithTag(logTag, "Update check failed", e)
                return
            }
        }

        super.handleUnhandledError(e)
    }

    private fun observeViewModel() =
        with(viewModel) {
            jobs.observe(this@JobListActivity) {
                jobListAdapter.setJobs(it)
            }

            // Events whose eventIfNotHandled is null are skipped, so only unhandled events trigger
            // navigation or a sheet.
            events.observe(this@JobListActivity) { event ->
                event.getEventIfNotHandled()?.let { listEvent ->
                    when (listEvent) {
                        is JobListEvent.NavigateToJobDetail ->
                            startActivity(
                                JobDetailActivity.createIntent(
                                    context = this@JobListActivity,
                                    job = listEvent.job,
                                ),
                            )

                        is JobListEvent.JobTypeFilterButtonClicked -> {
                            showJobTypeFilter()
                        }

                        is JobListEvent.JobStatusFilterButtonClicked -> {
                            showJobStatusFilter()
                        }
                    }
                }
            }
        }

    private fun bindSearchInput() {
        binding.searchField.doOnTextChanged {
            loadJobs(false)
        }
    }

    /**
     * A null field text is passed on as a null search value.
     */
    private fun loadJobs(showLoading: Boolean) {
        val searchValue =
            binding.searchField.text
                ?.toString()

        viewModel.search(
            searchValue,
            showLoadingDialog = showLoading,
        )
    }

    private fun showJobTypeFilter() {
        buildJobTypeFilterSheet().show(supportFragmentManager)
    }

    private fun showJobStatusFilter() {
        buildJobStatusFilterSheet().show(supportFragmentManager)
    }

    /**
     * Dialog id 5644 matches no case in onPrimaryButtonClick, so its button click falls through to
     * super.
     */
    private fun showOutOfMemoryDialog() {
        showBasicDialog(
            title = getString(R.string.out_of_memory_error_detected_dialog_title),
            message = getString(R.string.out_of_memory_error_detected_dialog_message),
            primaryButtonText = getString(R.string.ok),
            id = 5644,
        )
    }

    /**
     * Multi-select sheet: the primary button applies the checked items, and the secondary button
     * clears the filter. Both are routed by JOB_TYPE_FILTER_OPTIONS in the click handlers.
     */
    private fun buildJobTypeFilterSheet() =
        TwoButtonsRichActionSheetFragment.create(
            actionSheetTitle = getString(R.string.filter_by_job_type_title),
            items = viewModel.getJobTypeItems(),
            primaryButtonText = getString(R.string.apply_filter),
            secondaryButtonText = getString(R.string.clear_filter),
            config =
                RichActionSheetConfig(
                    id = JOB_TYPE_FILTER_OPTIONS,
                ),
            allowMultiSelect = true,
        )

    /**
     * Same shape as the job-type sheet, but keyed by JOB_STATUS_FILTER_OPTIONS so its clicks
     * update job statuses instead.
     */
    private fun buildJobStatusFilterSheet() =
        TwoButtonsRichActionSheetFragment.create(
            actionSheetTitle = getString(R.string.filter_by_job_status_title),
            items = viewModel.getJobStatusItems(),
            primaryButtonText = getString(R.string.apply_filter),
            secondaryButtonText = getString(R.string.clear_filter),
            config =
                RichActionSheetConfig(
                    id = JOB_STATUS_FILTER_OPTIONS,
                ),
            allowMultiSelect = true,
        )

    private fun showPendingErrorDialog() {
        if (viewModel.isAutoUpdateEnabled()) {
            viewModel.setAutoUpdateEnabled(false)
            showOutOfMemoryDialog()
        }
    }

    /**
     * Refresh reloads with the current search text and no loading dialog, and returns true to
     * consume the menu event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            loadJobs(showLoading = false)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrimaryButtonClick(
        dialogId: Int,
        payload: Serializable?,
    ) {
        // The filter cases require the payload to be a CheckableItemsPayload; any other payload,
        // including null, makes the cast throw.
        when (dialogId) {
            JOB_STATUS_FILTER_OPTIONS -> {
                val checkableItemsPayload = (payload as ChooseItemRichActionSheetViewModel.CheckableItemsPayload)
                LogUtils.debugWithTag(
                    logTag,
                    "Selected items: ${checkableItemsPayload.items.joinToString()}",
                )
                viewModel.setSelectedJobStatuses(
                    checkableItemsPayload.items,
                )
            }
            JOB_TYPE_FILTER_OPTIONS -> {
                val checkableItemsPayload = (payload as ChooseItemRichActionSheetViewModel.CheckableItemsPayload)
                LogUtils.debugWithTag(
                    logTag,
                    "Selected items: ${checkableItemsPayload.items.joinToString()}",
                )
                viewModel.setSelectedJobTypes(
                    checkableItemsPayload.items,
                )
            }
            // App update dialogs
            3022,
            3023,
            -> {
                // The primary button of either update dialog opens the store listing.
                AppUpdateUtils.openPlayStoreListing(this@JobListActivity)
            }
            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }

    override fun onSecondaryButtonClick(
        dialogId: Int,
        payload: Serializable?,
    ) {
        when (dialogId) {
            JOB_STATUS_FILTER_OPTIONS -> {
                LogUtils.debugWithTag(logTag, "Clearing job status filter")
                // An empty list clears the status filter.
                viewModel.setSelectedJobStatuses(emptyList())
            }
            JOB_TYPE_FILTER_OPTIONS -> {
                LogUtils.debugWithTag(logTag, "Clearing job type filter")
                viewModel.setSelectedJobTypes(emptyList())
            }
            // App update dialogs
            3022,
            3023,
            -> {
                // Postponing needs the UpdateRequired payload that the dialog carried; anything
                // else is reported through the view model as an IllegalStateException.
                if (payload is AppUpdateType.UpdateRequired) {
                    viewModel.postponeUpdate(payload)
                } else {
                    viewModel.postError(
                        IllegalStateException(
                            "The dialog payload was not an AppUpdateType.UpdateRequired upon clicking postpone",
                        ),
                    )
                }
            }
        }
    }

    private fun createAdapter(): JobListAdapter =
        JobListAdapter(
            initialJobs = emptyList(),
            onJobClicked = { onJobClicked(it) },
        )

    /**
     * Navigation does not happen here; it happens only when the view model posts
     * NavigateToJobDetail to the events observer.
     */
    private fun onJobClicked(job: JobSearchResult) {
        viewModel.loadJobDetail(job)
    }

    companion object {
        /**
         * These ids share the dialogId space with 3022, 3023 and 5644 and with ids handled by
         * super, so they must not collide.
         */
        private const val JOB_TYPE_FILTER_OPTIONS = 2588
        private const val JOB_STATUS_FILTER_OPTIONS = 2589

        fun createIntent(context: Context): Intent =
            Intent(context, JobListActivity::class.java).apply {
                // If an instance already exists in the task, CLEAR_TOP removes the activities
                // above it and SINGLE_TOP reuses it instead of creating another.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
    }
}
