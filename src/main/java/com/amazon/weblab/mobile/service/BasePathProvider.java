package com.amazon.weblab.mobile.service;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Where the V1 client finds the weblab service: the AWS region that serves a marketplace, and the
 * service's base URL, which is set by the system property weblab.service.url.
 */
public class BasePathProvider {
    public static final String SERVICE_URL_PROPERTY = "weblab.service.url";
    private static final Set<String> EU_MARKETPLACES = new HashSet<>(Arrays.asList(
            "A1F83G8C2ARO7P", "A1PA6795UKMFR9", "A13V1IB3VIYZZH", "APJ6JRA9NG5V4", "A1RKKUPIHCS9HS",
            "A1805IZSGTT6HS", "A1C3SOZRARQ6R3", "A33AVAJ2PDY3EV", "A2VIGQ35RCS4UG", "A17E79C6D8DWNP",
            "A21TJRUUN4KGV", "A1LB6U1LDV9TGM", "AIWYGD29LFNKX"));
    private static final Set<String> FE_MARKETPLACES = new HashSet<>(Arrays.asList(
            "A1VC38T7YXB528", "A39IBJ37TRP1C6", "AUK5T4I7X4ZCF"));

    public String getRegion(String marketplaceId) {
        if (EU_MARKETPLACES.contains(marketplaceId)) {
            return "eu-west-1";
        }
        if (FE_MARKETPLACES.contains(marketplaceId)) {
            return "us-west-2";
        }
        return "us-east-1";
    }

    /**
     * @throws IllegalStateException when no service URL is set
     */
    public String getBasePath() {
        String url = System.getProperty(SERVICE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no weblab service URL set (" + SERVICE_URL_PROPERTY + ")");
        }
        return url;
    }
}
