package com.amazon.weblab.mobile.model;

/**
 * A weblab client failure: a repository that can't be read or written, a weblab that can't be
 * served.
 */
public class MobileWeblabException extends Exception {
    public MobileWeblabException(String message) {
        super(message);
    }

    public MobileWeblabException(Throwable cause) {
        super(cause);
    }

    public MobileWeblabException(String message, Throwable cause) {
        super(message, cause);
    }
}
