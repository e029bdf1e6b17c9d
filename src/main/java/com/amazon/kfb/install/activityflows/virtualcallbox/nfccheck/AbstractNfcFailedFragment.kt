/*
 * Fills the shared failed-scan layout with a title, a subtext, a bottom text and a link-button
 * label that subclasses supply.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNfcCheckFailedBinding

abstract class AbstractNfcFailedFragment : LeoAbstractBaseFragment<FragmentNfcCheckFailedBinding>() {

    override val layoutId: Int = R.layout.fragment_nfc_check_failed
    abstract val title: String
    abstract val subText: String
    abstract val bottomText: String
    /**
     * Defaults to a shared string resource; subclasses may override it.
     */
    open val linkButtonText: String get() = getString(R.string.nfc_pre_check_link_button_text)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts are read in onViewCreated, once the fragment is attached, which the
        // getString-based defaults need.
        binding.descriptionArea.setText(title)
        binding.descriptionArea.setSubText(subText)
        binding.actionButtons.bottomText = bottomText
        binding.textButton.setText(linkButtonText)
    }
}
