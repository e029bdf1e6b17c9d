package com.amazon.kfb.install.util

import java.util.regex.Pattern

/**
 * A utility object for validating a SIM Card [ICCId] (a.k.a. ICCID or ICC-ID).
 *
 * @property VALID_ICC_ID_PATTERN [ICCId] are 19 to 22 digits in length and the digits are typically only 0 to 9.
 */
object ICCIdUtil {
    private const val TAG = "ICCIdUtil"
    private const val VALID_ICC_ID_PATTERN = "[0-9]{19,22}$"

    /**
     * Checks the [iccId] using the Luhn Algorithm.
     *
     * @param iccId a valid trimmed [String] of the SIM card's [ICCId]
     *
     * @return `true` if the [iccId] is a valid [ICCId] by the Luhn Algorithm;
     * `false` otherwise.
     */
    private fun isValidLuhn(iccId: String): Boolean {
        val iccIdSize = iccId.length
        // Subtracting 48, the code of '0', maps each character to 0..9; this relies on the pattern
        // check having run first.
        val digits = IntArray(iccIdSize) { iccId[it].code - 48 }
        // Doubles every second digit moving left from the one before the check digit; e.g. 7
        // doubles to 14, stored as 14 % 10 + 1 = 5.
        for (index in iccIdSize - 2 downTo 0 step 2) {
            val doubled = digits[index] * 2
            digits[index] = if (doubled > 9) doubled % 10 + 1 else doubled
        }
        return digits.sum() % 10 == 0
    }

    /**
     * Validates an [iccId] to ensure that it is 19 to 22 digits in length and matches the Luhn algorithm.
     *
     * @param iccId a trimmed [String] of the SIM card's [ICCId], or `null`
     *
     * @return `true` if the [iccId] is a valid [ICCId]; `false` otherwise.
     */
    fun isValidIccId(iccId: String?): Boolean {
        return if (iccId == null) {
            false
        } else {
            val pattern = Pattern.compile(VALID_ICC_ID_PATTERN)
            pattern.matcher(iccId).matches() && isValidLuhn(iccId)
        }
    }
}
