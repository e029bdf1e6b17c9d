/*
 * Joins an optional country code to a number, picks a support number by country code, and checks
 * strings against one dialing pattern, with no shared state.
 */
package com.amazon.kfb.install.util

import com.amazon.kfb.install.data.proguardexempt.model.PhoneNumberCountryCode

object PhoneNumberUtil {

    fun formatNumber(countryCode: String?, number: String?): String? =
        when {
            // A blank country code returns the number alone, or null if both are blank; ("+44",
            // "20 1234") gives "+44 20 1234".
            countryCode.isNullOrBlank() -> when {
                number.isNullOrBlank() -> null
                else -> number
            }
            number.isNullOrBlank() -> null
            else -> "$countryCode $number"
        }

    /**
     * Any country code not listed falls to the else value, which several listed countries also
     * return.
     */
    fun getSupportPhoneNumber(countryCode: String) = when (countryCode) {
        PhoneNumberCountryCode.AUSTRIA.localeCountryCode -> "+49 8000000001"
        PhoneNumberCountryCode.GERMANY.localeCountryCode -> "+49 8000000001"
        PhoneNumberCountryCode.JAPAN.localeCountryCode -> "+81 0120000002"
        PhoneNumberCountryCode.UK.localeCountryCode -> "+44 8080000003"
        PhoneNumberCountryCode.SPAIN.localeCountryCode -> "+34 900000004"
        PhoneNumberCountryCode.FRANCE.localeCountryCode -> "+33 800000005"
        PhoneNumberCountryCode.ITALY.localeCountryCode -> "+39 800000006"
        PhoneNumberCountryCode.CANADA.localeCountryCode -> "+1 8000000007"
        PhoneNumberCountryCode.AUSTRALIA.localeCountryCode -> "+61 1800000008"
        PhoneNumberCountryCode.IRELAND.localeCountryCode -> "+1 8000000009"
        PhoneNumberCountryCode.POLAND.localeCountryCode -> "+1 8000000009"
        PhoneNumberCountryCode.TURKEY.localeCountryCode -> "+1 8000000009"
        PhoneNumberCountryCode.CZECH_REPUBLIC.localeCountryCode -> "+1 8000000009"
        PhoneNumberCountryCode.SLOVAKIA.localeCountryCode -> "+1 8000000009"
        else -> "+1 8000000009"
    }

    fun isValidPhoneNumber(phoneNumber: String?) : Boolean {
        // Must match the whole string: optional plus signs, a 1, then 3, 3 and 4 digits with
        // optional dashes or spaces; "+1 555-123-4567" passes, null gives false.
        return phoneNumber?.matches(Regex("([+]*)([1])([ ]*)([0-9]{3})([-]|[ ])*([0-9]{3})([-]|[ ])*([0-9]{4})")) ?: false
    }
}
