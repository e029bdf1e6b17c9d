/*
 * Wraps a base client and screens weblab names before they reach it. Names of at most 100
 * characters matching the pattern are passed to an inner WeblabClientBase built with filtered
 * attributes. Names that fail are kept only in a local map, where each is stored with an optional
 * lock. They serve either that lock or the default from the unfiltered attributes, and always fail
 * their trigger. In a debuggable app, an invalid name throws instead. Session, marketplace,
 * customer and update calls go straight to the inner client.
 */
package com.amazon.weblab.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Wraps a weblab client and keeps weblabs whose names are not valid away from it;
 * such weblabs only serve their default treatment or a local lock.
 */
final class WeblabClientWithNameValidation implements IMobileWeblabClient {
    /**
     * One or more groups of uppercase letters or digits each followed by an underscore, then
     * digits; for example ABC_DEF_123 matches, but abc_1 and ABC123 do not.
     */
    private static final Pattern WEBLAB_NAME_PATTERN = Pattern.compile("^([A-Z0-9]+_)+[0-9]+$");
    /**
     * Empty string used as the "not locked" marker. This is why lockWeblab ignores empty
     * treatments for invalid names.
     */
    private static final String NO_WEBLAB_LOCK = "";

    protected final IMobileWeblabClient mClient;
    private final MobileWeblabClientAttributes mInitialAttributes;
    private final boolean mIsDebuggable;
    /**
     * Keys are invalid names. Values are either a locked treatment or NO_WEBLAB_LOCK.
     */
    private ConcurrentHashMap<String, String> mInvalidWeblabsAndTheirLock = new ConcurrentHashMap<>();

