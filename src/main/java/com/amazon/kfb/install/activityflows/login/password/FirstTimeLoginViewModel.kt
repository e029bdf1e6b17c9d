/*
 * Backs a four-field first-login form and keeps a flag that is true only while every field holds
 * non-blank text. On submit it checks the password rules and the confirmation match, then passes
 * the values to the shared authentication view model. The fragment feeds each field through a text
 * watcher and shows the two error strings on the password fields.
 */
package com.amazon.kfb.install.activityflows.login.password

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.AuthenticationUtil

class FirstTimeLoginViewModel(
    application: Application,
    private val authSharedViewModel: AuthenticationSharedViewModel,
) : LeoAbstractObservableAndroidViewModel(application) {

    val codeInput = MutableLiveData("")

    val emailInput: MutableLiveData<String?> = MutableLiveData("")

    val passwordInput: MutableLiveData<String?> = MutableLiveData("")

    /**
     * The setter is private, so callers can post values but cannot replace the instance the
     * fragment observes.
     */
    var passwordResult = MutableLiveData<String>("")
        private set

    val confirmInput: MutableLiveData<String?> = MutableLiveData("")

    var mismatchError = MutableLiveData<String>("")
        private set

    // Re-evaluated whenever one of the inputs changes
    val validity = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(codeInput) { value = isFormFilled() }
        addSource(emailInput) { value = isFormFilled() }
        addSource(passwordInput) { value = isFormFilled() }
        addSource(confirmInput) { value = isFormFilled() }
    }

    companion object

    private fun isFormFilled(): Boolean {
        return !codeInput.value.isNullOrBlank() &&
            !emailInput.value.isNullOrBlank() &&
            !passwordInput.value.isNullOrBlank() &&
            !confirmInput.value.isNullOrBlank()
    }

    /**
     * A rule failure sets passwordResult and returns, and a mismatch sets mismatchError and
     * returns. The comparison uses the raw values, so "abc" and "abc " do not match. On success,
     * the code field's value is sent as firstName and the email field's value as lastName.
     */
    fun updatePassword() {
        LogUtils.logInfoWithTag("FirstTimeLoginViewModel", "Update password clicked")

        val errMsg = AuthenticationUtil.validatePassword(getApplication(), passwordInput.value)
        if (errMsg?.isNotEmpty() == true) {
            passwordResult.value = errMsg
            return
        }

        if (passwordInput.value != confirmInput.value) {
            mismatchError.value = LeoAccessInstallationApplication.instance.getString(R.string.passwords_dont_match)
            return
        }

        // if we made it this far, we're all good
        authSharedViewModel.submitNewAccountDetails(
            password = passwordInput.value.orEmpty(),
            firstName = codeInput.value.orEmpty(),
            lastName = emailInput.value.orEmpty(),
        )
    }
}
