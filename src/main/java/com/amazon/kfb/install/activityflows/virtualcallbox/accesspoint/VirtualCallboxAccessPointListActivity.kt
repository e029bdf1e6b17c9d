/*
 * Shows the access points for a job and opens the test-unlock screen for one of them. Callers
 * start it through createIntent, which puts the job into the intent extras, and those extras
 * become the view model's parameter. onCreate sets up the toolbar and the list, asks the view
 * model to load access points, and observes three LiveData streams: the list feeds the adapter,
 * the selection sets the description subtext, and events drive navigation. Clicks in the adapter
 * go back to the view model through saveSelectedAccessPoint, and a GoToTestUnlock event carries
 * the chosen item's ids into the next activity's intent.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.adapter.VirtualCallboxAccessPointListAdapter
import com.amazon.kfb.install.activityflows.virtualcallbox.testunlock.VirtualCallboxTestUnlockActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualcallboxAccessPointListBinding
import com.quarolor.android.safe.cell.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VirtualCallboxAccessPointListActivity : LeoAbstractXmlBaseActivity<ActivityVirtualcallboxAccessPointListBinding>() {
    override val logTag: String = "VirtualCallboxAccessPointListActivity"
    override val layoutId: Int = R.layout.activity_virtualcallbox_access_point_list
    // The intent extras (or an empty bundle) are handed to the view model as its parameter.
    override val viewModel: VirtualCallboxAccessPointListViewModel by viewModel(parameters = { parametersOf(intent?.extras ?: Bundle()) })
    /**
     * Lazy, so the adapter and its click callback into the view model are built on first use in
     * setUpRecyclerView rather than when the activity is constructed.
     */
    private val listAdapter by lazy {
        VirtualCallboxAccessPointListAdapter { item, position ->
            viewModel.saveSelectedAccessPoint(item as AccessPointListItem.AccessPointItem, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpToolbar(binding.toolbar, getString(R.string.access_points))
        setUpRecyclerView()
        viewModel.loadAccessPointList()

        // A null selection passes null as the subtext.
        viewModel.selection.observe(this) { subtitle ->
            binding.descriptionArea.setSubText(subtitle?.deviceFriendlyName)
        }

        // The ?.let skips events for which getEventIfNotHandled returns null, so only the events
        // it still returns reach handleEvent.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
    }
    
    private fun setUpRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            setHasFixedSize(true)
            addItemDecoration(DividerDecoration(context))
        }
        viewModel.accessPointList.observe(this) {
            listAdapter.replaceItems(it)
        }
    }
    
    private fun handleEvent(event: VirtualCallboxAccessPointEvent) {
        // The when is exhaustive over the sealed event class, so any new event type must get a
        // branch here.
        return when(event) {
            is VirtualCallboxAccessPointEvent.GoToTestUnlock -> {
                startActivity(
                    VirtualCallboxTestUnlockActivity.createIntent(
                        context = this,
                        job = viewModel.job,
                        selectedAccessPointId = event.accessPointItem.accessPointId,
                        acuId = event.accessPointItem.acuId,
                        portId = event.accessPointItem.portId,
                        dsn = event.accessPointItem.serialNumber
                    )
                )
            }
        }
    }
    
    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VirtualCallboxAccessPointListActivity::class.java).apply {
                putExtra("job", job)
            }
        }
    }
}
