/*
 * Builds mobile weblab clients and keeps a static registry of them, keyed by the identifier of the
 * attributes passed in and holding each client only through a WeakReference. Every creation path
 * checks for null attributes, rejects an identifier whose registered client is still alive, and
 * rejects a null context. It then builds fresh attribute and runtime-configuration objects,
 * creates either a WeblabClientV2 (standard or Rust-configured) or a MigrationWeblabClient, and
 * registers it. The synchronized methods lock on the class, so the duplicate check and the
 * registration happen as one step. getClients exposes the same registry read-only.
 */
package com.amazon.weblab.mobile;

import android.content.Context;

import com.amazon.weblab.AmazonWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.experimental.PlatformWeblabs;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for creating an instance of a MobileWeblabClient.
 */
public class MobileWeblabClientFactory {

    /**
     * HashMap to keep track of the clients. We use weak references so the client can be expunged when the client
     * variable
     * goes out of scope.
     */
    private static HashMap<String, WeakReference<IMobileWeblabClient>> sClients = new HashMap<>();

    /**
     * Convenience form with no service endpoint: it passes null for the endpoint and leaves all
     * checks and registration to the six-argument overload, which takes the class lock itself.
     */
    public static IMobileWeblabClient createMobileWeblabClient(final MobileWeblabClientAttributes clientAttr,
                                                               final MobileWeblabRuntimeConfiguration
                                                                  runtimeSettings,
                                                               final String sessionName,
                                                               final String customerID,
                                                               final Context context) {
        return createMobileWeblabClient(clientAttr, runtimeSettings, sessionName, customerID, null, context);
    }

    /**
     * Follows the same flow as the endpoint overload, but also hands an
     * AmazonWeblabRuntimeConfiguration to WeblabClientV2.createClientWithRustConfig; that extra
     * argument is not checked here, only clientAttr and context are.
     */
    public static synchronized IMobileWeblabClient createMobileWeblabClientWithRustConfig(
        final MobileWeblabClientAttributes clientAttr,
        final MobileWeblabRuntimeConfiguration runtimeSettings,
        final String sessionName,
        final String customerID,
        final String mobileWeblabClientServiceEndPoint,
        final Context context,
        final AmazonWeblabRuntimeConfiguration weblabRuntimeConfig) {
        if (clientAttr == null)
            throw new IllegalArgumentException("clientAttr has no registered weblabs");
        // An identifier counts as taken only while its registered client has not been collected.
        // Once the WeakReference is cleared, the stale entry passes this check and is overwritten
        // below. Example: create a client with identifier "A", drop every reference to it and let
        // it be collected; creating "A" again then succeeds.
        if (sClients.containsKey(clientAttr.getIdentifier()) &&
            sClients.get(clientAttr.getIdentifier()).get() != null) {
            throw new IllegalArgumentException("attr must have a unique identifier");
        }
        if (context == null)
            throw new IllegalArgumentException("application context cannot be null");

        // The client receives a newly built attributes object made from the caller's attributes
        // together with PlatformWeblabs.values(), and a new runtime configuration built from
        // runtimeSettings, rather than the caller's own instances.
        MobileWeblabClientAttributes clientAttrCopy = new MobileWeblabClientAttributes(clientAttr,
            PlatformWeblabs.values());
        MobileWeblabRuntimeConfiguration runtimeSettingsCopy = new MobileWeblabRuntimeConfiguration(runtimeSettings);
        WeblabClientV2 weblabClient = WeblabClientV2.createClientWithRustConfig(clientAttrCopy, runtimeSettingsCopy,
                                                                                sessionName, customerID,
                                                                                mobileWeblabClientServiceEndPoint,
                                                                                context, weblabRuntimeConfig);
        // The client is registered under the caller's identifier with only a weak reference. The
        // registry alone does not keep the client alive, so the caller must hold on to the
        // returned object.
        sClients.put(clientAttr.getIdentifier(), new WeakReference<IMobileWeblabClient>(weblabClient));
        return weblabClient;
    }

