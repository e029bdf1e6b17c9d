/*
 * Error screen shown when a DSN is rejected; it reads the hosting scanner activity's view model,
 * so both share one AssignLockboxViewModel.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignlockbox

import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentLockboxDsnErrorBinding

class AssignLockboxDsnErrorFragment : LeoAbstractBaseFragment<FragmentLockboxDsnErrorBinding>() {
    override val logTag: String = "AssignLockboxDsnErrorFragment"

    override val layoutId: Int = R.layout.fragment_lockbox_dsn_error

    /**
     * Lazy so the activity is looked up only after attachment; the cast throws if the host is not
     * a scanner activity.
     */
    override val viewModel: AssignLockboxViewModel by lazy {
        (requireActivity() as AbstractBarcodeCaptureActivity<AssignLockboxViewModel>).viewModel
    }
}
