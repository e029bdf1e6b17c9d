/*
 * Serves the IMobileWeblabClient interface from two clients, a V1 client and a V2 client, choosing
 * between them by a gating treatment. The constructor turns that treatment into one mode in
 * WeblabClientGatingWeblabChecker and builds only the clients and helpers that mode needs. Reads
 * go to the client picked by getClient, or through ExperimentHelper in the two comparison modes.
 * Setters for session, marketplace, directed id and added weblabs go to every client that exists,
 * so both clients hold the same identity. The gating weblab itself is always read, locked and
 * unlocked through V1.
 */
package com.amazon.weblab.mobile;

import android.content.Context;
import android.util.Log;

import com.amazon.weblab.mobile.experimental.PlatformWeblabs;
import com.amazon.weblab.mobile.experimental.PlatformWeblabsGlobalState;
import com.amazon.weblab.mobile.migrationhelper.ExperimentHelper;
import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;

import java.util.Objects;
import java.util.concurrent.Future;

public class MigrationWeblabClient implements IMobileWeblabRustCoreClient, IMobileWeblabClient {
    /**
     * Id of the gating weblab; lookups and lock calls for it always use V1, whatever mode is
     * active.
     */
    private static final String kWeblabV2ClientGatingWeblabID = "MBM_ANDROID_V2_CLIENT_1083093";
    private IMobileWeblabClient mV1Client;
    private WeblabClientGatingWeblabChecker mGatingWeblabChecker;
    /**
     * Null in V1-only mode, since the constructor creates V2 only for the other modes.
     */
    private IMobileWeblabClient mV2Client;
    /**
     * Set only when both clients exist and the mode is not V2-only; null in V1-only and V2-only
     * modes.
     */
    ExperimentHelper mExperimentHelper;

    /**
     * Decodes the treatment once into six flags, of which exactly one is true. "T2" through "T6"
     * each select one mode, and any other value, null included, means V1-only.
     */
    static class WeblabClientGatingWeblabChecker {
        private final boolean mIsCanaryTestEnabled;
        private final boolean mIsV1OverV2;
        private final boolean mIsV1Only;
        private final boolean mIsV1WithV2Initialized;
        private final boolean mIsV2OverV1;
        private final boolean mIsV2Only;

        WeblabClientGatingWeblabChecker(String treatment) {
            this.mIsV1WithV2Initialized = "T2".equals(treatment);
            this.mIsCanaryTestEnabled = "T3".equals(treatment);
            this.mIsV1OverV2 = "T4".equals(treatment);
            this.mIsV2OverV1 = "T5".equals(treatment);
            this.mIsV2Only = "T6".equals(treatment);
            // V1-only is derived as "none of the others", so unknown treatments fall back to V1
            // alone.
            this.mIsV1Only = !(this.mIsV2Only || this.mIsV1OverV2 || this.mIsV2OverV1 || this.mIsCanaryTestEnabled || this.mIsV1WithV2Initialized);
        }

        boolean isV1Only() {
            return this.mIsV1Only;
        }

        boolean isV2Only() {
            return this.mIsV2Only;
        }

        boolean isV1WithV2Initialized() {
            return this.mIsV1WithV2Initialized;
        }

        boolean isCanaryTestEnabled() {
            return this.mIsCanaryTestEnabled;
        }

        boolean isV1OverV2() {
            return this.mIsV1OverV2;
        }

        boolean isV2OverV1() {
            return this.mIsV2OverV1;
        }
    }

