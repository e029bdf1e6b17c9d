package com.amazon.kfb.install.activityflows.login.password

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.databinding.FragmentFirstTimeResetPasswordBinding
import com.amazon.kfb.install.util.TextWatcherClearMutableLiveData
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Password reset shown the first time the user logs in.
 *
 * Fragment responsible for the UI and input reading of this page.
 * Its view model hands the entered values to the shared authentication view model.
 */
class FirstTimeLoginResetPasswordFragment :
    LeoAbstractBaseFragment<FragmentFirstTimeResetPasswordBinding>() {
    private val screenTag = "FirstTimeLoginResetPasswordFragment"

    private val sharedViewModel: AuthenticationSharedViewModel by activityViewModel()

    override val layoutId: Int
        get() = R.layout.fragment_first_time_reset_password
    override val logTag: String
        get() = screenTag
    /**
     * Built directly rather than through a view model provider, so it lasts only as long as this
     * fragment instance, while the shared view model is scoped to the activity. Lazy defers
     * requireActivity until first use, after attachment.
     */
    override val viewModel: FirstTimeLoginViewModel by lazy {
        FirstTimeLoginViewModel(requireActivity().application, sharedViewModel)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the input fields to the viewmodel
        binding.firstNameField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.codeInput))
        // As wired, firstNameField carries the verification code and lastNameField the email.
        binding.lastNameField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.emailInput))
        binding.passwordField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.passwordInput))
        binding.confirmPasswordField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.confirmInput))

        // Connect the error fields to the viewmodel, and allow them to be cleared on change
        binding.passwordField.getEditText()?.addTextChangedListener(TextWatcherClearMutableLiveData(viewModel.passwordResult))
        // Each field clears only its own error, so editing the password leaves any mismatch
        // message in place.
        binding.confirmPasswordField.getEditText()?.addTextChangedListener(TextWatcherClearMutableLiveData(viewModel.mismatchError))

        // Displays bad password and mismatch errors
        viewModel.passwordResult.observe(viewLifecycleOwner) {
            // Bound to viewLifecycleOwner so these observers stop writing to the binding once the
            // view is destroyed.
            binding.passwordField.error = it
        }
        viewModel.mismatchError.observe(viewLifecycleOwner) {
            binding.confirmPasswordField.error = it
        }
    }
}
