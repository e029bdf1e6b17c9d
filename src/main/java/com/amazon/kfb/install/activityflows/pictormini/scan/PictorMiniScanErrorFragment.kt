package com.amazon.kfb.install.activityflows.pictormini.scan

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentPictorMiniScanErrorBinding

class PictorMiniScanErrorFragment : LeoAbstractBaseFragment<FragmentPictorMiniScanErrorBinding>() {
    override val layoutId: Int = R.layout.fragment_pictor_mini_scan_error

    override val logTag: String = "PictorMiniScanErrorFragment"
    /**
     * The scanner activity's own view model (it is not kept in the activity's view model store), so
     * the buttons reach the screen.
     */
    override val viewModel by lazy { (requireActivity() as PictorMiniScanDeviceActivity).viewModel }
}
