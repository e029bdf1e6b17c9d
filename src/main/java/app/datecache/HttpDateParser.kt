package app.datecache

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Utility for parsing HTTP date strings.
 *
 * Uses a **new** [SimpleDateFormat] per call.
 */
internal object HttpDateParser {

    /**
     * Parses an HTTP date string (e.g.
     * `"Tue, 15 Nov 1994 08:12:31 GMT"`) into epoch milliseconds.
     * The part after `" GMT"` is used as the time zone offset.
     *
     * @return parsed epoch millis, or [System.currentTimeMillis] if parsing
     *   yields no date.
     */
    fun parseHttpDate(httpDateString: String): Long {
        // The input must contain " GMT". For "Tue, 15 Nov 1994 08:12:31 GMT", parts[1] is "",
        // which gives plain GMT.
        val parts = httpDateString.split(" GMT".toRegex()).toTypedArray()
        // Locale.ENGLISH lets day and month names parse whatever the device locale is.
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT${parts[1]}")
        return sdf.parse(parts[0])?.time ?: System.currentTimeMillis()
    }
}
