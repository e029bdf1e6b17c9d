/*
 * Builds the names and header text used for CloudWatch uploads. The group name carries the current
 * UTC date, the stream name joins user and device, and the metadata header describes the device
 * and user.
 */
package com.amazon.kfb.install.business.proguardexempt.laems

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class CloudWatchLogsUtil {
    companion object {
        const val LOG_GROUP_PREFIX = "/aws/apps/KfBAndroidInstallerApp/"

        /**
         * The date is formatted in UTC with the US locale, so the group name does not depend on
         * the device's zone or language.
         */
        fun defaultLogGroupName(): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val yyyyMMdd = formatter.format(Date())
            return LOG_GROUP_PREFIX + yyyyMMdd
        }

        /**
         * A null device becomes the literal text "null", for example "user-null".
         */
        fun defaultLogStreamName(username: String, device: String?): String {
            return "$username-$device"
        }

        /**
         * The raw string is not trimmed, so its leading newline and indentation are part of the
         * header.
         */
        fun logfileMetaData(username: String, device: String): String {
            return """
                [METADATA] KfBAndroidInstallationApp
                Build Number: 
                Device UUID: $device
                User ID: $username
                System Version: ${Build.MANUFACTURER} ${Build.MODEL}
                OS Version: Android-${Build.VERSION.SDK_INT}
                Time Zone: ${TimeZone.getDefault().displayName}
            """
        }
    }
}
