package com.amazon.kfb.install.activityflows.common.nfc.base

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNfcPreCheckScanningBinding
import com.quarolor.android.safe.area.DescriptionArea

/**
 * An abstract class to be extended for NFC scanning screens. Starts the NFC scan through
 * [viewModel] when resumed and stops it when paused.
 *
 * The implementation of this abstract class should specify the text to display in the view via
 * [text], [subText], [icon] and [iconTint].
 */
abstract class AbstractNfcScanningFragment :
    LeoAbstractBaseFragment<FragmentNfcPreCheckScanningBinding>() {
    abstract override val viewModel: AbstractNfcCheckViewModel
    abstract val text: String?
    abstract val subText: String?
    abstract val icon: Drawable?
    /**
     * Defaults to the primary base color, and subclasses may override it.
     */
    open val iconTint: ColorStateList?
        get() = ContextCompat.getColorStateList(
            requireContext(),
            R.color.safe_primary_base
        )

    override val layoutId = R.layout.fragment_nfc_pre_check_scanning

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.description.apply {
            setIcon(icon)
            this.iconTint = this@AbstractNfcScanningFragment.iconTint
            setText(text)
            setSubText(subText)
        }
    }

    /**
     * Each resume starts a new scan and a fresh 30-second timeout in the view model.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startNfcScan()
    }

    /**
     * Pausing always stops the scan and cancels its timeout, so nothing times out while the screen
     * is in the background.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopNfcScan()
    }
}
