package com.amazon.kfb.install.activityflows.accesspoint.customname

/**
 * Events raised by the access point custom name screen.
 */
sealed class AccessPointCustomNameEvent {
    /**
     * Carries the custom access point name to save.
     */
    data class SaveCustomAccessPointName(val name: String) : AccessPointCustomNameEvent()
}
