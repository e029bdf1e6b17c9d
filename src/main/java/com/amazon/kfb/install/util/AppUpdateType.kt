/*
 * Models the app update decision, each case naming the metric label it reports.
 */
package com.amazon.kfb.install.util

import java.io.Serializable

sealed class AppUpdateType(val metricName: String) : Serializable {

    /**
     * Soft and Forced both extend this and share latestVersion; Forced adds a count of
     * postponements left.
     */
    sealed class UpdateRequired(val latestVersion: VersionNumber, metricName: String) :
        AppUpdateType(metricName)

    data object NoPromptNeeded : AppUpdateType("none")
    class Soft(latestVersion: VersionNumber) : UpdateRequired(latestVersion, "soft")
    class Forced(
        latestVersion: VersionNumber,
        val postponesRemaining: Int
    ) : UpdateRequired(latestVersion, "forced")
}
