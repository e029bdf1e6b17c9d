/*
 * Wraps the native weblab core behind the mobile client interface and serves treatments from a
 * flatbuffer-backed cache. The static factories check their arguments, build the dynamic
 * configuration provider and, unless deferral is configured, create the core and start the trigger
 * executor. getWeblab reads the cache first, and on a miss asks the core without recording a
 * trigger. When the core is missing, it returns the registered default. Session, marketplace and
 * customer changes update the provider and replace the cache with an empty one. Each core update
 * notification refreshes the cached weblabs, writes them to disk and completes the futures queued
 * by updateAsync.
 */
package com.amazon.weblab.mobile;

import android.content.Context;

import com.amazon.weblab.AmazonWeblabRuntimeConfiguration;
import com.amazon.weblab.ApplicationAttributes;
import com.amazon.weblab.WeblabClient;
import com.amazon.weblab.WeblabClientBehavior;
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder;
import com.amazon.weblab.mobile.migrationhelper.TreatmentConversionHelper;
import com.amazon.weblab.mobile.migrationhelper.WeblabDynamicConfigurationProvider;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.service.MobileWeblabDomain;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.util.DelayedExecutorService;
import com.amazon.weblab.util.AmazonWeblabDomain;
import com.amazon.weblab.util.AmazonWeblabResult;
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Pair;

import futures.ImmediateFutures;