    MigrationWeblabClient(MobileWeblabClientAttributes mobileWeblabClientAttributes, MobileWeblabRuntimeConfiguration mobileWeblabRuntimeConfiguration, String sessionId, String marketplaceId, String directedId, Context context, String gatingWeblabTreatment) {
        this.mV1Client = new WeblabClientWithNameValidation(mobileWeblabClientAttributes, mobileWeblabRuntimeConfiguration, sessionId, marketplaceId, directedId, context);
        // An explicit treatment takes priority; null falls back to the global state's treatment.
        String treatment = gatingWeblabTreatment == null ? PlatformWeblabsGlobalState.getClientGatingWeblabTreatment() : gatingWeblabTreatment;
        this.mGatingWeblabChecker = new WeblabClientGatingWeblabChecker(treatment);
        if (!this.mGatingWeblabChecker.isV1Only()) {
            // V2 gets new attribute and configuration objects built from the caller's, with
            // PlatformWeblabs.values() added to the attributes.
            this.mV2Client = WeblabClientV2.createClient(new MobileWeblabClientAttributes(mobileWeblabClientAttributes, PlatformWeblabs.values()), new MobileWeblabRuntimeConfiguration(mobileWeblabRuntimeConfiguration), sessionId, marketplaceId, directedId, context);
            if (!this.mGatingWeblabChecker.isV2Only()) {
                // ExperimentHelper needs the concrete WeblabClientV2, so this cast depends on
                // createClient returning that type.
                this.mExperimentHelper = new ExperimentHelper(this.mV1Client, (WeblabClientV2) this.mV2Client);
                if (this.mGatingWeblabChecker.isCanaryTestEnabled()) {
                    // Canary mode only: each event published on ExperimentTriggerEventBus runs
                    // invokeCanaryTest. One listener is subscribed for each client constructed in
                    // this mode.
                    ExperimentTriggerEventBus.subscribe(new ExperimentTriggerEventBus.Listener() {

                        @Override // com.amazon.weblab.mobile.ExperimentTriggerEventBus.Listener
                        public void onEvent(String event) {
                            Log.d("MWAC", "Received experiment trigger event: " + event);
                            MigrationWeblabClient.this.mExperimentHelper.invokeCanaryTest();
                        }
                    });
                }
            }
        }
    }

    /**
     * V2 serves the V2-only and V2-over-V1 modes; every other mode is served by V1. For example,
     * treatment "T5" returns V2, while "T4" or "T3" returns V1.
     */
    public IMobileWeblabClient getClient() {
        if (this.mGatingWeblabChecker.isV2Only() || this.mGatingWeblabChecker.isV2OverV1()) {
            return this.mV2Client;
        }
        return this.mV1Client;
    }

    @Override
    public IMobileWeblab getWeblab(String weblabId) {
        // weblabId must be non-null, since equals is called on it before any routing.
        if (weblabId.equals(kWeblabV2ClientGatingWeblabID)) {
            return this.mV1Client.getWeblab(weblabId);
        }
        if (this.mGatingWeblabChecker.isV2Only()) {
            Objects.requireNonNull(this.mV2Client);
            return this.mV2Client.getWeblab(weblabId);
        } else if (this.mGatingWeblabChecker.isV1OverV2() || this.mGatingWeblabChecker.isV2OverV1()) {
            // In both comparison modes the primary client's weblab is returned, and
            // ExperimentHelper compares it across the two clients.
            return getWeblabAndCompareTwoClients(weblabId);
        } else {
            IMobileWeblabClient client = this.mV1Client;
            // In canary mode only these two app-start weblabs come from V2; all others, and all
            // weblabs in V1-with-V2-initialized mode, come from V1.
            if (this.mGatingWeblabChecker.isCanaryTestEnabled() && ("WEBLAB_ANDROID_CLIENT_APP_START_SESSION_WEBLAB_1298452".equals(weblabId) || "WEBLAB_ANDROID_CLIENT_APP_START_CUSTOMER_WEBLAB_1298454".equals(weblabId))) {
                client = this.mV2Client;
            }
            return client.getWeblab(weblabId);
        }
    }

    /**
     * Callers reach this only in V1-over-V2 or V2-over-V1 mode, and both build the helper. With
     * "T4" the weblab comes from V1 and is passed to compareClientsForWeblab along with V1.
     */
    private IMobileWeblab getWeblabAndCompareTwoClients(String weblabId) {
        Objects.requireNonNull(this.mExperimentHelper);
        IMobileWeblabClient weblabClient = getClient();
        IMobileWeblab weblab = weblabClient.getWeblab(weblabId);
        this.mExperimentHelper.compareClientsForWeblab(weblab, weblabId, weblabClient);
        return weblab;
    }

