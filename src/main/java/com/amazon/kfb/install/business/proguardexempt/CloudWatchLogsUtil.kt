/*
 * Builds the names and header text used when uploading logs to CloudWatch Logs. It makes one group
 * per UTC calendar day under a fixed prefix, one stream per user and device, and a metadata block
 * that describes the app build and the device. The manager calls these each time it needs a name,
 * so the same inputs give the same stream.
 */
package com.amazon.kfb.install.business.proguardexempt

import android.os.Build

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CloudWatchLogsUtil {
    companion object {
        const val LOG_GROUP_PREFIX = "/aws/apps/KfBAndroidInstallerApp/"

        /**
         * Starts with a newline and ends with indentation, so the block sits as its own lines in
         * front of the log text it is prepended to.
         */
        fun logfileMetaData(username: String, uniqueDeviceId: String): String {
            return "\n" +
                "                [METADATA] KfBAndroidInstallationApp\n" +
                "                Build Number: 2.47.1\n" +
                "                Device UUID: $uniqueDeviceId\n" +
                "                User ID: $username\n" +
                "                System Version: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
                "                OS Version: Android-${Build.VERSION.SDK_INT}\n" +
                "                Time Zone: ${TimeZone.getDefault().getDisplayName()}\n" +
                "            "
        }

        fun defaultLogGroupName(): String {
            // US locale and UTC make the date part the same on every device for a given instant,
            // so all devices share one group per day.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US);
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return "$LOG_GROUP_PREFIX${simpleDateFormat.format(Date())}"
        }

        /**
         * For example, user "ab" on device "x1" gives stream "ab-x1".
         */
        fun defaultLogStreamName(username: String, uniqueDeviceId: String?): String {
            return "$username-$uniqueDeviceId"
        }
    }
}
