package com.amazon.kfb.install.util

import java.io.Serializable

/**
 * Any value stored in these fields must also be serializable.
 */
class LastUpdateCheckInfo(
    /**
     * the last time a user dismissed an update dialog or one was not shown
     */
    val lastUpdateDialogDismissedOrNotShownMillis: Long,
    /**
     * the Update Type that the user has dismissed
     */
    private val updateTypeDismissed: AppUpdateType?,
) : Serializable {
    /**
     * Both fields take part in equality, including the private one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastUpdateCheckInfo) return false

        if (lastUpdateDialogDismissedOrNotShownMillis != other.lastUpdateDialogDismissedOrNotShownMillis) return false
        if (updateTypeDismissed != other.updateTypeDismissed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lastUpdateDialogDismissedOrNotShownMillis.hashCode()
        // For example, a null type gives 31 * millis.hashCode() + 0.
        result = 31 * result + (updateTypeDismissed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LastUpdateCheckInfo(lastUpdateDialogDismissedOrNotShownMillis=$lastUpdateDialogDismissedOrNotShownMillis, updateTypeDismissed=$updateTypeDismissed)"
    }
}
