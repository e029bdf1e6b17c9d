package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.service.MobileWeblabDomain;

import java.util.Map;

/**
 * Who the client is (application, version, OS, domain) and the weblabs it registered, each with
 * its default treatment.
 */
public interface IMobileWeblabClientAttributes {
    void addWeblab(String weblabName, String defaultTreatment);

    boolean hasWeblab(String weblabName);

    /** @return the registered default treatment, or null for a name not registered */
    String getWeblabTreatment(String weblabName);

    /** @return weblab name to default treatment */
    Map<String, String> getWeblabs();

    String getIdentifier();

    String getApplicationName();

    String getApplicationVersion();

    MobileWeblabOS getOSName();

    String getOSVersion();

    MobileWeblabDomain getDomain();
}
