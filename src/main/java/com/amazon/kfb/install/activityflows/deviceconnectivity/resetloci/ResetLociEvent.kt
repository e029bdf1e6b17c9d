package com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci

abstract class ResetLociEvent {
    object Done : ResetLociEvent()

    // Send this event when there was an unrecoverable failure; in this case we should
    // abort the flow.
    object UnrecoverableFailure : ResetLociEvent()

    /**
     * Seconds, not minutes. RebootTimedOutViewModel rounds them up to minutes for its title.
     */
    data class RebootTimedOut(
        val maxRebootTimeInSeconds: Long,
    ): ResetLociEvent()
}
