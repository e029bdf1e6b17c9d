/*
 * Checks that an optional string is non-blank and matches Android's email address pattern.
 */
package com.amazon.kfb.install.util

import android.util.Patterns

object EmailUtil {
    fun isValidEmail(emailAddress: String?): Boolean {
        return emailAddress.isNullOrBlank().not() && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }
}
