/*
 * Shows a help screen for an incorrect address. onCreate fills the basic info layout with a
 * toolbar title, a description icon and texts, a support phone number picked from the device's
 * default locale, a text button that starts a support call, and a Got it button that finishes the
 * activity. Because it extends the cannot-abandon base, the toolbar close item opens a dialog
 * instead of leaving.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.addressincorrectcallsupport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonBaseAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityAbstractBasicInfoBinding
import com.amazon.kfb.install.util.getSupportPhoneNumber
import java.util.Locale

class VirtualCallboxAddressIncorrectCallSupportActivity :
    CannotAbandonBaseAbstractActivity<ActivityAbstractBasicInfoBinding>() {

    override val logTag: String = "VirtualCallboxAddressIncorrectCallSupportActivity"

    override val layoutId: Int = R.layout.activity_abstract_basic_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            setUpToolbar(toolbar, getString(R.string.virtual_callbox_common_toolbar_title))
            descriptionArea.apply {
                setIcon(R.drawable.help_center)
                setText(R.string.virtual_callbox_address_incorrect_call_support_description_text)
                setSubText(R.string.virtual_callbox_address_incorrect_call_support_description_subtext)
            }
            textButton.apply {
                text = getString(R.string.virtual_callbox_address_incorrect_call_support_textbutton)
                setOnClickListener { onTextButtonClick() }
            }
            // The number depends on the default locale as read when onCreate runs.
            badge.text = Locale.getDefault().getSupportPhoneNumber()
            buttonModule.apply {
                setOnClickListener { onGotItClick() }
                text = getString(R.string.got_it_all_caps).uppercase()
            }
        }
    }

    /**
     * Finishing here is the only direct exit; the close menu item only shows the cannot-abandon
     * dialog.
     */
    fun onGotItClick() {
        finish()
    }

    fun onTextButtonClick() {
        callSupport()
    }



    companion object {

        /**
         * Builds the launch intent, storing the job under the "job" extra key.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VirtualCallboxAddressIncorrectCallSupportActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

}
