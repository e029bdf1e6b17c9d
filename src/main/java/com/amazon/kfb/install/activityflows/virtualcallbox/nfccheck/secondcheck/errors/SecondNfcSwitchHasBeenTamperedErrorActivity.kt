/*
 * Shows a fixed error screen saying the switch has been tampered with, by supplying the resources
 * that AbstractBasicInfoActivity renders. It sets no icon tint, so the icon keeps whatever
 * iconTintRes the base class supplies.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SecondNfcSwitchHasBeenTamperedErrorActivity : AbstractBasicInfoActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            // The screen reads nothing from its intent, so no extras are added.
            return Intent(context, SecondNfcSwitchHasBeenTamperedErrorActivity::class.java)
        }
    }

    private val tag = SecondNfcSwitchHasBeenTamperedErrorActivity::class.java.simpleName
    private val toolbarTitleRes = R.string.virtual_callbox_common_toolbar_title
    override val iconRes: Int? = R.drawable.help_center
    private val textRes = R.string.vc_switch_has_been_tampered_error_text
    override val subTextRes: Int? = R.string.vc_switch_has_been_tampered_error_subtext
    override val primaryButtonTextRes: Int? = R.string.call_support

    /**
     * Private and never reassigned, so isBackEnabled always reports false; the close menu from
     * getMenuResId is offered instead.
     */
    private var backAllowed = false
    override val isBackEnabled: Boolean get() = backAllowed

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override val logTag: String get() = tag


    override val headerTextRes: Int? get() = textRes

    override val titleRes: Int? get() = toolbarTitleRes

    /**
     * The primary button is labelled with call_support and delegates to the inherited callSupport.
     */
    override fun onPrimaryAction() {
        callSupport()
    }
}
