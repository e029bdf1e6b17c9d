/*
 * Shows a screen asking for the device to be deprovisioned first, with a call support primary
 * button and a "got it" secondary button. The badge displays the support phone number for the
 * default locale instead of a string resource.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.util.getSupportPhoneNumber

import java.util.Locale

class VcPleaseDeprovisionDeviceFirstActivity : AbstractBasicInfoActivity() {

    override val logTag: String = "VcPleaseDeprovisionDeviceFirstActivity"

    override val titleRes = R.string.virtual_callbox_common_toolbar_title

    override val iconRes = R.drawable.help_center

    override val headerTextRes = R.string.vc_please_deprovision_device_first_text

    override val subTextRes = R.string.vc_please_deprovision_device_first_subtext

    override val primaryButtonTextRes = R.string.call_support

    override val secondaryButtonTextRes = R.string.got_it_all_caps

    /**
     * Null so that no resource supplies the badge, and the text comes from the badgeText getter
     * below.
     */
    override val badgeTextRes: Int? = null

    override fun onPrimaryAction() {
        callSupport()
    }

    /**
     * A custom getter, so the number is looked up again from the current default locale on each
     * access.
     */
    override val badgeText: String get() = Locale.getDefault().getSupportPhoneNumber()

    companion object {
        fun createIntent(context: Context) = Intent(context, VcPleaseDeprovisionDeviceFirstActivity::class.java)
    }
}
