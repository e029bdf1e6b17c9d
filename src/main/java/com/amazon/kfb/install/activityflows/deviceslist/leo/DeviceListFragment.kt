/*
 * Shows the job's devices in a RecyclerView under a fixed "devices" header. It uses the view model
 * shared with the host activity, so both react to the same device LiveData. In-progress entries
 * open the device overview as a new installation. Existing devices open post-swap access point
 * verification when marked NEED_VERIFY, and otherwise open the device overview in edit mode.
 * Existing devices with no serial number are logged and ignored.
 */
package com.amazon.kfb.install.activityflows.deviceslist.leo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAdapter
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAdapter.AdapterItem
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints.PostSwapAccessPointsVerificationActivity
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.databinding.FragmentDeviceListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.quarolor.android.safe.cell.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeviceListFragment : LeoAbstractBaseFragment<FragmentDeviceListBinding>() {

    override val layoutId = R.layout.fragment_device_list
    override val logTag: String = "DeviceListFragment"
    /**
     * Resolves the host activity's DeviceListViewModel, so the job and devices match what the
     * activity refreshes on resume.
     */
    override val viewModel: DeviceListViewModel by activityViewModel()

    /**
     * Built once per fragment instance, with click handlers passed as function references for the
     * two kinds of item.
     */
    private val adapter: DeviceListAdapter =
        DeviceListAdapter(
            ::onProgressClicked,
            ::onDeviceClicked
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observe device list.
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            updateDeviceList(devices)
        }

        binding.deviceListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeviceListFragment.adapter
            addItemDecoration(DividerDecoration(requireContext()))
        }
    }

    private fun onProgressClicked(deviceProgress: DeviceProgress) {
        LogUtils.logInfo("Clicked device: ${deviceProgress.deviceSerialNumber}")
        // The progress entry's acuId is passed where an existing device would pass its id.
        openDeviceOverview(deviceProgress.acuId,
            deviceProgress.deviceSerialNumber, JobAction.NEW_INSTALLATION)
    }

    private fun onDeviceClicked(device: Device) {
        val serial = device.deviceSerialNumber
        // Without a serial number neither target screen can be opened, so the tap is only logged.
        if (serial == null) {
            LogUtils.logError(
                logTag,
                "The existing device didn't have a DSN."
            )
            return
        }
        // Devices marked NEED_VERIFY go to verification first. Devices in any other status are
        // edited in the device overview.
        if (device.status == DeviceStatus.NEED_VERIFY) {
            openPostSwapVerification(serial, device.id)
        } else {
            openDeviceOverview(device.id, serial, JobAction.EDIT_INSTALLATION)
        }
    }

    private fun openDeviceOverview(acuId: String, dsn: String, jobAction: JobAction) {
        requireActivity()
            .startActivity(
                DeviceOverviewActivity.createIntent(
                    requireContext(),
                    viewModel.job,
                    acuId,
                    dsn, jobAction
                )
            )
    }

    /**
     * The header is prepended on each update. For example, three devices produce four items with
     * the header at index 0.
     */
    private fun updateDeviceList(devices: List<AdapterItem>) {
        val items =
            mutableListOf<AdapterItem>(AdapterItem.HeaderItem(R.string.devices))
        items.addAll(devices)
        adapter.setItems(items)
    }

    private fun openPostSwapVerification(deviceSerialNumber: String, deviceId: String) {
        requireActivity().startActivity(
            PostSwapAccessPointsVerificationActivity.newIntent(
                requireContext(),
                viewModel.job,
                deviceSerialNumber,
                deviceId
            )
        )
    }
}