    /**
     * Returns a read-only view of the live registry, not a snapshot. Entries added later show up
     * in it, and values may hold cleared references whose get() returns null.
     */
    public static synchronized Map<String, WeakReference<IMobileWeblabClient>> getClients() {
        return Collections.unmodifiableMap(sClients);
    }

    /**
     * Standard path that validates, builds the copies and creates a WeblabClientV2 through
     * createClient. Because of the order of the checks, a null clientAttr is reported before a
     * duplicate identifier, and a duplicate before a null context.
     */
    public static synchronized IMobileWeblabClient createMobileWeblabClient(final MobileWeblabClientAttributes clientAttr,
                                                               final MobileWeblabRuntimeConfiguration
                                                                       runtimeSettings,
                                                               final String sessionName,
                                                               final String customerID,
                                                               final String mobileWeblabClientServiceEndPoint,
                                                               final Context context) {
        if (clientAttr == null)
            throw new IllegalArgumentException("clientAttr has no registered weblabs");
        if (sClients.containsKey(clientAttr.getIdentifier()) &&
                sClients.get(clientAttr.getIdentifier()).get() != null) {
            throw new IllegalArgumentException("attr must have a unique identifier");
        }
        if (context == null)
            throw new IllegalArgumentException("application context cannot be null");

        MobileWeblabClientAttributes clientAttrCopy =
                new MobileWeblabClientAttributes(clientAttr, PlatformWeblabs.values());
        MobileWeblabRuntimeConfiguration runtimeSettingsCopy =
                new MobileWeblabRuntimeConfiguration(runtimeSettings);
        WeblabClientV2 weblabClient =
                WeblabClientV2.createClient(clientAttrCopy,
                                            runtimeSettingsCopy,
                                            sessionName,
                                            customerID,
                                            mobileWeblabClientServiceEndPoint,
                                            context);
        sClients.put(clientAttr.getIdentifier(), new WeakReference<IMobileWeblabClient>(weblabClient));
        return weblabClient;
    }

    /**
     * Creates a {@link MigrationWeblabClient} configured with the supplied attributes, settings and service endpoint.
     *
     * @param clientAttr                            Attributes supplied for the configured client.
     * @param runtimeSettings                       Config settings for the client.
     * @param customerID                            Customer identifier for the client.
     * @param sessionName                           Identifier for this session.
     * @param mobileWeblabClientServiceEndPoint     The mobile weblab service endpoint.
     * @param applicationContext                    System application context.
     * @param clientVersion                         Client version
     * @return IMobileWeblabClient          Mobile weblab client that is configured per the supplied parameters.
     */
    public static synchronized IMobileWeblabClient createMobileWeblabClient(
            final MobileWeblabClientAttributes clientAttr,
            final MobileWeblabRuntimeConfiguration runtimeSettings,
            final String customerID,
            final String sessionName,
            final String mobileWeblabClientServiceEndPoint,
            final Context applicationContext,
            final String clientVersion) {

        if (clientAttr == null) {
            throw new IllegalArgumentException("clientAttr has no registered weblabs");
        }
        if (sClients.containsKey(clientAttr.getIdentifier()) &&
                sClients.get(clientAttr.getIdentifier()).get() != null) {
            throw new IllegalArgumentException("attr must have a unique identifier");
        }
        if (applicationContext == null) {
            throw new IllegalArgumentException("application context cannot be null");
        }

        MobileWeblabClientAttributes clientAttrCopy =
                new MobileWeblabClientAttributes(clientAttr, PlatformWeblabs.values());
        MobileWeblabRuntimeConfiguration runtimeSettingsCopy =
                new MobileWeblabRuntimeConfiguration(runtimeSettings);
        // Unlike the other overloads, this one constructs a MigrationWeblabClient directly, which
        // also receives clientVersion. It passes customerID ahead of sessionName, matching this
        // method's own parameter order, which is the reverse of the other overloads.
        MigrationWeblabClient weblabClient =
                new MigrationWeblabClient(clientAttrCopy, runtimeSettingsCopy, customerID, sessionName,
                        mobileWeblabClientServiceEndPoint, applicationContext, clientVersion);
        sClients.put(clientAttr.getIdentifier(), new WeakReference<IMobileWeblabClient>(weblabClient));
        return weblabClient;
    }
}
