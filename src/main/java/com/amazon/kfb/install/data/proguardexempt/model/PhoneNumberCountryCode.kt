package com.amazon.kfb.install.data.proguardexempt.model

/**
 * The countries whose phone numbers the app knows: the region code of their locale (as
 * [java.util.Locale.getCountry] gives it) and their international dialing code.
 */
enum class PhoneNumberCountryCode(val localeCountryCode: String, val fullCountryCode: String) {
    US("US", "+1"),
    CANADA("CA", "+1"),
    UK("GB", "+44"),
    IRELAND("IE", "+353"),
    GERMANY("DE", "+49"),
    AUSTRIA("AT", "+43"),
    FRANCE("FR", "+33"),
    SPAIN("ES", "+34"),
    ITALY("IT", "+39"),
    POLAND("PL", "+48"),
    CZECH_REPUBLIC("CZ", "+420"),
    SLOVAKIA("SK", "+421"),
    TURKEY("TR", "+90"),
    JAPAN("JP", "+81"),
    AUSTRALIA("AU", "+61"),
}
