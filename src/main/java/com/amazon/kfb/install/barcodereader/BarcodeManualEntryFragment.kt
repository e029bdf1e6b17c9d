package com.amazon.kfb.install.barcodereader

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBinding
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import com.quarolor.android.safe.textfield.TextField
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BarcodeManualEntryFragment :
    LeoAbstractBaseFragment<FragmentBarcodeCaptureBinding>() {

    override val layoutId: Int = R.layout.fragment_barcode_manual_entry

    override val tag = "BarcodeCaptureFragment"

    /**
     * Scoped to the activity, so every fragment using sharedViewModel sees the same serial, button
     * state and navigation.
     */
    override val viewModel: BarcodeCaptureViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.softKeyboardInputType().observe(
            viewLifecycleOwner,
            Observer {
                // Looked up on each emission. Observing with viewLifecycleOwner keeps this from
                // running after the view is destroyed.
                view.findViewById<TextField>(R.id.serial_number)
                    .editText?.inputType = it
            }
        )

        // Each edit pushes the text, taken as the part after the prefix, into
        // manuallyEnteredSerialNumber, which recomputes buttonEnabled.
        view.findViewById<TextField>(R.id.serial_number).editText?.addTextChangedListener(
            TextWatcherWithMutableLiveData(viewModel.manuallyEnteredSerialNumber)
        )
    }
}
