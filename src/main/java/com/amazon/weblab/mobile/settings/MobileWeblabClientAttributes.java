/*
 * Holds a client's identity and its registered weblabs, each with a default treatment. The first
 * constructor validates the identity fields. The second additionally stores extra client
 * attributes and registers weblabs through addWeblab, so each weblab gets the same checks. The
 * third copies another instance and adds the platform's weblabs without replacing any that are
 * already registered. Both maps are ConcurrentHashMaps, and their getters return the live maps, so
 * callers see later registrations.
 */
package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.experimental.PlatformWeblabs;
import com.amazon.weblab.mobile.service.MobileWeblabDomain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobileWeblabClientAttributes implements IMobileWeblabClientAttributes {
    private final String mIdentifier;
    private final String mApplicationName;
    private final String mApplicationVersion;
    private final MobileWeblabOS mOSName;
    private final String mOSVersion;
    private final MobileWeblabDomain mDomain;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why hasWeblab and
     * getWeblabTreatment check for null before the lookup instead of letting containsKey or get
     * throw.
     */
    private final Map<String, String> mWeblabs = new ConcurrentHashMap<>();
    private final Map<String, String> mClientAttributes = new ConcurrentHashMap<>();

    public MobileWeblabClientAttributes(String identifier, String applicationName, String applicationVersion,
                                        MobileWeblabOS osName, String osVersion, MobileWeblabDomain domain) {
        // osVersion is the only argument left unchecked, so it may be null or empty.
        if (identifier == null || identifier.isEmpty()) {
            throw new IllegalArgumentException("identifier can't be null nor empty");
        }
        if (applicationName == null || applicationName.isEmpty()) {
            throw new IllegalArgumentException("applicationName can't be null nor empty");
        }
        if (applicationVersion == null || applicationVersion.isEmpty()) {
            throw new IllegalArgumentException("applicationVersion can't be null nor empty");
        }
        if (osName == null) {
            throw new IllegalArgumentException("osName can't be null");
        }
        if (domain == null) {
            throw new IllegalArgumentException("domain can't be null");
        }
        mIdentifier = identifier;
        mApplicationName = applicationName;
        mApplicationVersion = applicationVersion;
        mOSName = osName;
        mOSVersion = osVersion;
        mDomain = domain;
    }

    /**
     * Attributes with extra client attributes (sent to the service with each call) and the given
     * weblabs registered.
     */
    public MobileWeblabClientAttributes(String identifier, String applicationName, String applicationVersion,
                                        MobileWeblabOS osName, String osVersion, Map<String, String> clientAttributes,
                                        MobileWeblabDomain domain, Map<String, String> weblabs) {
        this(identifier, applicationName, applicationVersion, osName, osVersion, domain);
        // Both maps must be non-null, and a null key or value inside clientAttributes throws
        // NullPointerException from the ConcurrentHashMap.
        mClientAttributes.putAll(clientAttributes);
        for (Map.Entry<String, String> weblab : weblabs.entrySet()) {
            // Routing through addWeblab rejects null or empty names and treatments; a later entry
            // with the same name simply replaces the earlier default.
            addWeblab(weblab.getKey(), weblab.getValue());
        }
    }

    /**
     * A copy of the given attributes with the platform's own weblabs registered as well.
     */
    public MobileWeblabClientAttributes(MobileWeblabClientAttributes attributes, PlatformWeblabs[] platformWeblabs) {
        // Reading the other instance's private fields reruns the same validation, which those
        // fields already passed.
        this(attributes.mIdentifier, attributes.mApplicationName, attributes.mApplicationVersion,
                attributes.mOSName, attributes.mOSVersion, attributes.mDomain);
        // The entries are copied into this instance's own maps, so later changes to either
        // instance do not reach the other.
        mWeblabs.putAll(attributes.mWeblabs);
        mClientAttributes.putAll(attributes.mClientAttributes);
        for (PlatformWeblabs platformWeblab : platformWeblabs) {
            // putIfAbsent keeps the application's own default: if the app registered X with T1 and
            // a platform weblab also names X, X stays T1.
            mWeblabs.putIfAbsent(platformWeblab.getWeblabName(), platformWeblab.getDefaultTreatment());
        }
    }

    @Override
    public void addWeblab(String weblabName, String defaultTreatment) {
        if (weblabName == null || weblabName.isEmpty()) {
            throw new IllegalArgumentException("weblabName can't be null nor empty");
        }
        if (defaultTreatment == null || defaultTreatment.isEmpty()) {
            throw new IllegalArgumentException("defaultTreatment can't be null nor empty");
        }
        // Registering a name that already exists replaces its default treatment.
        mWeblabs.put(weblabName, defaultTreatment);
    }

    @Override
    public boolean hasWeblab(String weblabName) {
        return weblabName != null && mWeblabs.containsKey(weblabName);
    }

    @Override
    public String getWeblabTreatment(String weblabName) {
        return weblabName == null ? null : mWeblabs.get(weblabName);
    }

    @Override
    public Map<String, String> getWeblabs() {
        return mWeblabs;
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getApplicationName() {
        return mApplicationName;
    }

    @Override
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    @Override
    public MobileWeblabOS getOSName() {
        return mOSName;
    }

    @Override
    public String getOSVersion() {
        return mOSVersion;
    }

    /**
     * Not part of the interface; callers need this concrete type to read the extra attributes.
     */
    public Map<String, String> getClientAttributes() {
        return mClientAttributes;
    }

    @Override
    public MobileWeblabDomain getDomain() {
        return mDomain;
    }
}
