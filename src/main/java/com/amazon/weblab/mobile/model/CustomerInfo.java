package com.amazon.weblab.mobile.model;

/**
 * The directed customer id a client asks treatments for; null when no customer is signed in.
 */
public final class CustomerInfo {
    private String mDirectedId;

    public CustomerInfo(String directedId) {
        mDirectedId = directedId;
    }

    public String getDirectedId() {
        return mDirectedId;
    }

    public void setDirectedId(String directedId) {
        mDirectedId = directedId;
    }
}
