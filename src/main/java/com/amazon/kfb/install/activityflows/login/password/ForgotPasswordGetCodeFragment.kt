/*
 * Collects a username for a password-reset request and shows any reset error on that field. Each
 * edit is copied into GetCodeViewModel's codeLiveData, and the same edit clears the error message
 * held by the activity-scoped AuthenticationSharedViewModel. That message outlives this view, so
 * it is observed here and reset when the view goes away. The view model is built lazily from the
 * shared one, on first use after the fragment is attached to an activity.
 */
package com.amazon.kfb.install.activityflows.login.password

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.databinding.FragmentGetVerificationCodeBinding
import com.amazon.kfb.install.util.TextWatcherClearMutableLiveData
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ForgotPasswordGetCodeFragment : LeoAbstractBaseFragment<FragmentGetVerificationCodeBinding>() {

    override val layoutId = R.layout.fragment_get_verification_code

    override val logTag = "ForgotPasswordEnterCodeFragment"

    private val sharedViewModel by activityViewModel<AuthenticationSharedViewModel>()
    override val viewModel by lazy { createViewModel() }


    private fun showError(message: String?) {
        binding.usernameField.error = message
    }

    private fun createViewModel(): GetCodeViewModel {
        val application = requireActivity().application
        return GetCodeViewModel(application, sharedViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sharedViewModel.forgotPasswordMessage.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.usernameField.getEditText()?.addTextChangedListener(
            TextWatcherWithMutableLiveData(viewModel.codeLiveData)
        )
        // A second watcher on the same edit text, so any change both updates the input and removes
        // a visible error.
        binding.usernameField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(sharedViewModel.forgotPasswordMessage)
        )
        // Bound to the view lifecycle, so updates stop once the view is destroyed, and a null
        // message clears the field's error.
        sharedViewModel.forgotPasswordMessage.observe(viewLifecycleOwner) { showError(it) }
    }
}
