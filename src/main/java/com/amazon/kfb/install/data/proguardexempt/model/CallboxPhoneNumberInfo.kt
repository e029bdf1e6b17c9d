/*
 * Groups a phone number, its country code and a display form as one Java-serializable value.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class CallboxPhoneNumberInfo(
    val phoneNumber: String,
    val countryCode: String,
    val displayPhoneNumber: String
) : Serializable
