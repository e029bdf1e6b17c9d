package com.amazon.kfb.install.activityflows.pictorplus.scan

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentPictorPlusScanErrorBinding

/** Shown over the scanner when the scanned DSN cannot be used. */
class PictorPlusScanErrorFragment : LeoAbstractBaseFragment<FragmentPictorPlusScanErrorBinding>() {
    override val layoutId: Int = R.layout.fragment_pictor_plus_scan_error

    override val logTag: String = "PictorPlusScanErrorFragment"

    // The scanner's own view model (it is not kept in the activity's view model store), so the buttons reach it.
    override val viewModel by lazy { (requireActivity() as PictorPlusScanDeviceActivity).viewModel }
}
