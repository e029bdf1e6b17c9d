package com.amazon.kfb.install.activityflows.pictorplus.scan

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentPictorPlusScanErrorBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Shown over the scanner when the scanned DSN cannot be used. */
class PictorPlusScanErrorFragment : LeoAbstractBaseFragment<FragmentPictorPlusScanErrorBinding>() {
    override val layoutId: Int = R.layout.fragment_pictor_plus_scan_error

    override val logTag: String = "PictorPlusScanErrorFragment"

    override val viewModel by activityViewModel<PictorPlusScanDeviceViewModel>()
}