    WeblabClientWithNameValidation(MobileWeblabClientAttributes clientAttr,
                                   IMobileWeblabRuntimeConfiguration config,
                                   String sessionId,
                                   String marketplaceId,
                                   String directedId,
                                   Context context) {
        if (clientAttr == null) {
            throw new IllegalArgumentException("Client attributes is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }

        mInitialAttributes = clientAttr;
        // Tests the debuggable bit in the application flags. It must be set before filtering,
        // because validation reads it.
        mIsDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Runs after mInitialAttributes is assigned, because the filter reads the weblabs from it.
        Map<String, String> validWeblabs = filterInvalidFormatWeblabsAndAddInInvalidList();
        MobileWeblabClientAttributes filteredAttributes = createFilteredAttributes(validWeblabs, clientAttr);
        // The inner client only ever receives the weblabs that passed validation.
        mClient = new WeblabClientBase(filteredAttributes, config, sessionId,
                marketplaceId, directedId, context);
    }

    /**
     * Copies every attribute but replaces the weblab map with the given one.
     */
    private MobileWeblabClientAttributes createFilteredAttributes(Map<String, String> weblabsToBeRegistered, MobileWeblabClientAttributes clientAttributes) {
        return new MobileWeblabClientAttributes(
                clientAttributes.getIdentifier(),
                clientAttributes.getApplicationName(),
                clientAttributes.getApplicationVersion(),
                clientAttributes.getOSName(),
                clientAttributes.getOSVersion(),
                clientAttributes.getClientAttributes(),
                clientAttributes.getDomain(),
                weblabsToBeRegistered
        );
    }

    private Map<String, String> filterInvalidFormatWeblabsAndAddInInvalidList() {
        Map<String, String> validWeblabs = new HashMap<>();
        for (Map.Entry<String, String> entry : mInitialAttributes.getWeblabs().entrySet()) {
            if (isWeblabNameValidAndSetupInvalidWeblabIfNecessary(entry.getKey())) {
                validWeblabs.put(entry.getKey(), entry.getValue());
            }
        }
        return validWeblabs;
    }

    private String getInvalidWeblabTreatment(String weblabName) {
        String invalidWeblabTreatment = mInvalidWeblabsAndTheirLock.get(weblabName);
        // Callers only pass names already in the map. If no lock is set, the default treatment
        // comes from the unfiltered attributes.
        if (invalidWeblabTreatment.equals(NO_WEBLAB_LOCK)) {
            return mInitialAttributes.getWeblabTreatment(weblabName);
        } else {
            return invalidWeblabTreatment;
        }
    }

    private boolean isDebuggable() {
        return mIsDebuggable;
    }

    private boolean isWeblabNameValid(String weblabName) {
        // Both the length limit and the full-pattern match are required; for example, a matching
        // name of 101 characters is still invalid.
        boolean valid = weblabName.length() <= 100 &&
                WEBLAB_NAME_PATTERN.matcher(weblabName).matches();
        // In debuggable builds, an invalid name stops the constructor or addWeblab with an
        // exception instead of being tracked.
        if (!valid && isDebuggable()) {
            throw new IllegalArgumentException(weblabName + " is not valid");
        }
        return valid;
    }

    private boolean isWeblabNameValidAndSetupInvalidWeblabIfNecessary(String weblabName) {
        boolean isValid = isWeblabNameValid(weblabName);
        if (!isValid) {
            // putIfAbsent keeps any existing lock when an invalid name is added again.
            mInvalidWeblabsAndTheirLock.putIfAbsent(weblabName, NO_WEBLAB_LOCK);
        }
        return isValid;
    }

    @Override
    public void addWeblab(String weblabName, String treatment) {
        // Recorded in the unfiltered attributes first, even for invalid names, so their default
        // treatment can still be found later.
        mInitialAttributes.addWeblab(weblabName, treatment);
        if (isWeblabNameValidAndSetupInvalidWeblabIfNecessary(weblabName)) {
            mClient.addWeblab(weblabName, treatment);
        }
    }

    @Override
    public Future<Boolean> cleanUpUnregisteredWeblabs() {
        return mClient.cleanUpUnregisteredWeblabs();
    }

    @Override
    public String getDirectedId() {
        return mClient.getDirectedId();
    }

    @Override
    public IMobileWeblabClientAttributes getIMobileWeblabClientAttributes() {
        // Returns the unfiltered attributes, which include invalid names.
        return mInitialAttributes;
    }

    @Override
    public IMobileWeblabRuntimeConfiguration getIMobileWeblabRuntimeConfiguration() {
        return mClient.getIMobileWeblabRuntimeConfiguration();
    }

    @Override
    public String getMarketplace() {
        return mClient.getMarketplace();
    }

    @Override
    public String getSession() {
        return mClient.getSession();
    }

    @Override
    public IMobileWeblab getWeblab(String weblabName) {
        // Builds a new stand-alone weblab on each call. Its treatment is read from the map at call
        // time, so later lock changes show through.
        if (mInvalidWeblabsAndTheirLock.containsKey(weblabName)) {
            return new IMobileWeblab() {
                // A failed future shared by every trigger call on this instance, so nothing is
                // ever sent for an invalid name.
                private Future<MobileWeblabTriggerResult> resultFuture = new MobileWeblabFailedImmediateFuture<>(
                        new MobileWeblabException("Weblab " + weblabName + " does not have a valid name")
                );

                @Override
                public String getName() {
                    return weblabName;
                }

                @Override
                public IMobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger() {
                    return new MobileWeblabTreatmentAndTriggerResult(getInvalidWeblabTreatment(weblabName), resultFuture);
                }

                @Override
                public String getTreatmentAssignment() {
                    return getInvalidWeblabTreatment(weblabName);
                }

                @Override
                public Future<MobileWeblabTriggerResult> recordTrigger() {
                    return resultFuture;
                }
            };
        }

        return mClient.getWeblab(weblabName);
    }

    @Override
    public boolean isWeblabLocked(String weblabName) {
        if (mInvalidWeblabsAndTheirLock.containsKey(weblabName)) {
            String weblabLock = mInvalidWeblabsAndTheirLock.get(weblabName);
            // Locked means any stored value other than the marker.
            return !weblabLock.equals(NO_WEBLAB_LOCK);
        }

        return mClient.isWeblabLocked(weblabName);
    }

    @Override
    public void lockWeblab(String weblabName, String treatment) {
        if (mInvalidWeblabsAndTheirLock.containsKey(weblabName)) {
            // A null or empty treatment leaves the current lock unchanged.
            if (treatment != null && !treatment.isEmpty()) {
                mInvalidWeblabsAndTheirLock.put(weblabName, treatment);
            }
            return;
        }

        mClient.lockWeblab(weblabName, treatment);
    }

    @Override
    public void setDirectedId(String directedId) {
        mClient.setDirectedId(directedId);
    }

    @Override
    public void setMarketplaceId(String marketplaceId) {
        mClient.setMarketplaceId(marketplaceId);
    }

    @Override
    public void setSessionAndMarketplaceId(String sessionId, String marketplaceId) {
        mClient.setSessionAndMarketplaceId(sessionId, marketplaceId);
    }

    @Override
    public void setSessionId(String sessionId) {
        mClient.setSessionId(sessionId);
    }

    @Override
    public void unlockWeblab(String weblabName) {
        if (mInvalidWeblabsAndTheirLock.containsKey(weblabName)) {
            // Resets to the marker, so the default treatment is served again.
            mInvalidWeblabsAndTheirLock.put(weblabName, NO_WEBLAB_LOCK);
            return;
        }

        mClient.unlockWeblab(weblabName);
    }

    @Override
    public boolean update() throws InternalServerErrorException, ThrottledServiceCallException {
        return mClient.update();
    }

    @Override
    public Future<Boolean> updateAsync() {
        return mClient.updateAsync();
    }
}
