/*
 * Shows the fragment_no_devices layout through the base fragment, bound with
 * FragmentNoDevicesBinding.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNoDevicesBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NoDevicesFragment : LeoAbstractBaseFragment<FragmentNoDevicesBinding>() {
    override val logTag = "NoDevicesFragment"
    override val layoutId: Int = R.layout.fragment_no_devices
    /**
     * sharedViewModel scopes this DeviceListViewModel to the host activity, so the fragment shares
     * one instance with the activity's other fragments.
     */
    override val viewModel: DeviceListViewModel by sharedViewModel()
}
