/*
 * Holds a reset form's code, new password and repeated password, keeps a flag that is true only
 * while all three hold non-blank text, and on submit checks the password before passing code and
 * password to the shared authentication view model. Failures go out as strings in two LiveData
 * fields, which start empty.
 */
package com.amazon.kfb.install.activityflows.login.password

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.AuthenticationUtil

class EnterCodeViewModel(
    app: Application,
    private val authSharedViewModel: AuthenticationSharedViewModel
) : LeoAbstractObservableAndroidViewModel(app) {

    val codeInput = MutableLiveData("")

    val passwordInput = MutableLiveData("")

    val confirmInput = MutableLiveData("")

    val passwordResult: MutableLiveData<String> = MutableLiveData("")

    val mismatchError: MutableLiveData<String> = MutableLiveData("")

    // Re-evaluated whenever one of the inputs changes
    val validity = MediatorLiveData<Boolean>().apply {
        // Starts at false so the flag has a value before any source callback runs.
        value = false
        addSource(codeInput) { value = isFormFilled() }
        addSource(passwordInput) { value = isFormFilled() }
        addSource(confirmInput) { value = isFormFilled() }
    }

    companion object

    /**
     * Whitespace-only text counts as empty, so a field holding "  " keeps validity false.
     */
    private fun isFormFilled(): Boolean {
        return !codeInput.value.isNullOrBlank() &&
            !passwordInput.value.isNullOrBlank() &&
            !confirmInput.value.isNullOrBlank()
    }

    /**
     * Password rules are checked first, then the match. Each failure sets one error field and
     * returns, so a call sets at most one error. The shared view model is called only when both
     * checks pass, and validity is not consulted here.
     */
    fun updatePassword() {
        LogUtils.logInfoWithTag("EnterCodeViewModel", "Update password clicked")

        val canonical = passwordInput.value
        val errMsg = AuthenticationUtil.validatePassword(getApplication(), canonical)
        // A null or empty message from validatePassword means the password passed.
        if (errMsg?.isNotEmpty() == true) {
            passwordResult.value = errMsg
            return
        }

        if (passwordInput.value != confirmInput.value) {
            mismatchError.value = getStringById(R.string.passwords_dont_match)
            return
        }

        // if we made it this far, we're all good
        authSharedViewModel.confirmPasswordReset(
            confirmationCode = codeInput.value.orEmpty(),
            newPassword = canonical.orEmpty()
        )
    }
}