    @Override
    public void unlockWeblab(String weblabId) {
        (weblabId.equals(kWeblabV2ClientGatingWeblabID) ? this.mV1Client : getClient()).unlockWeblab(weblabId);
    }

    @Override
    public void lockWeblab(String weblabId, String treatment) {
        (weblabId.equals(kWeblabV2ClientGatingWeblabID) ? this.mV1Client : getClient()).lockWeblab(weblabId, treatment);
    }

    @Override
    public boolean isWeblabLocked(String weblabId) {
        return (weblabId.equals(kWeblabV2ClientGatingWeblabID) ? this.mV1Client : getClient()).isWeblabLocked(weblabId);
    }

    @Override
    public void addWeblab(String weblabId, String serviceName) {
        // The weblab is registered on every client that exists, so a later switch of mode finds it
        // on both.
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            v1Client.addWeblab(weblabId, serviceName);
        }
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client != null) {
            v2Client.addWeblab(weblabId, serviceName);
        }
    }

    @Override
    public boolean update() throws InternalServerErrorException, ThrottledServiceCallException {
        // Only V1 is refreshed synchronously, in every mode; updateAsync follows the V2 modes
        // instead.
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            return v1Client.update();
        }
        return true;
    }

    @Override
    public Future<Boolean> cleanUpUnregisteredWeblabs() {
        return getClient().cleanUpUnregisteredWeblabs();
    }

    @Override
    public Future<Boolean> updateAsync() {
        // Uses the same choice as getClient: V2 for V2-only and V2-over-V1 modes.
        if (this.mGatingWeblabChecker.isV2OverV1() || this.mGatingWeblabChecker.isV2Only()) {
            return this.mV2Client.updateAsync();
        }
        return this.mV1Client.updateAsync();
    }

    @Override // com.amazon.weblab.mobile.IMobileWeblabClient
    public void setMarketplaceId(String marketplaceId) {
        // Marketplace, session and directed-id setters all update both clients, keeping them in
        // step for whichever one getClient returns.
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            v1Client.setMarketplaceId(marketplaceId);
        }
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client != null) {
            v2Client.setMarketplaceId(marketplaceId);
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            v1Client.setSessionId(sessionId);
        }
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client != null) {
            v2Client.setSessionId(sessionId);
        }
    }

    @Override
    public void setSessionAndMarketplaceId(String sessionId, String marketplaceId) {
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            v1Client.setSessionAndMarketplaceId(sessionId, marketplaceId);
        }
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client != null) {
            v2Client.setSessionAndMarketplaceId(sessionId, marketplaceId);
        }
    }

    @Override
    public String getSession() {
        // Reads of session, marketplace, directed id, attributes and configuration come only from
        // the client getClient picks.
        return getClient().getSession();
    }

    @Override
    public String getMarketplace() {
        return getClient().getMarketplace();
    }

    @Override
    public void setDirectedId(String directedId) {
        IMobileWeblabClient v1Client = this.mV1Client;
        if (v1Client != null) {
            v1Client.setDirectedId(directedId);
        }
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client != null) {
            v2Client.setDirectedId(directedId);
        }
    }

    @Override
    public String getDirectedId() {
        return getClient().getDirectedId();
    }

    @Override // com.amazon.weblab.mobile.IMobileWeblabClient
    public IMobileWeblabClientAttributes getIMobileWeblabClientAttributes() {
        return getClient().getIMobileWeblabClientAttributes();
    }

    @Override // com.amazon.weblab.mobile.IMobileWeblabClient
    public IMobileWeblabRuntimeConfiguration getIMobileWeblabRuntimeConfiguration() {
        return getClient().getIMobileWeblabRuntimeConfiguration();
    }

    @Override // com.amazon.weblab.mobile.IMobileWeblabRustCoreClient
    public boolean initRustCore() {
        // Only V2 can start the Rust core; this returns false in V1-only mode, or when V2 does not
        // implement IMobileWeblabRustCoreClient.
        IMobileWeblabClient v2Client = this.mV2Client;
        if (v2Client == null || !(v2Client instanceof IMobileWeblabRustCoreClient)) {
            return false;
        }
        return ((IMobileWeblabRustCoreClient) v2Client).initRustCore();
    }
}
