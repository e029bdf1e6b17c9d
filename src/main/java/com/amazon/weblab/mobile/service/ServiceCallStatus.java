package com.amazon.weblab.mobile.service;

/**
 * How one call to the weblab service ended.
 */
public enum ServiceCallStatus {
    SUCCESSFUL,
    ERROR,
    THROTTLED,
    INTERNAL_SERVER_ERROR
}
