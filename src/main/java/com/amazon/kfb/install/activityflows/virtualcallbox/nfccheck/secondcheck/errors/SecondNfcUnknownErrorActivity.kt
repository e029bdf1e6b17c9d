/*
 * Shows a fixed error screen for an unknown failure in the second NFC check, by supplying the
 * resources that AbstractBasicInfoActivity renders. All values are constant resources or getters
 * over them, and the only action is calling support.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SecondNfcUnknownErrorActivity : AbstractBasicInfoActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            // The screen reads nothing from its intent, so no extras are added.
            return Intent(context, SecondNfcUnknownErrorActivity::class.java)
        }
    }

    private val tag = SecondNfcUnknownErrorActivity::class.java.simpleName
    private val toolbarTitleRes = R.string.virtual_callbox_common_toolbar_title
    override val iconRes: Int? = R.drawable.warning
    private val iconColorRes = R.color.safe_negative_base
    private val textRes = R.string.vc_second_nfc_unknown_error_text
    override val subTextRes: Int? = R.string.vc_second_nfc_unknown_error_subtext
    override val primaryButtonTextRes: Int? = R.string.call_support

    /**
     * Private and never reassigned, so isBackEnabled always reports false; the close menu from
     * getMenuResId is offered instead.
     */
    private var backAllowed = false
    override val isBackEnabled: Boolean get() = backAllowed

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override val logTag: String get() = tag

    override val iconTintRes: Int? get() = iconColorRes

    override val headerTextRes: Int? get() = textRes

    override val titleRes: Int? get() = toolbarTitleRes

    /**
     * The primary button is labelled with call_support and delegates to the inherited callSupport.
     */
    override fun onPrimaryAction() {
        callSupport()
    }
}
