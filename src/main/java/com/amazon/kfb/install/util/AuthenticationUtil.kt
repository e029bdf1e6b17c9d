package com.amazon.kfb.install.util

import android.content.Context
import com.amazon.kfb.install.R

object AuthenticationUtil {

    /**
     * Returns null when the password passes or is null, otherwise the message for the first failed
     * rule. Length is checked first, then lowercase, uppercase and digit.
     */
    fun validatePassword(context: Context, password: String? ): String? {
        if ( password == null ) return null
        val minLength = 8
        if (password.isEmpty() || password.length < minLength) {
            // err: Password too short
            return context.getString(R.string.password_too_short_error, minLength)
        } else if (!password.contains("(.*[a-z].*)".toRegex())) {
            // err: `Password doesn't contain at least one lowercase letter`
            return context.getString(R.string.password_must_contain_lowercase_error)
        } else if (!password.contains("(.*[A-Z].*)".toRegex())) {
            // err: `Password doesn't contain at least one uppercase letter`
            return context.getString(R.string.password_must_contain_uppercase_error)
        } else if (!password.contains("(.*\\d.*)".toRegex())) {
            // err: `Password doesn't contain at least one number`
            return context.getString(R.string.password_must_contain_number_error)
        }
        return null
    }
}
