/*
 * Exposes the country-code support number lookup as a Locale extension.
 */
@file:JvmName("PhoneNumberUtilKt")

package com.amazon.kfb.install.util

import java.util.Locale

fun Locale.getSupportPhoneNumber(): String {
    return PhoneNumberUtil.getSupportPhoneNumber(this.country)
}
