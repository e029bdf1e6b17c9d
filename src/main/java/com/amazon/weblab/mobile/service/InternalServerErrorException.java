package com.amazon.weblab.mobile.service;

/**
 * The weblab service answered with a server error.
 */
public class InternalServerErrorException extends Exception {
    public InternalServerErrorException(String message) {
        super(message);
    }
}
