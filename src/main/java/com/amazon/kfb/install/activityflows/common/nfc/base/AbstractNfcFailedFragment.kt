package com.amazon.kfb.install.activityflows.common.nfc.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNfcCheckFailedBinding

/**
 * Abstract class to be used as the NFC Check Failed fragment.
 *
 * Not using view model for this class, since all needed configuration is provided via
 * members overridden in the subclasses.
 */
abstract class AbstractNfcFailedFragment :
    LeoAbstractBaseFragment<FragmentNfcCheckFailedBinding>() {
    abstract val text: String
    abstract val subText: String?
    abstract val bottomText: String?

    /**
     * Layout inflated by the base fragment, whose binding provides descriptionArea, actionButtons
     * and textButton.
     */
    override val layoutId = R.layout.fragment_nfc_check_failed

    open val shouldShowButton = true
    /**
     * These getters run on every read and call getString or requireContext, so read them only
     * while the fragment is attached, as in onViewCreated.
     */
    open val buttonText: String
        get() = getString(R.string.nfc_pre_check_link_button_text)

    open val icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.alerts_filled)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descriptionArea.apply {
            setText(text)
            setSubText(subText)
            setIcon(icon)
        }

        binding.actionButtons.bottomText = bottomText

        binding.textButton.apply {
            setText(buttonText)

            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            visibility = if (shouldShowButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
