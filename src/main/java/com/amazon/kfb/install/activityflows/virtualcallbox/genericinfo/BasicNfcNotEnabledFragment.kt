/*
 * On try again, the host activity is finished with RESULT_OK, so whoever launched it for a result
 * receives an OK code.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo

import android.app.Activity

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcNotEnabledFragment

class BasicNfcNotEnabledFragment : AbstractNfcNotEnabledFragment() {

    override val logTag: String = "BasicNfcNotEnabledFragment"

    override fun onTryAgain() {
        with(requireActivity()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
