package com.amazon.weblab.mobile.metrics;

import com.amazon.minerva.client.common.api.ChildProfileVerifier;

/** V1 metrics carry no child profile. */
public class MobileWeblabChildProfileVerifier implements ChildProfileVerifier {
    @Override
    public boolean isChildProfile() {
        return false;
    }
}