public class WeblabClientV2 implements IMobileWeblabRustCoreClient,
        IMobileWeblabClient {

    /**
     * One completed future shared by every call to the deprecated cleanUpUnregisteredWeblabs, so
     * no new object is made per call.
     */
    private final static Future<Boolean> STATIC_FUTURE_TRUE = ImmediateFutures.immediateFuture(true);
    /**
     * Static, so it is shared by all client instances. updateAsync adds to it and
     * onClientUpdateCallback drains it. A queued future stays incomplete until some initialized
     * core reports an update.
     */
    protected final static ConcurrentLinkedQueue<FutureTask<Boolean>> mUpdateFutures = new ConcurrentLinkedQueue<>();

    /**
     * Not final because session and marketplace changes swap in a new SessionInfo, under the write
     * lock in setSessionInfo.
     */
    private SessionInfo mSessionInfo;
    private final CustomerInfo mCustomerInfo;
    private final IMobileWeblabRuntimeConfiguration mConfiguration;
    private final IMobileWeblabClientAttributes mClientAttributes;
    private final WeblabDynamicConfigurationProvider weblabDynamicConfigurationProvider;
    private final ReentrantReadWriteLock mReadWriteLock;
    /**
     * Started either by createClientWithRustConfig or by initRustCoreInternal.
     * WeblabV2.recordTrigger submits to it and treats a rejected submission as a failed trigger.
     */
    private final DelayedExecutorService mTriggerExecutor = new DelayedExecutorService();

    /**
     * Null until initRustCoreInternal succeeds, unless a subclass passes one in. Methods that need
     * the core check for null and return a default or do nothing.
     */
    private WeblabClientBehavior mWeblabClient;
    /**
     * Replaced as a whole by resetWeblabTreatmentCache, so code that reads this field twice may
     * see two different caches.
     */
    private WeblabTreatmentFlatbufferCache mWeblabTreatmentCache;

    // Rust Config
    private final AmazonWeblabRuntimeConfiguration mRustConfiguration;

    /**
     * weblabClientBehavior may be null. The factory always passes null and creates the core later
     * in initRustCoreInternal.
     */
    protected WeblabClientV2(WeblabClientBehavior weblabClientBehavior,
                             IMobileWeblabClientAttributes clientAttr,
                             IMobileWeblabRuntimeConfiguration config,
                             String sessionId, String marketplaceId,
                             String directedId, Context context,
                             WeblabDynamicConfigurationProvider provider,
                             AmazonWeblabRuntimeConfiguration rustConfiguration
    ) {

        mSessionInfo = new SessionInfo(sessionId, marketplaceId);
        mCustomerInfo = new CustomerInfo(directedId);
        mClientAttributes = clientAttr;
        weblabDynamicConfigurationProvider = provider;
        mConfiguration = config;
        // Stores the context statically so that initRustCoreInternal, which may run much later,
        // can hand it to the core.
        ApplicationContextHolder.setApplicationContext(context);
        // The true argument makes the lock fair, so waiting threads get it in arrival order.
        mReadWriteLock = new ReentrantReadWriteLock(true);
        mWeblabClient = weblabClientBehavior;

        // Rust
        mRustConfiguration = rustConfiguration;

        // Built after every other field is set, because the cache receives this client and the
        // provider.
        mWeblabTreatmentCache = new WeblabTreatmentFlatbufferCache(config.getDirectory(), clientAttr, this, weblabDynamicConfigurationProvider);
        // When loading at init is off, the cache starts empty and fills as getWeblab is called.
        if (config.isLoadCacheAtInitEnabled()) {
            mWeblabTreatmentCache.loadTreatmentsFromFlatbuffer();
        }
    }

    static WeblabClientV2 createClient(IMobileWeblabClientAttributes clientAttr,
                                       IMobileWeblabRuntimeConfiguration config,
                                       String sessionId, String marketplaceId,
                                       String directedId, Context context) {
        // A null core configuration is passed on to the core constructor unchanged.
        return createClientWithRustConfig(clientAttr, config, sessionId, marketplaceId, directedId, context, null);
    }

    static WeblabClientV2 createClientWithRustConfig(IMobileWeblabClientAttributes clientAttr,
                                                     IMobileWeblabRuntimeConfiguration config,
                                                     String sessionId, String marketplaceId,
                                                     String directedId, Context context, AmazonWeblabRuntimeConfiguration rustConfig) {
        // directedId is not checked here and may be null; session, marketplace, attributes, config
        // and context may not.
        if (clientAttr == null) {
            throw new IllegalArgumentException("clientAttr can't be null");
        }

        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }

        if (sessionId == null || sessionId.isEmpty()) {
            throw new IllegalArgumentException("sessionId can't be null nor empty");
        }

        if (marketplaceId == null || marketplaceId.isEmpty()) {
            throw new IllegalArgumentException("marketplaceId can't be null nor empty");
        }

        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }


        WeblabDynamicConfigurationProvider weblabDynamicConfigurationProvider = new WeblabDynamicConfigurationProvider(marketplaceId, directedId, sessionId);
        // Passes null for the core, so the instance starts without one.
        WeblabClientV2 client = new WeblabClientV2(null, clientAttr, config, sessionId, marketplaceId, directedId, context, weblabDynamicConfigurationProvider, rustConfig);

        // When deferral is on, neither step runs here, and the caller must call initRustCore
        // later. Until then, getWeblab returns defaults and lock, unlock and isWeblabLocked do
        // nothing.
        if (!config.isDeferRustCoreEnabled()) {
            client.initRustCore();
            client.getTriggerExecutor().start();
        }

        return client;
    }

    /**
     * PILOT and PROD map to their counterparts. Every other value, including null, maps to TEST.
     */
    private static AmazonWeblabDomain domainFor(MobileWeblabDomain domain) {

        if (domain == MobileWeblabDomain.PILOT)
            return AmazonWeblabDomain.PILOT;

        if (domain == MobileWeblabDomain.PROD)
            return AmazonWeblabDomain.PROD;

        return AmazonWeblabDomain.TEST;
    }

    private boolean hasSessionFlip(SessionInfo newSessionInfo) {
        return !mSessionInfo.equals(newSessionInfo);
    }

    /**
     * Runs every pending update future. Subscribed to the rust client's update notifications.
     */
    protected static void onClientUpdateCallback() {
        // Polls until the queue is empty. Running a task completes its future with TRUE, waking
        // any thread blocked in get. Tasks added while draining are also run in this same pass.
        for (FutureTask<Boolean> nextTask = mUpdateFutures.poll(); nextTask != null; nextTask = mUpdateFutures.poll()) {
            nextTask.run();
        }
    }

    /**
     * Synchronized like reCalculateTreatmentCache, so the cache cannot be swapped while a refresh
     * is looping over it. The new cache does not load from disk.
     */
    private synchronized void resetWeblabTreatmentCache() {
        mWeblabTreatmentCache = new WeblabTreatmentFlatbufferCache(mConfiguration.getDirectory(), mClientAttributes, this, weblabDynamicConfigurationProvider);
    }

    private void setSessionInfo(SessionInfo sessionInfo) {
        // The write lock makes the compare-and-replace on mSessionInfo a single step with respect
        // to other writers.
        mReadWriteLock.writeLock().lock();
        try {
            if (hasSessionFlip(sessionInfo)) {
                mSessionInfo = sessionInfo;
            }
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    @Override
    public void addWeblab(String weblabName, String treatment) {
        // Only registers the weblab in the attributes. Nothing is fetched until getWeblab is
        // called.
        mClientAttributes.addWeblab(weblabName, treatment);
    }

    /**
     * In previous versions, adding a new weblab to the attribute object automatically would affect the cleaned registered weblabs
     * In the new API, this function will not do anything but keep it here in order to keep it the same interface, so we don't break linking for anyone
     *
     * @return Will always return true
     */
    @Override
    @Deprecated
    public Future<Boolean> cleanUpUnregisteredWeblabs() {
        return STATIC_FUTURE_TRUE;
    }

    @Override
    public String getDirectedId() {
        return mCustomerInfo.getDirectedId();
    }

    @Override
    public IMobileWeblabClientAttributes getIMobileWeblabClientAttributes() {
        return mClientAttributes;
    }

    @Override
    public IMobileWeblabRuntimeConfiguration getIMobileWeblabRuntimeConfiguration() {
        return mConfiguration;
    }

    /**
     * Returns null before the core exists. WeblabV2 checks for that when a queued trigger runs.
     */
    public WeblabClientBehavior getInternalClient() {
        return mWeblabClient;
    }

    @Override
    public String getMarketplace() {
        return mSessionInfo.getMarketplaceId();
    }

    @Override
    public String getSession() {
        return mSessionInfo.getSessionId();
    }

    /**
     * Package-private so that WeblabV2 can submit trigger tasks to this executor.
     */
    DelayedExecutorService getTriggerExecutor() {
        return mTriggerExecutor;
    }

    @Override
    public IMobileWeblab getWeblab(String weblabName) {
        if (weblabName == null) {
            throw new IllegalArgumentException("weblabName can't be null");
        }

        if (weblabName.isEmpty()) {
            throw new IllegalArgumentException("weblabName can't be empty");
        }

        // A name must already be in the client attributes, either at construction or through
        // addWeblab, or this throws.
        if (!mClientAttributes.hasWeblab(weblabName)) {
            throw new IllegalStateException("No registered weblab for " + weblabName);
        }

        // A cache hit returns the stored instance, so repeated calls see the same treatment until
        // the cache is refreshed or replaced.
        WeblabV2 cachedWeblab = this.mWeblabTreatmentCache.getCachedWeblab(weblabName);
        if (cachedWeblab != null) {
            return cachedWeblab;
        }

        // We can trigger treatment assignments without waiting for rust, even when there is no update
        if (this.mWeblabClient != null) {
            // Reads the assignment without recording a trigger; triggers are recorded only through
            // WeblabV2.recordTrigger. The result is cached so later calls skip the core.
            Pair<String, AmazonWeblabTreatmentNoTriggerResult> treatmentResultPair = mWeblabClient.getTreatmentNoTrigger(weblabName);
            cachedWeblab = new WeblabV2(weblabName, treatmentResultPair, mClientAttributes.getWeblabTreatment(weblabName), this);
            mWeblabTreatmentCache.addWeblabToCache(cachedWeblab);
        } else {
            // Builds an error result with treatment -1, which makes
            // WeblabV2.getTreatmentAssignment fall back to the default. It is deliberately not
            // cached, so the first call after the core starts asks the core.
            final AmazonWeblabResult result = new AmazonWeblabResult(true, "Rust core not initialized", -1);
            final AmazonWeblabTreatmentNoTriggerResult amazonWeblabTreatmentNoTriggerResult = new AmazonWeblabTreatmentNoTriggerResult(result, -1, null);
            final Pair<String, AmazonWeblabTreatmentNoTriggerResult> pair = new Pair<>(null, amazonWeblabTreatmentNoTriggerResult);
            cachedWeblab = new WeblabV2(weblabName, pair, mClientAttributes.getWeblabTreatment(weblabName), this);
        }

        return cachedWeblab;
    }

    @Override
    public boolean initRustCore() {
        return initRustCoreInternal();
    }

    /**
     * Synchronized with an early return, so concurrent or repeated calls create at most one core
     * and later calls return true.
     */
    public synchronized boolean initRustCoreInternal() {
        if (this.mWeblabClient != null) {
            return true;
        }
        try {
            ApplicationAttributes applicationAttributes = new ApplicationAttributes(
                    mClientAttributes.getApplicationName(),
                    mClientAttributes.getApplicationVersion(),
                    mClientAttributes.getOSName().name(),
                    mClientAttributes.getOSVersion(),
                    mClientAttributes.getIdentifier()
            );
            // The client's domain is translated through domainFor, and the context comes from the
            // static holder set in the constructor.
            mWeblabClient = new WeblabClient(applicationAttributes, domainFor(mClientAttributes.getDomain()),
                    mConfiguration.getDirectory(),
                    ApplicationContextHolder.getApplicationContext(),
                    weblabDynamicConfigurationProvider,
                    null,
                    null,
                    mRustConfiguration);

            // Subscribers are added in this order: the cache refresh is subscribed before the
            // release of updateAsync futures.
            this.mWeblabClient.addSubscriber(this::reCalculateTreatmentCache);
            this.mWeblabClient.addSubscriber(WeblabClientV2::onClientUpdateCallback);

            // Starting the executor lets trigger tasks queued before initialization run.
            getTriggerExecutor().start();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isWeblabLocked(String weblabName) {
        // Returns false for a missing name or a missing core rather than throwing.
        if (weblabName == null || weblabName.isEmpty()) {
            return false;
        }

        if (mWeblabClient == null) {
            return false;
        }

        return mWeblabClient.hasLocalOverride(weblabName).getHasLocalOverride();
    }

    @Override
    public void lockWeblab(String weblabName, String treatment) {
        if (weblabName == null || weblabName.isEmpty()
                || treatment == null || treatment.isEmpty()) {
            return;
        }

        if (this.mWeblabClient == null) {    // Can't lock before initializing rust
            return;
        }

        // The core stores numeric treatments, so the string is converted first. The original
        // string is kept for the cached weblab.
        int parsedTreatment = TreatmentConversionHelper.numericTreatment(treatment);
        AmazonWeblabResult result = this.mWeblabClient.setLocalOverride(weblabName, parsedTreatment);
        // On success, caches a weblab carrying the locked treatment. getWeblab then returns it at
        // once without asking the core.
        if (!result.getHasError()) {
            WeblabV2 cachedWeblab = new WeblabV2(weblabName,
                    new Pair<>(treatment,
                            new AmazonWeblabTreatmentNoTriggerResult(result,
                                    parsedTreatment,
                                    null)),
                    mClientAttributes.getWeblabTreatment(weblabName),
                    this);
            mWeblabTreatmentCache.addWeblabToCache(cachedWeblab);
        }
    }

    /**
     * Called by the core on each update. For every cached name, it replaces the entry with a fresh
     * no-trigger lookup.
     */
    protected synchronized void reCalculateTreatmentCache() {

        if (this.mWeblabClient == null) {
            return;
        }

        // Refresh every cached weblab that is still registered, then persist the cache
        for (String weblabName : mWeblabTreatmentCache.getCachedWeblabs()) {
            // Names no longer registered are skipped, so their old cached entries stay as they
            // were.
            if (!mClientAttributes.hasWeblab(weblabName)) {
                continue;
            }
            Pair<String, AmazonWeblabTreatmentNoTriggerResult> treatmentResultPair = mWeblabClient.getTreatmentNoTrigger(weblabName);
            WeblabV2 cachedWeblab = new WeblabV2(weblabName, treatmentResultPair, mClientAttributes.getWeblabTreatment(weblabName), this);
            mWeblabTreatmentCache.addWeblabToCache(cachedWeblab);
        }

        // Persists the refreshed cache after the loop, so the file reflects all updated entries
        // together.
        mWeblabTreatmentCache.flushCacheToDisk();
    }

    @Override
    public void setDirectedId(String directedId) {
        // Objects.equals handles null on either side. The cache is reset so treatments computed
        // for the previous customer are not served.
        if (!Objects.equals(getDirectedId(), directedId)) {
            mCustomerInfo.setDirectedId(directedId);
            weblabDynamicConfigurationProvider.setCurrentDirectedId(directedId);
            resetWeblabTreatmentCache();
        }
    }

    @Override
    public void setMarketplaceId(String marketplaceId) {
        // marketplaceId must be non-null, since equals is called on it. Only the marketplace
        // changes, and the current session id is kept.
        if (!marketplaceId.equals(getMarketplace())) {
            SessionInfo sessionInfo = new SessionInfo(mSessionInfo.getSessionId(), marketplaceId);
            setSessionInfo(sessionInfo);
            weblabDynamicConfigurationProvider.setCurrentMarketplaceId(marketplaceId);
            resetWeblabTreatmentCache();
        }
    }

    @Override
    public void setSessionAndMarketplaceId(String sessionId, String marketplaceId) {
        // A change to either value writes both values to the provider and resets the cache once.
        if (!sessionId.equals(getSession()) || !marketplaceId.equals(getMarketplace())) {
            SessionInfo sessionInfo = new SessionInfo(sessionId, marketplaceId);
            setSessionInfo(sessionInfo);
            weblabDynamicConfigurationProvider.setCurrentSessionId(sessionId);
            weblabDynamicConfigurationProvider.setCurrentMarketplaceId(marketplaceId);
            resetWeblabTreatmentCache();
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        // sessionId must be non-null, since equals is called on it. The current marketplace is
        // kept.
        if (!sessionId.equals(getSession())) {
            SessionInfo sessionInfo = new SessionInfo(sessionId, mSessionInfo.getMarketplaceId());
            setSessionInfo(sessionInfo);
            weblabDynamicConfigurationProvider.setCurrentSessionId(sessionId);
            resetWeblabTreatmentCache();
        }
    }

    @Override
    public void unlockWeblab(String weblabName) {
        if (weblabName == null || weblabName.isEmpty()) {
            return;
        }

        if (mWeblabClient == null) {
            return;
        }

        // After the override is removed, the weblab is looked up again so the cache holds the
        // unlocked assignment instead of the old lock.
        AmazonWeblabResult result = mWeblabClient.removeLocalOverride(weblabName);
        if (!result.getHasError()) {
            Pair<String, AmazonWeblabTreatmentNoTriggerResult> treatmentResultPair = mWeblabClient.getTreatmentNoTrigger(weblabName);
            WeblabV2 cachedWeblab = new WeblabV2(weblabName, treatmentResultPair, mClientAttributes.getWeblabTreatment(weblabName), this);
            mWeblabTreatmentCache.addWeblabToCache(cachedWeblab);
        }
    }

    /**
     * @return always true
     */
    @Override
    @Deprecated
    public boolean update() {
        return true;
    }

    @Override
    @Deprecated
    public Future<Boolean> updateAsync() {
        // The task's result is always TRUE, but the future completes only when
        // onClientUpdateCallback runs it after the next core update, so get blocks until then.
        FutureTask<Boolean> task = new FutureTask<>(() -> Boolean.TRUE);
        mUpdateFutures.add(task);
        return task;
    }
}
