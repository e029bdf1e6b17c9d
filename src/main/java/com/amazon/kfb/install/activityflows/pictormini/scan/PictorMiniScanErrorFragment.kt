package com.amazon.kfb.install.activityflows.pictormini.scan

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@StabilityInferred(parameters = 0)
class PictorMiniScanErrorFragment : LeoAbstractBaseFragment<FragmentBarcodeCaptureBinding>() {
    override val layoutId: Int = R.layout.fragment_pictor_mini_scan_error

    override val logTag: String = "PictorMiniScanErrorFragment"
    /**
     * activityViewModel shares one PictorMiniScanDeviceViewModel with other fragments of the same
     * activity, so they see the same state.
     */
    override val viewModel by activityViewModel<PictorMiniScanDeviceViewModel>()
}
