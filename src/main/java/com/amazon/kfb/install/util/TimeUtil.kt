/*
 * Stateless time helpers that give the current time as a clock string, epoch millis as a short
 * day-and-month string chosen by locale, and fixed unit constants. Every call builds a new
 * SimpleDateFormat, so no formatter instance is shared across threads.
 */
package com.amazon.kfb.install.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtil {

    fun nowMillis() = System.currentTimeMillis()

    fun currentTimeString(): String {
        val formatter = createTimeFormat()
        val currentTime = Calendar.getInstance().time
        return formatter.format(currentTime)
    }

    @SuppressLint("SimpleDateFormat")
    private fun createTimeFormat(): SimpleDateFormat {
        // Uses a 12-hour pattern with no AM/PM marker, so 13:05:09 and 01:05:09 both render as
        // 01:05:09.
        return SimpleDateFormat("hh:mm:ss", Locale.getDefault())
    }

    fun formatDate(
        epochTimeMillis: Long,
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        val date = toDate(epochTimeMillis)
        // Locale matching uses equals. Locale.US puts the month first, Locale.JAPAN uses the
        // Japanese pattern, and any other locale, including Locale.CANADA, puts the day first; 5
        // March is 03/05 for US and 05/03 for Locale.UK.
        return when (locale) {
            Locale.US -> createMonthDayFormat(timeZone).format(date)
            Locale.JAPAN -> createJapaneseDateFormat(timeZone).format(date)
            else -> createDayMonthFormat(timeZone, locale).format(date)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createMonthDayFormat(timeZone: TimeZone): SimpleDateFormat {
        val monthDayFormat = SimpleDateFormat("MM/dd", Locale.US)
        monthDayFormat.timeZone = timeZone
        return monthDayFormat
    }

    @SuppressLint("SimpleDateFormat")
    private fun createDayMonthFormat(timeZone: TimeZone, locale: Locale): SimpleDateFormat {
        val monthDayFormat = SimpleDateFormat("dd/MM", locale)
        monthDayFormat.timeZone = timeZone
        return monthDayFormat
    }

    @SuppressLint("SimpleDateFormat")
    private fun createJapaneseDateFormat(timeZone: TimeZone): SimpleDateFormat {
        val japaneseDateFormat = SimpleDateFormat("M月d日", Locale.JAPAN)
        japaneseDateFormat.timeZone = timeZone
        return japaneseDateFormat
    }

    fun toDate(epochTimeMillis: Long, timeZone: TimeZone = TimeZone.getDefault()): Date =
        Date(epochTimeMillis)

    fun getSecondsPerMinute(): Long = SECONDS_PER_MINUTE
    fun getMillisPerSecond(): Long = MILLIS_PER_SECOND

    /**
     * Both values come from TimeUnit: 1000 millis per second and 60 seconds per minute.
     */
    private val MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1)
    private val SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1)
}
