/*
 * Checks the edited phone and email before submit and writes error messages into LiveData that the
 * screen can show. Each error clears itself whenever its field's value changes. A phone number is
 * validated after it is combined with the selected country code, and approverName uses that same
 * combined number. The country code starts as US, and its full code string is exposed for display.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.PhoneNumberCountryCode
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.util.EmailUtil
import com.amazon.kfb.install.util.PhoneNumberUtil

class PocEditContactInfoViewModel(
    handle: SavedStateHandle,
    lamsRepository: LamsRepository,
    leoPinpointManager: LeoPinpointManager,
    application: Application
) : PocContactInfoAbstractViewModel(
    handle,
    lamsRepository,
    leoPinpointManager,
    application
) {

    override fun getLogTag(): String = "PocEditContactInfoViewModel"

    /**
     * Both checks always run, so phone and email errors can appear at once. A null or blank field
     * is skipped and allows submit: a phone of "  " sets no error, and an empty email is not
     * checked.
     */
    override fun canSubmit(): Boolean {
        var canSubmit = true

        if (phoneLiveData.value?.isNotBlank() == true &&
                !isPhoneValid(PhoneNumberUtil.formatNumber(countryCode.value?.fullCountryCode, phoneLiveData.value?.trim()))) {
            phoneErrorLiveData.value = getStringById(R.string.phone_number_error_message)
            canSubmit = false
        }

        if (emailLiveData.value?.isNotBlank() == true &&
            !EmailUtil.isValidEmail(emailLiveData.value?.trim())) {
            emailErrorLiveData.value = getStringById(R.string.email_error_message)
            canSubmit = false
        }

        return canSubmit
    }

    override val approverName: String?
        get() = PhoneNumberUtil.formatNumber(countryCode.value?.fullCountryCode, phoneLiveData.value?.trim())

    private val phoneErrorLiveData = MediatorLiveData<String>().apply {
        // Any change to the phone input sets the error back to null, so a message lasts only until
        // the user edits the field again.
        addSource(phoneLiveData) { value = null }
    }

    val phoneErrorLiveDataReadOnly: LiveData<String>
        get() = phoneErrorLiveData

    private val emailErrorLiveData = MediatorLiveData<String>().apply {
        // Clears the email error the same way whenever the email input changes.
        addSource(emailLiveData) { value = null }
    }

    val emailErrorLiveDataReadOnly: LiveData<String>
        get() = emailErrorLiveData

    /**
     * Starts as US and is not reassigned in this class, so formatting and validation both use the
     * US code.
     */
    private val countryCode: MutableLiveData<PhoneNumberCountryCode> =
        MutableLiveData(PhoneNumberCountryCode.US)

    val formattedCountryCodeLiveData: LiveData<String> = countryCode.map {
        formatCountryCode(it)
    }

    private fun isPhoneValid(phoneNumber: String?): Boolean = PhoneNumberUtil.isValidPhoneNumber(phoneNumber)

    private fun formatCountryCode(selectedCountryCode: PhoneNumberCountryCode): String {
        return selectedCountryCode.fullCountryCode
    }
}
