package com.amazon.weblab.mobile.model;

/**
 * Outcome of recording a trigger.
 */
public enum MobileWeblabTriggerResult {
    SUCCESSFUL,
    FAILED,
    /** The assignment may not be triggered. */
    OVERRIDDEN,
    /** The weblab is locked on this device. */
    OVERRIDDEN_LOCALLY
}
