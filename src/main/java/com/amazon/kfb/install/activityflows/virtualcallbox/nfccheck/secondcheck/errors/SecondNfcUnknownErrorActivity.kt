package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.errors

import android.content.Context
import android.content.Intent

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

/**
 * Error screen for a second NFC check failure that has no more specific screen. It offers the same
 * support call as its siblings.
 */
class SecondNfcUnknownErrorActivity : AbstractBasicInfoActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SecondNfcUnknownErrorActivity::class.java)
        }
    }

    private val tag = SecondNfcUnknownErrorActivity::class.java.simpleName
    private val toolbarTitleRes = R.string.virtual_callbox_common_toolbar_title
    private val iconRes = R.drawable.warning
    private val iconColorRes = R.color.safe_negative_base
    private val textRes = R.string.vc_second_nfc_unknown_error_text
    private val subTextRes = R.string.vc_second_nfc_unknown_error_subtext
    private val primaryButtonTextRes = R.string.call_support

    /**
     * Nothing here reassigns this, so back stays disabled. Users leave through the close menu or
     * the support call.
     */
    private var backAllowed = false
    override fun isBackEnabled(): Boolean {
        return backAllowed
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override fun getTag(): String? {
        return tag
    }

    override fun getIconTintRes(): Int? {
        return iconColorRes
    }

    override fun getIconRes(): Int? {
        return iconRes
    }

    override fun getSubTextRes(): Int? {
        return subTextRes
    }

    override fun getHeaderTextRes(): Int? {
        return textRes
    }

    override fun getPrimaryButtonTextRes(): Int? {
        return primaryButtonTextRes
    }

    override fun getTitleRes(): Int? {
        return toolbarTitleRes
    }

    override fun onPrimaryAction() {
        callSupport()
    }
}
