/*
 * Shows the sign-in form and binds it to an AuthenticationSharedViewModel scoped to the hosting
 * activity. When the view is created, the text fields are wired to view-model values and the two
 * error messages are observed onto the fields; when the view is destroyed, those messages are
 * reset to null.
 */
package com.amazon.kfb.install.activityflows.login

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentSignInBinding
import com.amazon.kfb.install.util.TextWatcherClearMutableLiveData
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SignInFragment : LeoAbstractBaseFragment<FragmentSignInBinding>() {
    override val logTag: String = "SignInFragment"
    override val layoutId: Int = R.layout.fragment_sign_in
    override val viewModel: AuthenticationSharedViewModel by activityViewModel()
    override val viewModelVariableId: Int = 10
    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view, and LiveData hands its last value to a new observer,
        // so without this reset an old error would reappear on the next form.
        viewModel.userDisabledMessage.value = null
        viewModel.invalidCredentialsMessage.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logoImageView.setOnLongClickListener { suppressLongClick(it) }


        binding.usernameField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.username))
        binding.passwordField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.password))
        // The username field is also wired to userDisabledMessage, and the password field to
        // invalidCredentialsMessage.
        binding.usernameField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(viewModel.userDisabledMessage)
        )
        binding.passwordField.getEditText()?.addTextChangedListener(
            TextWatcherClearMutableLiveData(viewModel.invalidCredentialsMessage)
        )
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view gets no duplicates.
        viewModel.userDisabledMessage.observe(viewLifecycleOwner) { showEmailError(it) }
        viewModel.invalidCredentialsMessage.observe(viewLifecycleOwner) { showPasswordError(it) }
    }

    private fun suppressLongClick(view: View): Boolean {
        return false
    }

    private fun showEmailError(message: String?) {
        binding.usernameField.error = message
    }

    private fun showPasswordError(message: String?) {
        binding.passwordField.error = message
    }

}
