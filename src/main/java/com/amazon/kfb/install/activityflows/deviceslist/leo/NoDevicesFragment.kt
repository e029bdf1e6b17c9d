/*
 * Shows the no-devices layout in the device list flow: it gives the base fragment its log tag and
 * layout resource, and reuses the activity-scoped DeviceListViewModel instead of creating its own.
 */
package com.amazon.kfb.install.activityflows.deviceslist.leo

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNoDevicesBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NoDevicesFragment : LeoAbstractBaseFragment<FragmentNoDevicesBinding>() {
    override val logTag: String = "NoDevicesFragment"

    private val layoutResId: Int = R.layout.fragment_no_devices

    override val layoutId: Int get() = layoutResId

    // Shared with the hosting activity's device list screen.
    override val viewModel: DeviceListViewModel by activityViewModel()
}
