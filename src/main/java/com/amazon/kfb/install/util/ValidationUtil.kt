package com.amazon.kfb.install.util

import java.util.regex.Pattern

/**
 * Allows to validate various identifiers
 */
object ValidationUtil {
    /**
     * Validates ICCID - returns True if:
     * 1. It's not null
     * 2. It's 19-22 digits long
     * 3. For the Device having it we're able to validate using the Luhn Algorithm
     */
    fun isValidIccId(iccId: String?): Boolean =
        iccId != null &&
                Pattern.compile("[0-9]{19,22}\$").matcher(iccId).matches() &&
                passesLuhnCheck(iccId)

    private fun passesLuhnCheck(iccId: String): Boolean {
        val length = iccId.length
        val digits = IntArray(length)
        for (i in 0 until iccId.length) {
            // The regex check runs first, so every character is a digit from 0 to 9.
            digits[i] = iccId[i] - '0'
        }
        // Double every second digit, starting with the second-to-last one
        for (i in length - 2 downTo 0 step 2) {
            var doubled = digits[i] * 2
            if (doubled > 9) {
                // Equals the sum of the product's two digits: 7 doubles to 14, and 14 % 10 + 1 = 5
                // = 1 + 4.
                doubled = doubled % 10 + 1
            }
            digits[i] = doubled
        }
        var sum = 0
        for (i in 0 until length) {
            sum += digits[i]
        }
        // Valid only when the total, including the check digit, is a multiple of 10.
        return sum % 10 == 0
    }

    /**
     * Validates Serial Number - returns True if Serial number matches format:
     * 1. The prefix G5H1ST
     * 2. 10 digits
     */
    fun isValidSerialNumber(serialNumber: String?): Boolean =
        serialNumber != null &&
                Pattern.compile("^G5H1ST[0-9]{10}$").matcher(serialNumber).matches()
}
