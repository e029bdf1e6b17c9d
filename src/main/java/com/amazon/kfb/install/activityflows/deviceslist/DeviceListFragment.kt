/*
 * Shows a list of devices taken from a view model shared with the host activity. Each update of
 * the view model's device item list gets a header row put in front and replaces the adapter's
 * items. Tapping a device opens its overview screen for a new installation, and the adapter's
 * other callback shows a dialog saying that editing provisioned devices is not supported.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.quarolor.android.safe.cell.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DeviceListFragment : LeoAbstractBaseFragment<ViewDataBinding>() {
    override val layoutId: Int = R.layout.fragment_device_list
    override val logTag: String = "DeviceListFragment"
    override val viewModel: DeviceListViewModel by sharedViewModel()
    private val deviceListAdapter: DeviceListAdapter = DeviceListAdapter({ deviceProgress ->
        LogUtils.logInfo("Clicked device: ${deviceProgress.deviceSerialNumber}")
        // Passes the shared job together with this device's ACU id and serial number.
        requireActivity().startActivity(DeviceOverviewActivity.createIntent(requireContext(), viewModel.job, deviceProgress.acuId, deviceProgress.deviceSerialNumber, JobAction.NEW_INSTALLATION))
    }, {
        showBasicDialog(getString(R.string.editing_provisioned_devices_not_supported), primaryButtonText = getString(R.string.ok))
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.deviceItemListLiveData.observe(viewLifecycleOwner) { items ->
            val deviceItemList = mutableListOf<DeviceListAdapter.AdapterItem>()
            // The header comes first, so a list of n devices gives n + 1 adapter items.
            deviceItemList.add(DeviceListAdapter.AdapterItem.HeaderItem(R.string.devices))
            deviceItemList.addAll(items)
            deviceListAdapter.setItems(deviceItemList)
        }

        // Observers tied to viewLifecycleOwner get data only once the view is started, so the
        // adapter is attached before any items arrive.
        this.view!!.findViewById<RecyclerView>(R.id.deviceListRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = deviceListAdapter
            addItemDecoration(DividerDecoration(requireContext()))
        }
    }
}
