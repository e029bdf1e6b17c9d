package com.amazon.kfb.install.util

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The call-support screen dials the number that the device locale's region picks. */
class SupportPhoneNumberTest {
    @Test
    fun regionOfTheLocalePicksTheNumber() {
        assertEquals("+44 8080000003", Locale("en", "GB").getSupportPhoneNumber())
        assertEquals("+49 8000000001", Locale("de", "AT").getSupportPhoneNumber())
        assertEquals("+81 0120000002", Locale.JAPAN.getSupportPhoneNumber())
        // A region with no entry, or none at all, gets the fallback number.
        assertEquals("+1 8000000009", Locale.US.getSupportPhoneNumber())
        assertEquals("+1 8000000009", Locale("en").getSupportPhoneNumber())
    }
}
