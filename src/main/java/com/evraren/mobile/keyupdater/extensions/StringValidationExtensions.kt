package com.evraren.mobile.keyupdater.extensions

/**
 * Utility functions for string validation.
 */

/**
 * Checks if a string has a reasonable amount of non-replacement characters.
 * 
 * Unicode replacement character (U+FFFD) appears when UTF-8 decoding fails.
 * This can help detect binary data that isn't text.
 * 
 * @param maxInvalidCharacters Maximum number of replacement characters allowed (exclusive)
 * @return true if replacement character count is below threshold
 */
fun String.hasNoReplacementCharacters(maxInvalidCharacters: Int): Boolean =
    count { it == '\uFFFD' } < maxInvalidCharacters
