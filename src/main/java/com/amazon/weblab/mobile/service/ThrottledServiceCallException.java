package com.amazon.weblab.mobile.service;

/**
 * The weblab service refused the call because the client calls it too often.
 */
public class ThrottledServiceCallException extends Exception {
    public ThrottledServiceCallException(String message) {
        super(message);
    }
}
