/*
 * Shows a fixed error screen for an expired second NFC session, by supplying the resources that
 * AbstractBasicInfoActivity renders. All values are constant resources or getters over them, so
 * the screen never changes after creation, and its only action is calling support.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SecondNfcSessionExpiredActivity : AbstractBasicInfoActivity() {
    companion object {
        /**
         * The screen reads nothing from its intent, so no extras are added.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SecondNfcSessionExpiredActivity::class.java)
        }
    }

    private val tag = SecondNfcSessionExpiredActivity::class.java.simpleName
    private val toolbarTitleRes = R.string.virtual_callbox_common_toolbar_title
    override val iconRes: Int? = R.drawable.time_elapsed
    private val iconColorRes = R.color.safe_negative_base
    private val textRes = R.string.vc_second_nfc_session_expired_text
    override val subTextRes: Int? = R.string.vc_second_nfc_session_expired_subtext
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
