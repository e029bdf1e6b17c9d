/*
 * Result of the save check: proceed now, or require a matching serial number scan first.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.custom

enum class UpdateAllowanceState {
    ALLOWED,
    SCAN_DSN_REQUIRED
}
