/*
 * Shows an NFC-not-detected warning with a warning icon, a header, a description and a single
 * "unable to complete" button. Tapping that button finishes the screen with RESULT_OK.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class VcNfcNotDetectedActivity : AbstractBasicInfoActivity() {

    override val logTag: String = "VcNfcNotDetectedActivity"

    override val titleRes = R.string.virtual_callbox_common_toolbar_title

    override val iconRes = R.drawable.warning

    override val headerTextRes = R.string.vc_nfc_not_detected_title

    override val subTextRes = R.string.vc_nfc_not_detected_description

    override val secondaryButtonTextRes = R.string.unable_to_complete

    override fun onSecondaryAction() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * The intent carries no extras, so this screen needs no Job or other input to open.
         */
        fun createIntent(context: Context) = Intent(context, VcNfcNotDetectedActivity::class.java)
    }
}
