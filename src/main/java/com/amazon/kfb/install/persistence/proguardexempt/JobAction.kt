package com.amazon.kfb.install.persistence.proguardexempt

/**
 * Type of job action user is performing.
 */
enum class JobAction {
    /**
     * Installing a new device.
     */
    NEW_INSTALLATION,

    /**
     * Editing an existing device.
     */
    EDIT_INSTALLATION,
}
