package com.amazon.weblab.mobile.settings;

/**
 * The operating system a client reports.
 */
public enum MobileWeblabOS {
    ANDROID
}
