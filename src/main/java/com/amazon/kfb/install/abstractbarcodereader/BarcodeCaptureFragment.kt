package com.amazon.kfb.install.abstractbarcodereader

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBinding

/**
 * Scan mode of [AbstractBarcodeCaptureActivity], bound to the activity's view model.
 */
class BarcodeCaptureFragment<VM : AbstractBarcodeCaptureViewModel> :
    LeoAbstractBaseFragment<FragmentBarcodeCaptureBinding>() {

    override val layoutId: Int = R.layout.fragment_barcode_capture

    override val logTag: String = "BarcodeCaptureFragment"

    override val viewModel: AbstractBarcodeCaptureViewModel by lazy {
        (requireActivity() as AbstractBarcodeCaptureActivity<*>).viewModel
    }
}
