package app.keypackage

import app.lantazo.KeyPacketDataEntity
import co.touchlab.kermit.Logger
import network.response.AccessTimes
import java.time.DayOfWeek
import kotlin.math.abs
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Determines the most suitable [KeyPacketDataEntity] for the device to use.
 *
 * @param keyPackages A list of available [KeyPacketDataEntity] packages.
 * @param currentTimeSecondsUTC The current time in seconds since the epoch (UTC).
 * @param localTimeOffset The offset of the lock's local time from UTC, in quarter hours.
 * @param serialNumber The serial number of the lock.
 */
fun List<KeyPacketDataEntity>.selectKeyPackage(
    currentTimeSecondsUTC: Long,
    localTimeOffset: Int,
    serialNumber: String
): KeyPacketDataEntity? {
    Logger.d("KeyPacketDataEntityExtensions") { "SelectKeyPackage with currentTimeSecondsUTC: $currentTimeSecondsUTC, localTimeOffset: $localTimeOffset and serialNumber: $serialNumber" }
    // Only packages listing this serial number are considered; if none do, the first package is
    // returned without any date or access-time check.
    val packagesForSN = this.filter { it.serialNumbers.contains(serialNumber) }

    // If no packages match the serial number, fall back to the first package
    val listOfPackagesForSN = packagesForSN.ifEmpty { return this.firstOrNull() }

    val timestamp: Instant = Instant.fromEpochSeconds(currentTimeSecondsUTC)
    // A malformed date string makes Instant.parse throw, and nothing here catches it.
    val currentValidPackages = listOfPackagesForSN.filter {
        val validFrom = it.packetValidFrom
        val validTo = it.packetValidTo
        when {
            // Both 'From' and 'To' dates are empty => No date restrictions (always valid)
            validFrom.isEmpty() && validTo.isEmpty() -> true

            // Only 'From' is empty => Package is valid until 'To' date
            validFrom.isEmpty() -> timestamp < Instant.parse(validTo)

            // Only 'To' is empty => Package is valid after 'From' date
            validTo.isEmpty() -> timestamp > Instant.parse(validFrom)

            // Both 'From' and 'To' are present and not empty
            else -> {
                val validFromInstant = Instant.parse(validFrom)
                val validToInstant = Instant.parse(validTo)
                // With both bounds set, both ends are inclusive; with only one bound set, the
                // comparison is strict.
                timestamp >= validFromInstant && timestamp <= validToInstant
            }
        }
    }

    // If no packages are valid at the given time, return fallback
    val validPackages = currentValidPackages.ifEmpty { return listOfPackagesForSN.lastOrNull() }

    // Return the first package which doesn't have any restrictions
    validPackages.firstOrNull { it.accessTimes.isEmpty() }?.let { return it }

    // This checks access entries only; packages with no access entries were already handled by the
    // early return above.
    val packageExists = validPackages.any { keyPacket ->
        keyPacket.accessTimes.any { access ->
            access.serialNumbers.contains(serialNumber.toInt())
        }
    }
    // If no access entry names this lock, day and time are never checked and the last valid
    // package is used.
    if (!packageExists) return validPackages.lastOrNull()

    // The offset is in quarter hours, so 22 gives "UTC+05:30". An out-of-range offset throws
    // IllegalStateException out of this function.
    val localTimeZone = TimeZone.of(formatUtcOffset(localTimeOffset))

    // Extract the current day of the week from the timestamp in the local time zone
    val currentDayOfWeek = timestamp.toLocalDateTime(localTimeZone).dayOfWeek

    // Checks if the current time falls within the access time interval
    fun AccessTimes.isTimeWithinRange(): Boolean {
        // Parse the start and end time strings into LocalTime objects
        val start_time = LocalTime.parse(this.startTime)
        // These parses are outside the try, so a malformed time string propagates instead of
        // yielding false.
        val end_time = LocalTime.parse(this.endTime)

        return try {
            // Get the current local time in the local time zone
            val localDateTime: LocalDateTime = timestamp.toLocalDateTime(localTimeZone)

            // Create LocalDateTime objects for the start and end times with the current date
            val startDateTime = LocalDateTime(localDateTime.date, start_time)
            // Both ends use today's date, so a window crossing midnight (22:00 to 02:00) fails the
            // require and counts as no access.
            val endDateTime = LocalDateTime(localDateTime.date, end_time)

            // Ensure the start time is not after the end time
            require(startDateTime <= endDateTime) { "Start time cannot be after end time." }

            // Check if the current time is within the range
            localDateTime >= startDateTime && localDateTime <= endDateTime
        } catch (e: IllegalArgumentException) {
            Logger.e(e) { "isTimeWithinRange: invalid time range." }
            false
        }
    }

    // The first package with a matching day, time and serial wins; otherwise the last valid
    // package is returned.
    return validPackages.filter { keyPacket ->
        keyPacket.accessTimes.any { access ->
            val allowedOnThisDay = when (currentDayOfWeek) {
                DayOfWeek.MONDAY -> access.mon
                DayOfWeek.TUESDAY -> access.tue
                DayOfWeek.WEDNESDAY -> access.wed
                DayOfWeek.THURSDAY -> access.thu
                DayOfWeek.FRIDAY -> access.fri
                DayOfWeek.SATURDAY -> access.sat
                DayOfWeek.SUNDAY -> access.sun
                else -> false
            }
            allowedOnThisDay && access.isTimeWithinRange()
                    && access.serialNumbers.contains(serialNumber.toInt())
        }
    }.firstOrNull() ?: validPackages.lastOrNull()
}

/**
 * The valid range -44..56 covers UTC-11:00 to UTC+14:00.
 */
fun formatUtcOffset(quarterHours: Int): String {
    // Ensure the offset is within a meaningful range
    check(quarterHours in -44 until 57) { "Lock local time offset $quarterHours not in meaningful range" }
    val minutes = quarterHours * 15
    val hours = minutes / 60
    // Kotlin's % keeps the dividend's sign, so -22 gives hours -5 and remainder -30; abs plus the
    // separate sign yields "UTC-05:30".
    val remainingMinutes = minutes % 60
    val sign = if (quarterHours >= 0) "+" else "-"
    return "UTC$sign" + "${abs(hours).toString().padStart(2, '0')}:${abs(remainingMinutes).toString().padStart(2, '0')}"
}
