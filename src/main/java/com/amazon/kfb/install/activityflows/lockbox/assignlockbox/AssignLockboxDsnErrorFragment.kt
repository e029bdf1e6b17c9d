package com.amazon.kfb.install.activityflows.lockbox.assignlockbox

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBinding

class AssignLockboxDsnErrorFragment : LeoAbstractBaseFragment<FragmentBarcodeCaptureBinding>() {
    override val logTag: String = "AssignLockboxDsnErrorFragment"

    override val layoutId: Int = R.layout.fragment_lockbox_dsn_error

    /**
     * This shares the host activity's view model. Hosting this fragment in any other activity type
     * fails with ClassCastException.
     */
    override val viewModel: AssignLockboxViewModel by lazy {
        (requireActivity() as AbstractBarcodeCaptureActivity<AssignLockboxViewModel>).viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scanning is paused while the error is shown, so the camera cannot submit again behind
        // it. It must be re-enabled in onDestroyView.
        viewModel.scanningEnabled.setValue(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.scanningEnabled.setValue(true)
    }
}
