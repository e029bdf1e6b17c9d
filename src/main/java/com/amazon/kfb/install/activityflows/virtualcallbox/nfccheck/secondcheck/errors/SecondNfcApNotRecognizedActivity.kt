/*
 * Shows a fixed error screen for the second NFC check when the access point is not recognized, by
 * supplying the resources that AbstractBasicInfoActivity renders. Every value is a constant
 * resource or a getter over one, so nothing changes after creation, and the one action offered is
 * contacting support.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SecondNfcApNotRecognizedActivity : AbstractBasicInfoActivity() {
    companion object {
        /**
         * The screen reads nothing from its intent, so no extras are added.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SecondNfcApNotRecognizedActivity::class.java)
        }
    }

    private val tag = SecondNfcApNotRecognizedActivity::class.java.simpleName
    private val toolbarTitleRes = R.string.virtual_callbox_common_toolbar_title
    override val iconRes: Int? = R.drawable.questionmark_circle
    private val iconColorRes = R.color.safe_negative_base
    private val textRes = R.string.vc_second_nfc_access_point_not_recognized_text
    override val subTextRes: Int? = R.string.vc_second_nfc_access_point_not_recognized_subtext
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
     * The primary button is labelled with call_support and hands off to the inherited callSupport.
     */
    override fun onPrimaryAction() {
        callSupport()
    }
}
