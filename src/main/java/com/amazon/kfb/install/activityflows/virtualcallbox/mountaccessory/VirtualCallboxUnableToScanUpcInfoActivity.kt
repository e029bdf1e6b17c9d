/*
 * Help screen shown when the mount accessory barcode can't be scanned. It fills the shared basic
 * info layout from the overridden properties. The header names the selected mount type, the badge
 * shows the support phone number for the current locale, and the primary button calls support.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.util.getSupportPhoneNumber
import java.util.Locale

class VirtualCallboxUnableToScanUpcInfoActivity : AbstractBasicInfoActivity() {
    override val logTag = "VirtualCallboxUnableToScanUpcInfoActivity"

    override val titleRes: Int? = R.string.virtual_callbox_common_toolbar_title

    override val headerText: String
        get() = getString(R.string.vc_unable_to_scan_upc_text, intent.getStringExtra("selected_type_description"))

    override val iconRes: Int? = R.drawable.help_center

    override val subTextRes: Int? = R.string.vc_unable_to_scan_upc_subtext

    override val badgeText: String
        get() = Locale.getDefault().getSupportPhoneNumber()

    override val primaryButtonTextRes: Int?
        get() = R.string.call_support

    override fun onPrimaryAction() {
        callSupport()
    }

    override val secondaryButtonTextRes: Int?
        get() = R.string.got_it_all_caps

    companion object {
        fun createIntent(context: Context, selectedTypeDescription : String) : Intent {
            val intent = Intent(context, VirtualCallboxUnableToScanUpcInfoActivity::class.java)
            // This key has to match the one headerText reads, or the header is shown without the
            // mount type description.
            intent.putExtra("selected_type_description", selectedTypeDescription)
            return intent
        }
    }
}
