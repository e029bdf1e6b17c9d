/*
 * Turns a set of day numbers into a pair of display text and accessibility description for a
 * schedule card. It prefers one phrase for every day, weekends or workdays, and otherwise lists
 * the sorted days by short and full name.
 */
package com.quarolor.android.safe.card.schedule

import android.content.res.Resources
import com.quarolor.android.safe.card.R
import com.quarolor.safe.core.time.DaysUtils

internal object WeekDayDelegate {

    private const val DAYS_IN_WEEK = 7

    fun getHumanReadableDays(
        resources: Resources,
        days: Set<Int>
    ): Pair<String, String> {
        // Any set with exactly seven entries counts as every day, and both halves of the pair get
        // the same phrase.
        if (days.size == DAYS_IN_WEEK) {
            val text = resources.getString(R.string.safe_card_schedule_every_day)
            return text to text
        }

        val daysUtils = DaysUtils(resources)

        if (days == daysUtils.weekends) {
            val text = resources.getString(R.string.safe_card_schedule_weekends)
            return text to text
        }

        if (days == daysUtils.workdays) {
            val text = resources.getString(R.string.safe_card_schedule_weekdays)
            return text to text
        }

        // Joins the sorted day names, separated by two spaces
        fun twoSpaceSeparated(formatDay: (Int) -> String): String {
            val builder = StringBuilder()
            for (day in daysUtils.sortDays(days)) {
                builder.append(formatDay(day))
                builder.append("  ")
            }
            // trimEnd drops the two spaces left after the last day.
            return builder.trimEnd().toString()
        }

        val text = twoSpaceSeparated { daysUtils.shortWeekdayNames[it] }
        val contentDescription = twoSpaceSeparated { daysUtils.fullWeekdayNames[it] }

        return text to contentDescription
    }
}
