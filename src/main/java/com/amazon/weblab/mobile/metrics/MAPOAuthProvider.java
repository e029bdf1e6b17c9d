package com.amazon.weblab.mobile.metrics;

import com.amazon.minerva.client.common.api.OAuthProvider;

/** V1 metrics are sent without a customer token. */
public class MAPOAuthProvider implements OAuthProvider {
    @Override
    public String getOAuthToken() {
        return null;
    }
}
