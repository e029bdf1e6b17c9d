package com.amazon.kfb.install.activityflows.login.password

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.databinding.FragmentEnterVerificationCodeBinding
import com.amazon.kfb.install.util.TextWatcherClearMutableLiveData
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Screen for entering the verification code and the two other reset fields. Each field mirrors its
 * text into view model LiveData and clears its own error on any edit.
 */
class ForgotPasswordEnterCodeFragment :
    LeoAbstractBaseFragment<FragmentEnterVerificationCodeBinding>() {

    override val layoutId = R.layout.fragment_enter_verification_code

    override val logTag = "ForgotPasswordEnterCodeFragment"

    ////////////////////////////////////////////////////////////////
    /////              Delegated Properties                    /////
    ////////////////////////////////////////////////////////////////

    private val sharedViewModel by activityViewModel<AuthenticationSharedViewModel>()
    /**
     * Built lazily because createViewModel calls requireActivity(), which throws before the
     * fragment is attached.
     */
    override val viewModel by lazy { createViewModel() }

    ////////////////////////////////////////////////////////////////
    ////                LiveDataObservers                       ////
    ////////////////////////////////////////////////////////////////

    private fun showError(message: String?) {
        // A null message removes the error from the field.
        binding.codeTextField.error = message
    }

    //////////////////////////////////////////////////////////////
    ////                Fragment Lifecycle Methods            ////
    ////////////////////////////////////////////////////////////////

    private fun createViewModel(): EnterCodeViewModel {
        val application = requireActivity().application
        return EnterCodeViewModel(application, sharedViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // forgotPasswordMessage lives in the activity-scoped shared view model and outlives this view.
        // Clearing it keeps an old error from reappearing the next time this screen observes it.
        sharedViewModel.forgotPasswordMessage.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // editText can be null; in that case no watcher is added and the LiveData keeps its
        // initial value.
        binding.codeTextField.getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(
                viewModel.codeInput
            )
        )
        binding.secureRepeatField.getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(
                viewModel.passwordInput
            )
        )
        binding.secureCodeField.getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(
                viewModel.confirmInput
            )
        )

        // Clear errors as they occur.

        // Any action in the code field will clear the error popup.
        binding.codeTextField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(
                sharedViewModel.forgotPasswordMessage
            )
        )
        // Any action in the password text field will clear the password popup.
        binding.secureRepeatField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(
                viewModel.passwordResult
            )
        )
        // Any action in confirmation code field clears the mismatch error.
        binding.secureCodeField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(
                viewModel.mismatchError
            )
        )
        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed and never
        // touches a released binding.
        sharedViewModel.forgotPasswordMessage.observe(viewLifecycleOwner) { showError(it) }
    }
}
