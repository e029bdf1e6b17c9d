package com.amazon.weblab.mobile.metrics;

import com.amazon.minerva.client.common.api.UserControlVerifier;

/** V1 metrics are operational and not tied to a user's choice. */
public class MobileWeblabUserControlVerifier implements UserControlVerifier {
    @Override
    public boolean isMetricsAllowed() {
        return true;
    }
}
