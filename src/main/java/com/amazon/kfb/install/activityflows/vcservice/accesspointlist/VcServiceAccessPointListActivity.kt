/*
 * Shows a searchable list of access points for a job and lets the user test-unlock one. The view
 * model is built from the intent extras, loads the list and does the filtering, and this activity
 * redraws the adapter from its accessPoints LiveData. A tapped item asks the view model for
 * confirmation. The view model's one-time events then drive the screen: a confirmation dialog,
 * whose primary button calls testUnlock, or an error screen opened for a result, or closing the
 * activity.
 */
package com.amazon.kfb.install.activityflows.vcservice.accesspointlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.databinding.ActivityVcServiceAccessPointListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class VcServiceAccessPointListActivity :
    LeoAbstractXmlBaseActivity<ActivityVcServiceAccessPointListBinding>(),
    OnPrimaryButtonClickListener {

    override val layoutId: Int = R.layout.activity_vc_service_access_point_list
    override val logTag = "VcServiceAccessPointListActivity"
    override val viewModel by viewModel<VcServiceAccessPointListViewModel> {
        // Falls back to an empty Bundle when the intent has no extras, so the view model is always
        // given a Bundle; the "job" extra put by createIntent reaches it through here.
        parametersOf(intent?.extras ?: Bundle())
    }
    override fun getToolbar(): Toolbar? = binding.toolbar

    override fun getToolbarMenuResId(): Int? = null

    override fun getToolbarTitle(): String? = getString(R.string.vc_service_toolbar_title)

    /**
     * Built on first use, in initRecyclerView, with a click callback that asks the view model for
     * a test unlock confirmation.
     */
    private val accessPointItemAdapter by lazy { createAdapter() }

    /**
     * Kept as a field initializer because AndroidX requires result launchers to be registered
     * before the activity is started; results go to onTestUnlockRetryResult.
     */
    private val testUnlockLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onTestUnlockRetryResult
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are attached before loadAccessPoints is requested, so the list and the
        // events are watched from the first load on.
        observeEvents()
        initRecyclerView()

        viewModel.loadAccessPoints()

        binding.searchField.doOnTextChanged {
            onSearchTextChanged(it?.toString().orEmpty())
        }
    }

    /**
     * Only dialog id 112233 is acted on; a payload that isn't an AccessPoint, null included, is
     * dropped without calling the view model.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {

        when (dialogId) {
            112233 -> {
                val accessPoint: AccessPoint? = payload as? AccessPoint
                if (accessPoint != null) {
                    viewModel.testUnlock(accessPoint)
                }
            }
        }
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        val context = recyclerView.context

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = accessPointItemAdapter
        recyclerView.setHasFixedSize(true)
        // A null list is drawn as empty rather than skipped, so the adapter is cleared.
        viewModel.accessPoints.observe(this) { accessPoints ->
            updateAccessPoints(accessPoints.orEmpty())
        }
    }

    private fun updateAccessPoints(list: List<AccessPointAndImage>) {
        accessPointItemAdapter.setItems(list)
    }

    /**
     * Filtering happens in the view model; the filtered list comes back through the accessPoints
     * observer.
     */
    private fun onSearchTextChanged(filterText: String) {
        viewModel.onQueryChanged(filterText)
    }

    private fun observeEvents() {
        viewModel.events.observe(
            this,
            ::handleEvent
        )
    }

    private fun handleEvent(
        event: Event<VcServiceAccessPointListEvent>
    ) {

        // A null from getEventIfNotHandled matches no is-branch and falls to else, so an event
        // seen again does not reopen a dialog or relaunch the error screen.
        when (val eventIfNotHandled = event.getEventIfNotHandled()) {
            is VcServiceAccessPointListEvent.OnMainButtonClicked -> {
                finish()
            }

            is VcServiceAccessPointListEvent.TestUnlockCallFailed -> {
                // Passes the job and the access point that failed; the error screen's outcome
                // returns to onTestUnlockRetryResult.
                testUnlockLauncher.launch(
                    TestUnlockErrorActivity.createIntent(
                        this,
                        viewModel.job,
                        eventIfNotHandled.accessPoint
                    )
                )
            }

            is VcServiceAccessPointListEvent.TestUnlockSuccessful -> {
                LogUtils.logInfoWithTag(logTag, "Test Unlock Successful")
            }

            is VcServiceAccessPointListEvent.ShowTestUnlockConfirmation -> {
                DialogUtils.showTestUnlockDialog(this, eventIfNotHandled.accessPoint)
            }

            else -> {
                // Event was already handled
            }
        }
    }

    private fun onTestUnlockRetryResult(result: ActivityResult) {
        // Any other result code does nothing and leaves the list open.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                LogUtils.logInfoWithTag(
                    logTag,
                    "Access point test unlock retry successful"
                )
            }

            Activity.RESULT_CANCELED -> {
                // Cancelling the error screen also closes this list.
                finish()
            }
        }
    }

    private fun createAdapter(): VcServiceAccessPointItemAdapter {
        return VcServiceAccessPointItemAdapter(
            ::onAccessPointClicked
        )
    }

    private fun onAccessPointClicked(accessPointAndImage: AccessPointAndImage) {
        viewModel.requestTestUnlockConfirmation(accessPointAndImage)
    }

    companion object {
        /**
         * The Job is stored under the "job" key, and it reaches the view model inside the extras
         * Bundle.
         */
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(
                context,
                VcServiceAccessPointListActivity::class.java
            ).apply {
                putExtra("job", job)
            }
        }
    }
}
