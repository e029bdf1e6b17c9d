/*
 * Shows the manual serial-entry form and wires its text field to the hosting activity's view
 * model. The field's input type follows that model's inputType, and every edit is pushed into
 * serialNumberInput.
 */
package com.amazon.kfb.install.barcodereader

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeManualEntryBinding
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import com.quarolor.android.safe.textfield.TextField

class BarcodeManualEntryFragment :
    LeoAbstractBaseFragment<FragmentBarcodeManualEntryBinding>() {

    override val layoutId: Int = R.layout.fragment_barcode_manual_entry

    override val logTag = "BarcodeCaptureFragment"

    /**
     * The activity's own view model, so the typed serial reaches the activity's save action.
     */
    override val viewModel: AbstractBarcodeCaptureViewModel by lazy {
        (requireActivity() as AbstractBarcodeCaptureActivity<*>).viewModel
    }

    /**
     * The lazy view model is first resolved here, so the fragment must already be attached to an
     * AbstractBarcodeCaptureActivity; any other host fails the cast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.inputType.observe(
            viewLifecycleOwner,
            Observer {
                // A missing EditText is skipped by the safe call, leaving the input type
                // unchanged.
                view.findViewById<TextField>(R.id.serial_number)
                    .getEditText()?.inputType = it
            }
        )

        // Each edit pushes the text, taken as the part after the prefix, into
        // serialNumberInput, which recomputes serialValid.
        view.findViewById<TextField>(R.id.serial_number).getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(viewModel.serialNumberInput)
        )
    }
}
