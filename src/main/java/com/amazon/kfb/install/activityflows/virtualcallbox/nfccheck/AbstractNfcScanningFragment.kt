/*
 * Base screen for an NFC scan step. It fills the description view from the icon, text and subtext
 * that a subclass supplies. It also keeps the view model scanning only while the fragment is
 * resumed.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNfcPreCheckScanningBinding

abstract class AbstractNfcScanningFragment : LeoAbstractBaseFragment<FragmentNfcPreCheckScanningBinding>() {

    override val layoutId: Int = R.layout.fragment_nfc_pre_check_scanning

    /**
     * Pairs with onResume, so scanning stops each time the screen leaves the foreground and
     * restarts when it returns.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopScan()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The abstract properties are read here, so a subclass must be able to supply them once
        // the view exists.
        binding.description.setIcon(icon)
        binding.description.iconTint = iconTint
        binding.description.setText(text)
        binding.description.setSubText(subText)

    }

    abstract override val viewModel: AbstractNfcCheckViewModel
    abstract val icon: Drawable?
    abstract val text: String
    abstract val subText: String

    /**
     * Resolved from the context on every read, so it needs the fragment attached; subclasses may
     * override it.
     */
    open val iconTint: ColorStateList?
        get() = ContextCompat.getColorStateList(requireContext(), R.color.safe_primary_base)

}
