package com.quarolor.safe.core.time

import android.content.res.Resources
import android.icu.util.Calendar
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import androidx.core.os.ConfigurationCompat
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Calendar and symbols are created on first use and then kept, so a locale change after that is
 * not seen by this instance.
 */
class DaysUtils(private val resources: Resources) {

    private var calendarInstance: Calendar? = null
    private var symbolsInstance: DateFormatSymbols? = null

    val fullWeekdayNames: Array<String>
        get() = getSymbols().weekdays

    val shortWeekdayNames: Array<String>
        get() = getSymbols().shortWeekdays

    /**
     * Returns the days of the week that are not weekend days.
     */
    val workdays: Set<Int>
        get() {
            val days = Calendar.SUNDAY..Calendar.SATURDAY
            // Calendar day constants run from 1 to 7, so removing the weekend days leaves the
            // workdays.
            return days.minus(weekends).toSet()
        }

    /**
     * Returns the weekend days of the current locale.
     */
    val weekends: Set<Int>
        get() {
            // Uses the ICU calendar for its week data, which needs API N (see getIcuCalendar).
            val calendar = getIcuCalendar()
            val weekData = calendar.weekData
            // Only the onset and cease days are included; when both are the same day, the set has
            // one element.
            return setOf(
                weekData.weekendOnset,
                weekData.weekendCease
            )
        }

    fun sortDays(days: Iterable<Int>): List<Int> {
        /*
         * The calendar day constants start at 1.
         *
         * An array of Java Calendar constants and their meaning:
         * ```
         * {
         *   Calendar.SUNDAY
         *   Calendar.MONDAY
         *   Calendar.TUESDAY
         *   Calendar.WEDNESDAY
         *   Calendar.THURSDAY
         *   Calendar.FRIDAY
         *   Calendar.SATURDAY
         * }
         * ```
         */
        // Get the day the week starts; SUNDAY in US, something else in other locales
        val weekday: Int = java.util.Calendar.getInstance(resources.getCurrentLocale()).firstDayOfWeek
        // Rotates the days so the locale's first day of the week sorts first. For example, with
        // MONDAY (2) first, SUNDAY (1) gives 1 - 2 + 7 = 6 and sorts last.
        return days.sortedBy {
            val sortedCalIndex = it - weekday
            if (sortedCalIndex < 0) {
                sortedCalIndex + DAYS_IN_WEEK
            } else {
                sortedCalIndex
            }
        }
    }

    private fun Resources.getCurrentLocale(): Locale {
        // Falls back to the default locale when the configuration lists no locale.
        return ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
    }

    @RequiresApi(VERSION_CODES.N)
    private fun getIcuCalendar(): Calendar {
        var icuLocalInternal = calendarInstance

        if (icuLocalInternal == null) {
            val currentLocale = resources.getCurrentLocale()
            icuLocalInternal = Calendar.getInstance(currentLocale)
            calendarInstance = icuLocalInternal
        }
        return icuLocalInternal
    }

    companion object {
        private const val DAYS_IN_WEEK = 7
    }

    private fun getSymbols(): DateFormatSymbols {
        var localInternal = symbolsInstance
        if (localInternal == null) {
            localInternal = DateFormatSymbols.getInstance(resources.getCurrentLocale())
            symbolsInstance = localInternal
        }
        return localInternal
    }

}
